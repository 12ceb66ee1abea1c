/*
 * Shows the learning stories for one child, picked through a class menu and then a child menu that
 * fill in over a chain of network requests. On create, admin and post users load every class,
 * while a teacher is fixed to their own class. The first class then loads its children, and the
 * first child loads its stories. Each request stores its parsed result in a field and posts a
 * message to the handler, which builds the matching menu or the list adapter. The selected class
 * and child codes are kept in public static fields.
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordavo.administrator.childteach.adapter.LearningStoriesListViewAdapter;
import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.entity.ChildListEntity;
import com.nordavo.administrator.childteach.entity.ClassEntity;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.entity.LearningStoryEntity;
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

public class LearningStories extends AppCompatActivity implements View.OnClickListener, MyScrollView.OnScrollListener {
    private ImageView backToHomeImg;
    private TextView topTitleTv;
    private MyListView myListView;
    private MyScrollView myScrollView;
    private TextView titleTv;
    private TextView studentNameTv;
    private TextView classNameTv;
    private TextView saveTv;
    private TextView createStoriesTv;
    private PopMenu classPopMenu;
    private PopMenu stuPopMenu;
    private PopupWindowAdapter classAdapter;
    private PopupWindowAdapter stuAdapter;
    private LearningStoryEntity learningStoryEntity;
    private LearningStoriesListViewAdapter learningStoriesListViewAdapter;
    private ArrayList<ClassEntity> classEntitys;
    private ChildListEntity childListEntity;

    private ArrayList<String> classContent;
    private ArrayList<String> stuPopMenuContent;
    /**
     * Code of the selected class. It is set from the first loaded class, from the teacher's own
     * class, or from a class-menu pick, and it is passed to getChildList.
     */
    public static String classCode;
    /**
     * Code of the selected child. It is replaced each time a real child is chosen and its stories
     * are requested.
     */
    public static String childCode;
    // 0: classes loaded, 1: children loaded, 2: stories loaded
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Each message follows a request callback that has already stored its parsed result in
            // a field, so the handler reads classEntitys, childListEntity or learningStoryEntity
            // rather than anything carried in the message.
            switch (msg.what) {
                case 0:
                    setDataForMenu(classEntitys);
                    break;
                case 1:
                    initChildMenu(childListEntity);
                    break;
                case 2:
                    // A null entity leaves the list as it was. A null story list and an empty one
                    // both get a fresh adapter built with null, and the empty case also shows a
                    // no-data toast.
                    if (learningStoryEntity != null) {
                        if (learningStoryEntity.getStorys() != null) {
                            if (learningStoryEntity.getStorys().size() > 0) {
                                learningStoriesListViewAdapter = new LearningStoriesListViewAdapter(LearningStories
                                        .this, learningStoryEntity.getStorys());
                                myListView.setAdapter(learningStoriesListViewAdapter);
                            } else {
                                ToastTool.Show(LearningStories.this, "暂无数据", Toast.LENGTH_SHORT);
                                learningStoriesListViewAdapter = new LearningStoriesListViewAdapter(LearningStories.this,
                                        null);
                                myListView.setAdapter(learningStoriesListViewAdapter);
                            }
                        } else {
                            learningStoriesListViewAdapter = new LearningStoriesListViewAdapter(LearningStories.this,
                                    learningStoryEntity.getStorys());
                            myListView.setAdapter(learningStoriesListViewAdapter);
                        }
                    }
                    break;
            }
            // Returning false lets the Handler go on to its own handleMessage, which this plain
            // Handler does not override.
            return false;
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_stories);
        // initView must run first because the menu setup writes into the views it looks up.
        initView();
        // Offline, both menus get their placeholder entry straight away, and initChildMenu(null)
        // still calls getLearnStory with an empty child code.
        if (NetTools.isNetworkConnected(this)) {
            initClassMenu();
        } else {
            setDataForMenu(null);
            initChildMenu(null);
            NetTools.connectionIsOff(this);
        }
    }

    public void initView() {
        backToHomeImg = ((ImageView) findViewById(R.id.learning_stories_topTitle_leftImg));
        backToHomeImg.setOnClickListener(this);
        topTitleTv = ((TextView) findViewById(R.id.learning_stories_topTitleTv));
        topTitleTv.setText("");
        createStoriesTv = ((TextView) findViewById(R.id.learning_stories_topTitle_rightTv));
        createStoriesTv.setOnClickListener(this);
        titleTv = ((TextView) findViewById(R.id.learning_stories_titleTv));
        studentNameTv = ((TextView) findViewById(R.id.learning_stories_studentNameTv));
        studentNameTv.setOnClickListener(this);
        classNameTv = ((TextView) findViewById(R.id.learning_stories_classSelectTv));
        classNameTv.setOnClickListener(this);
        saveTv = ((TextView) findViewById(R.id.learning_stories_save_tv));
        saveTv.setOnClickListener(this);

        myScrollView = ((MyScrollView) findViewById(R.id.learning_stories_myScrollView));
        // The view starts scrolled to the top, and the listener drives the title swap in onScroll.
        myScrollView.smoothScrollTo(0, 0);
        myScrollView.setOnScrollListener(this);

        myListView = (MyListView) findViewById(R.id.learning_stories_myListView);
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes directly into learningStoryEntity's story list, the same
                // list handed to the adapter in message 2. The story's title, creation date,
                // creator name and curriculum ID are passed as extras under the keys title, date,
                // teacherName and storyId.
                Intent intent = new Intent(LearningStories.this, Learningstory.class);
                //标题
                String title = learningStoryEntity.getStorys().get(position).getActivityTitle();
                //创建日期
                String date = learningStoryEntity.getStorys().get(position).getCreateTime();
                //创建人姓名
                String teacherName = learningStoryEntity.getStorys().get(position).getCreatePersonName();
                intent.putExtra("title", title);
                intent.putExtra("date", date);
                intent.putExtra("teacherName", teacherName);
                intent.putExtra("storyId", learningStoryEntity.getStorys().get(position).getCurriculumID());
                Log.i("课程ID", learningStoryEntity.getStorys().get(position).getCurriculumID() + "---------------");

                startActivity(intent);
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.learning_stories_topTitle_leftImg:
                finish();
                break;
            case R.id.learning_stories_topTitle_rightTv:
                // Users flagged as post or admin get a refusal toast and stay on this screen;
                // every other user opens CreateLearnStory. The flags are strings compared with
                // "true".
                if (Instance.getUser().getIsPost().equals("true") || Instance.getUser().getIsAdmin().equals("true")) {
                    ToastTool.Show(LearningStories.this, "当前角色不允许创建", Toast.LENGTH_SHORT);
                    break;
                }
                Intent intent = new Intent(this, CreateLearnStory.class);
                startActivity(intent);
                break;
            case R.id.learning_stories_classSelectTv:
                // The menus stay null until setDataForMenu or initChildMenu has run, so a tap
                // before then does nothing.
                if (classPopMenu != null) {
                    classPopMenu.showAsDropDown(v);
                }
                break;
            case R.id.learning_stories_studentNameTv:
                if (stuPopMenu != null) {
                    stuPopMenu.showAsDropDown(v);
                }
                break;
            case R.id.learning_stories_save_tv:
                // This only shows a toast and hides the save view; nothing is sent or stored here.
                ToastTool.Show(this, "保存", Toast.LENGTH_SHORT);
                saveTv.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void onScroll(final int scrollY) {
        // Above 50 the title moves into the top bar and the large title is hidden; from 50 down to
        // -49 it moves back. For example, 80 shows the bar title and 20 restores the large one. At
        // -50 or below neither branch runs, so the titles keep their last state.
        if (scrollY > 50) {
            topTitleTv.setText(getResources().getString(R.string.learning_stories));
            titleTv.setVisibility(View.INVISIBLE);
        } else if (scrollY > -50) {
            topTitleTv.setText("");
            titleTv.setVisibility(View.VISIBLE);
        }
    }

    public void initClassMenu() {
        // Admin or post users pick from every class the server returns. A teacher who is not an
        // admin is locked to the class in their teacher info, and its children are fetched at
        // once. A user who matches neither branch gets no menus from this call.
        if (Instance.getUser().getIsAdmin().equals("true") || Instance.getUser().getIsPost().equals("true")) {
            adminGetAllClass();

        } else if (Instance.getUser().getIsAdmin().equals("false") && Instance.getUser().getIsTeacher().equals("true")) {
            classNameTv.setText(Instance.getUser().getTeacherInfo().getClassName());
            classNameTv.setClickable(false);
            classCode = Instance.getUser().getTeacherInfo().getClassCode();
            getChildList(classCode);
        }
    }

    public void adminGetAllClass() {
        RequestParams params = new RequestParams("http://app-server.example/BasClass/PostQuery");
        // Every request in this class uses a 5000 ms connect timeout and a JSON body. The user and
        // kind codes are added by RoleJudgeTools.
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        RoleJudgeTools.setUserCodeAndKindCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("", result);
                Gson g = new Gson();
                // The body is parsed as a JSON array of ClassEntity, and message 0 then has the
                // handler build the class menu.
                classEntitys = (ArrayList<ClassEntity>) g.fromJson(result, new TypeToken<List<ClassEntity>>() {
                }.getType());
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure the class menu falls back to its placeholder entry. This is called
                // straight from the callback rather than through the handler.
                setDataForMenu(null);
                Log.i("", ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                Log.i("", "onFinished");
            }
        });

    }

    /**
     * Rebuilds the class menu from the list: each class name becomes an entry, and the first class
     * is selected and its children requested. A null or empty list yields one placeholder entry
     * and an unclickable class view, so classContent always holds an element for get(0).
     */
    public void setDataForMenu(final ArrayList<ClassEntity> classEntitys) {
        classContent = new ArrayList<>();
        if (classEntitys != null) {
            if (classEntitys.size() > 0) {
                classNameTv.setClickable(true);
                for (int i = 0; i < classEntitys.size(); i++) {
                    classContent.add(classEntitys.get(i).getClassName());
                }
                classCode = classEntitys.get(0).getClassCode();
                getChildList(classCode);
            } else {
                classContent.add("暂无班级");
                classNameTv.setClickable(false);
            }
        } else {
            classContent.add("暂无班级");
            classNameTv.setClickable(false);
        }
        classNameTv.setText("" + classContent.get(0));
        classAdapter = new PopupWindowAdapter(this, classContent);
        classPopMenu = new PopMenu(this, classContent, classAdapter);
        classPopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                classNameTv.setText(classContent.get(position));
                // The popup position is reused as an index into classEntitys because classContent
                // was filled from that list in the same order.
                classCode = classEntitys.get(position).getClassCode();
                getChildList(classCode);
                classPopMenu.dismiss();
            }
        });
    }

    /**
     * Posts the class code to fetch its children. UserCode comes from the first non-null of the
     * teacher, admin and post info, checked in that order.
     */
    public void getChildList(String ClassCode) {
        RequestParams params = new RequestParams("http://app-server.example/Bas/GetChild");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        if (Instance.getUser().getTeacherInfo() != null) {
            params.addBodyParameter("UserCode", Instance.getUser().getTeacherInfo().getUserCode());
        } else if (Instance.getUser().getAdminInfo() != null) {
            params.addBodyParameter("UserCode", Instance.getUser().getAdminInfo().getUserCode());
        } else {
            params.addBodyParameter("UserCode", Instance.getUser().getPostInfo().getUserCode());
        }
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("ClassCode", ClassCode);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("", result);
                Gson g = new Gson();
                // The body is parsed into childListEntity, and message 1 then builds the child
                // menu.
                childListEntity = g.fromJson(result, ChildListEntity.class);
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failure builds the child menu from null, which gives the placeholder entry and
                // a story request with an empty child code.
                initChildMenu(null);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Works like setDataForMenu, but for children. A non-empty list selects the first child and
     * requests its stories. A null entity, a null list or an empty list each add one placeholder,
     * request stories with an empty code and make the name view unclickable.
     */
    public void initChildMenu(final ChildListEntity childListEntity) {
        stuPopMenuContent = new ArrayList<>();
        if (childListEntity != null) {
            if (childListEntity.getChildList() != null) {
                if (childListEntity.getChildList().size() > 0) {
                    studentNameTv.setClickable(true);
                    for (int i = 0; i < childListEntity.getChildList().size(); i++) {
                        stuPopMenuContent.add(childListEntity.getChildList().get(i).getChildName());
                    }
                    childCode = childListEntity.getChildList().get(0).getChildCode();
                    getLearnStory(childCode);
                } else {
                    stuPopMenuContent.add("暂无数据");
                    getLearnStory("");
                    studentNameTv.setClickable(false);
                }
            } else {
                stuPopMenuContent.add("暂无数据");
                getLearnStory("");
                studentNameTv.setClickable(false);
            }
        } else {
            stuPopMenuContent.add("暂无数据");
            getLearnStory("");
            studentNameTv.setClickable(false);
        }

        studentNameTv.setText("" + stuPopMenuContent.get(0));
        stuAdapter = new PopupWindowAdapter(this, stuPopMenuContent);
        stuPopMenu = new PopMenu(this, stuPopMenuContent, stuAdapter);

        stuPopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                studentNameTv.setText(stuPopMenuContent.get(position));
                // As with classes, the popup position indexes the child list in the same order it
                // was copied into stuPopMenuContent.
                childCode = childListEntity.getChildList().get(position).getChildCode();
                getLearnStory(childCode);
                Log.i("孩子编号", childCode);
                stuPopMenu.dismiss();
            }
        });
    }

    //获取学习故事
    public void getLearnStory(String childCode) {
        RequestParams params = new RequestParams("http://app-server.example/Story/GetList");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        // Sends the child code with the user code chosen by RoleJudgeTools. When no child exists,
        // the empty code is sent as is.
        params.addBodyParameter("UserCode", RoleJudgeTools.getUserCodeByRole());
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("ChildCode", childCode);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("<-----123123-------->", result);
                Gson g = new Gson();
                // The body is parsed into learningStoryEntity, and message 2 rebuilds the list
                // adapter. Errors are ignored, so a failed request leaves the previous list on
                // screen.
                learningStoryEntity = g.fromJson(result, LearningStoryEntity.class);
                handler.sendEmptyMessage(2);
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
}
