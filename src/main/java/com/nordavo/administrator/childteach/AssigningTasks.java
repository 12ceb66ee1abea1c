/*
 * Lists the tasks assigned to one class and lets the user switch class, open a task or start
 * creating one. onCreate checks connectivity, then getClassFromServer chooses by role: admins and
 * post holders fetch every class through adminGetAllClass, and a teacher uses their own class code
 * directly. The network callbacks store parsed results in fields and post message 0 (tasks) or 1
 * (classes) to handler, which builds the list adapter or calls initClassMenu. initClassMenu
 * selects the first class and requests its tasks. classCode holds the current selection and is
 * reused by onResume when the static isFirst is 1.
 */
package com.nordavo.administrator.childteach;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordavo.administrator.childteach.adapter.AssignTasksListViewAdapter;
import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.entity.ClassEntity;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.entity.TaskListEntity;
import com.nordavo.administrator.childteach.tools.NetTools;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.tools.ToastTool;
import com.nordavo.administrator.childteach.views.MyListView;
import com.nordavo.administrator.childteach.views.MyScrollView;
import com.nordavo.administrator.childteach.views.PopMenu;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AssigningTasks extends AppCompatActivity implements View.OnClickListener, MyScrollView.OnScrollListener {
    private ImageView backToHomeImg;//返回
    private MyListView myListView;
    private TextView createTaskTv;//创建任务
    private MyScrollView myScrollView;
    private TextView topTitleTv;//顶部标题

    private TextView titleTv;//主标题

    private TextView classSelectedTv;//班级选择
    private PopMenu classMenu;
    private ArrayList<String> classContent;
    private ArrayList<String> popMenuContent;
    private ArrayList<ClassEntity> classEntitys;

    private PopupWindowAdapter adapter;
    private PopupWindowAdapter classAdapter;
    private String classCode;//班级的ID
    private TaskListEntity taskListEntity;//请求服务器获取的 是班级任务
    private AssignTasksListViewAdapter assignTasksListViewAdapter;//适配器  是班级任务
    /**
     * Read by onResume to decide whether tasks reload when the screen returns; nothing in this
     * class assigns it.
     */
    public static int isFirst = 0;

    /**
     * Callbacks hand results here by message code: 0 after tasks are parsed into taskListEntity,
     * and 1 after classes are parsed into classEntitys. Returning false lets the Handler's own
     * handleMessage run as well.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

                case 0:

                    // A missing entity or task list still gets a fresh adapter, built with null
                    // here, which replaces the previous class's rows before the no-data toast
                    // shows.
                    if (taskListEntity == null || taskListEntity.getTaskList() == null) {
                        assignTasksListViewAdapter = new AssignTasksListViewAdapter(AssigningTasks.this, taskListEntity == null ? null : taskListEntity.getTaskList());
                        myListView.setAdapter(assignTasksListViewAdapter);
                        ToastTool.Show(AssigningTasks.this, "暂无数据", 0);
                        break;
                    }

                    // The item click listener is attached only when there is at least one task.
                    if (taskListEntity.getTaskList().size() > 0) {

                        assignTasksListViewAdapter = new AssignTasksListViewAdapter(AssigningTasks.this, taskListEntity.getTaskList());
                        myListView.setAdapter(assignTasksListViewAdapter);

                        // taskListEntity is read at click time, so after a reload a row opens the
                        // task at that position in the newest list.
                        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(AssigningTasks.this, TaskDetail.class);
                                intent.putExtra("taskId", taskListEntity.getTaskList().get(position).getTaskID());
                                startActivity(intent);
                            }
                        });

                    } else {
                        // An empty list still replaces the adapter so that the previous class's
                        // tasks disappear.
                        assignTasksListViewAdapter = new AssignTasksListViewAdapter(AssigningTasks.this, taskListEntity.getTaskList());
                        myListView.setAdapter(assignTasksListViewAdapter);
                        ToastTool.Show(AssigningTasks.this, "暂无数据", 0);

                    }
                    break;
                case 1:
                    // Builds the class menu from the parsed list; initClassMenu then requests the
                    // first class's tasks.
                    initClassMenu(classEntitys);

                    break;

            }

            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assigning_tasks);
        initView();

        // When offline, the menu is built with only the placeholder entry and left unclickable,
        // and no request is sent.
        if (NetTools.isNetworkConnected(this)) {
            getClassFromServer();
        } else {
            initClassMenu(null);
            ToastTool.Show(this,"网络错误",0);
        }
    }

    public void initView() {
        backToHomeImg = (ImageView) findViewById(R.id.backImg);
        backToHomeImg.setOnClickListener(this);

        topTitleTv = (TextView) findViewById(R.id.topTitleTv);
        topTitleTv.setText("");

        createTaskTv = (TextView) findViewById(R.id.createAsignTask_tv);
        createTaskTv.setOnClickListener(this);

        titleTv = (TextView) findViewById(R.id.titleTv);

        classSelectedTv = (TextView) findViewById(R.id.classSelectTv);
        classSelectedTv.setOnClickListener(this);

        myScrollView = (MyScrollView) findViewById(R.id.myScrollView);
        myScrollView.smoothScrollTo(0, 0);
        myScrollView.setOnScrollListener(this);

        myListView = (MyListView) findViewById(R.id.myListView);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.backImg:
                finish();
                break;
            case R.id.createAsignTask_tv:
                // getIsPost and getIsAdmin are compared with the string "true"; post holders and
                // admins are refused, and every other role opens CreateTasks.
                if (Instance.getUser().getIsPost().equals("true") || Instance.getUser().getIsAdmin().equals("true")) {
                    ToastTool.Show(this, "当前角色不允许创建", 0);
                } else {
                    Intent intent = new Intent(this, CreateTasks.class);
                    startActivity(intent);
                }
                break;
            case R.id.classSelectTv:
                // classMenu is null until initClassMenu has run, for example while the class list
                // request is still pending.
                if (classMenu != null) {
                    classMenu.showAsDropDown(v);
                }
                break;
            case R.id.title_left_img:
                finish();
                break;
        }
    }

    @Override
    public void onScroll(int scrollY) {
        // Past 50 pixels the large title hides and its text moves into the top bar. From -49 to 50
        // it is restored, and at -50 or lower nothing changes.
        if (scrollY > 50) {
            topTitleTv.setText(getResources().getString(R.string.assigning_tasks));
            titleTv.setVisibility(View.INVISIBLE);
        } else if (scrollY > -50) {
            topTitleTv.setText("");
            titleTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 从服务器获取班级任务
     * 数据解析 放到adapter中
     */

    public void getTaskFromServer(String classCode) {
        RequestParams params = new RequestParams("http://server.example/Task/Hpage");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        params.addBodyParameter("UserCode", RoleJudgeTools.getUserCodeByRole());
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        // Selects which class's tasks the server returns; the same classCode field is reused by
        // onResume.
        params.addBodyParameter("ClassCode", classCode);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Log.i("分派任务",result);
                Gson g = new Gson();

                // Kept in a field rather than sent in the message, because handler case 0 reads it
                // from there.
                taskListEntity = g.fromJson(result, TaskListEntity.class);


                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //教师班级获取
    public void getClassFromServer() {
        // Admins and post holders choose from all classes. A non-admin teacher is fixed to their
        // own class and the selector is disabled. A user who matches neither branch gets no
        // request, and the selector stays empty.
        if (Instance.getUser().getIsAdmin().equals("true") || Instance.getUser().getIsPost().equals("true")) {
            adminGetAllClass();
        } else if (Instance.getUser().getIsAdmin().equals("false") && Instance.getUser().getIsTeacher().equals("true")) {
            classSelectedTv.setText(Instance.getUser().getTeacherInfo().getClassName());
            classCode = Instance.getUser().getTeacherInfo().getClassCode();
            getTaskFromServer(classCode);
            // Disabling clicks keeps a teacher from opening the menu, which stays null on this
            // path.
            classSelectedTv.setClickable(false);
        }
    }

    //管理员 校长 园长获取
    public void adminGetAllClass() {
        RequestParams params = new RequestParams("http://server.example/BasClass/PostQuery");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        // Credentials come from the first info object present, checked in the order teacher,
        // admin, post.
        if (Instance.getUser().getTeacherInfo() != null) {
            params.addBodyParameter("UserCode", Instance.getUser().getTeacherInfo().getUserCode());
            params.addBodyParameter("KindCode", Instance.getUser().getTeacherInfo().getKindCode());
        } else if (Instance.getUser().getAdminInfo() != null) {
            params.addBodyParameter("UserCode", Instance.getUser().getAdminInfo().getUserCode());
            params.addBodyParameter("KindCode", Instance.getUser().getAdminInfo().getKindCode());
        } else {
            params.addBodyParameter("UserCode", Instance.getUser().getPostInfo().getUserCode());
            params.addBodyParameter("KindCode", Instance.getUser().getPostInfo().getKindCode());
        }

        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("----------->>>>", result);
                Gson g = new Gson();
                // The TypeToken carries the List<ClassEntity> element type through to Gson, which
                // a plain class literal cannot express.
                classEntitys = g.fromJson(result, new TypeToken<List<ClassEntity>>() {
                }.getType());
             handler.sendEmptyMessage(1);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("----------->>>>", ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.i("----------->>>>", cex.toString());
            }

            @Override
            public void onFinished() {
                Log.i("----------->>>>", "onFinished");
            }
        });
    }

    /**
     * 初始化班级下拉
     */
    public void initClassMenu(ArrayList<ClassEntity> classEntity) {
        // Rebuilt on each call in the same order as classEntity, so a menu position also indexes
        // classEntity.
        classContent = new ArrayList<>();
        if (classEntity != null && classEntity.size() > 0) {
            for (int i = 0, size = classEntity.size(); i < size; i++) {
                classContent.add(classEntity.get(i).getClassName());
            }
            classSelectedTv.setClickable(true);
            // The first class is selected by default and its tasks are requested at once; with
            // three classes the label shows the first name and loads that class's tasks.
            classCode = classEntity.get(0).getClassCode();
            getTaskFromServer(classCode);
        } else {
            classSelectedTv.setClickable(false);
            // The single placeholder keeps classContent.get(0) below valid when there are no
            // classes.
            classContent.add("暂无数据");
        }
        // The label shows the first entry, either the default class or the placeholder.
        classSelectedTv.setText(classContent.get(0));

        classAdapter = new PopupWindowAdapter(AssigningTasks.this, classContent);

        classMenu = new PopMenu(this, classContent, classAdapter);

        classMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Menu position 2 maps to the third ClassEntity because classContent was filled in
                // the same order.
                classCode = classEntity.get(position).getClassCode();
                getTaskFromServer(classCode);
                classSelectedTv.setText(classContent.get(position));
                classMenu.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With the default value 0 onResume does nothing and loading is left to onCreate; only the
        // value 1 triggers a reload of the current class's tasks.
        if (isFirst == 1) {
            getTaskFromServer(classCode);
        }
    }
}
