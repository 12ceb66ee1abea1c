/*
 * Drives a course-design screen where the user picks a class, activity stage, order and activity
 * type, browses the courses returned for that class and type, checks one, and posts a theme
 * activity linking that course to the class. Each xUtils request stores its parsed result in a
 * field and sends a numbered message to the handler, which builds the popup menus or the course
 * list. The stage request chains into the type request through message 1. Fields such as
 * classCode, typeCode, stateCode, orderCode and courseId hold the current choices; menu clicks
 * update them and saveData reads them.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordavo.administrator.childteach.adapter.CreateActivityListViewAdapter;
import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.entity.ActivityFixationEntity;
import com.nordavo.administrator.childteach.entity.ClassEntity;
import com.nordavo.administrator.childteach.entity.CourseDesignReturn;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.entity.ThemeAddReturn;
import com.nordavo.administrator.childteach.interfaces.OnCheckBoxCheckedListener;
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

//课程设计页面
public class CreateActivity extends AppCompatActivity implements View.OnClickListener, MyScrollView.OnScrollListener, AdapterView.OnItemClickListener {
    /**
     * Static flag read in initView and saveData. When it is 1, the theme id and title come from
     * the launching intent and the name field is locked. Being static, its value carries over to
     * later launches until something else sets it.
     */
    public static int isFromC = 0;
    private ImageView backImg;
    private TextView titleTv;
    private TextView topTitleTv;
    private EditText activityNameTv;
    private TextView classSelectedTv;
    private TextView stateTv;
    private TextView orderTv;
    private TextView typeTv;
    private MyScrollView myScrollView;
    private TextView saveTv;
    private PopMenu classPopMenu;
    private PopMenu statePopMenu;
    private PopMenu orderPopMenu;
    private PopMenu typePopMenu;
    private MyListView myListView;
    private PopupWindowAdapter classAdapter;
    private PopupWindowAdapter stateAdapter;
    private PopupWindowAdapter orderAdapter;
    private PopupWindowAdapter typeAdapter;
    /**
     * The popup row at position p maps to classEntities.get(p), because classContent is filled
     * from this list in the same order.
     */
    private ArrayList<ClassEntity> classEntities;
    private ArrayList<String> classContent;
    private ArrayList<String> stateContent;
    private ArrayList<String> orderContent;
    private ArrayList<String> typeContent;
    private ActivityFixationEntity state;
    private ActivityFixationEntity type;
    private ActivityFixationEntity order;
    private Gson gson;
    /**
     * Codes sent to the server start out null. They are filled only when a menu is built with real
     * items or the user picks an entry; a placeholder menu leaves them unchanged.
     */
    private String classCode;
    private String stateCode;
    private String orderCode;
    private String typeCode;
    /**
     * An empty string means no course is checked yet. saveData refuses to post until the list
     * checkbox callback sets this.
     */
    private String courseId = "";
    private CourseDesignReturn courseDesignReturn;
    private ProgressBar mProgressBar;
    private String themeTitle;
    private String themeAID;
    //活动创建完成接口
    private OnActivityCreated onActivityCreated;

    /**
     * The handler is created during field initialisation, so it is bound to the main looper.
     * Messages: 0 means the class list is parsed, 1 stages, 2 types, 3 the course page. Returning
     * false lets Handler.handleMessage run as well.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    // After the class list arrives, the first class becomes classCode. Courses are
                    // fetched again for it with an empty activity type, because the fetch in
                    // onCreate ran before classCode was known on this path.
                    initClassPopMenu(classEntities);
                    getCourse(classCode, "");
                    break;
                case 1:
                    //活动阶段加载完成后再获取活动类型
                    initStateMenu(state);
                    getActivityType();
                    break;
                case 2:
                    initTypeMenu(type);
                    break;
                case 3:
                    // A null list and an empty list are handled the same way. Both install an
                    // adapter with null data, so earlier results disappear, and both show a
                    // no-data toast.
                    if (courseDesignReturn.getHPageList() != null) {
                        if (courseDesignReturn.getHPageList().size() > 0) {
                            final CreateActivityListViewAdapter adapter = new CreateActivityListViewAdapter(CreateActivity.this, courseDesignReturn.getHPageList());
                            myListView.setAdapter(adapter);
                            adapter.setOnCheckBoxCheckedListener(new OnCheckBoxCheckedListener() {
                                @Override
                                public void getChecked(int position) {
                                    // Checking a row records its curriculum id, shows the save
                                    // button and notifies the listener. getUncheck does nothing,
                                    // so courseId keeps the last checked id.
                                    courseId = courseDesignReturn.getHPageList().get(position).getCurriculumID();
                                    saveTv.setVisibility(View.VISIBLE);
                                    if (onActivityCreated != null) {
                                        onActivityCreated.isCreated();
                                    }
                                }

                                @Override
                                public void getUncheck(int position) {

                                }
                            });
                        } else {
                            myListView.setAdapter(new CreateActivityListViewAdapter(CreateActivity.this, null));
                            ToastTool.Show(CreateActivity.this, "暂无数据", Toast.LENGTH_SHORT);
                        }
                    } else {
                        myListView.setAdapter(new CreateActivityListViewAdapter(CreateActivity.this, null));
                        ToastTool.Show(CreateActivity.this, "暂无数据", Toast.LENGTH_SHORT);
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create);
        initView();
        // When offline, only the stage and type menus are built, with null data, so they show a
        // placeholder and stay unclickable. The class and order menus stay null, which is why
        // onClick checks them before showing.
        if (NetTools.isNetworkConnected(CreateActivity.this)) {
            initClassMenu();
            getCourse(classCode, "");
            getActivityState();
            initOrderMenu();
        } else {
            NetTools.connectionIsOff(CreateActivity.this);
            initStateMenu(null);
            initTypeMenu(null);
        }
    }

    public void initView() {
        gson = new Gson();
        //返回键
        backImg = (ImageView) findViewById(R.id.back_img);
        backImg.setOnClickListener(this);
        //标题
        topTitleTv = (TextView) findViewById(R.id.top_title_tv);
        titleTv = (TextView) findViewById(R.id.title_tv);
        //班级
        classSelectedTv = (TextView) findViewById(R.id.class_tv);
        classSelectedTv.setOnClickListener(this);
        //活动名称
        activityNameTv = (EditText) findViewById(R.id.activity_name_tv);
        //当前阶段
        stateTv = (TextView) findViewById(R.id.state_tv);
        stateTv.setOnClickListener(this);
        // Stays unclickable until initStateMenu builds a menu with at least one real item.
        stateTv.setClickable(false);
        //次序
        orderTv = (TextView) findViewById(R.id.order_tv);
        orderTv.setOnClickListener(this);
        //活动类型
        typeTv = (TextView) findViewById(R.id.type_tv);
        typeTv.setOnClickListener(this);
        // Same rule as the stage picker: typeTv becomes clickable only once initTypeMenu receives
        // a non-empty list.
        typeTv.setClickable(false);
        //保存按钮
        saveTv = (TextView) findViewById(R.id.save_tv);
        saveTv.setOnClickListener(this);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        //外部ScrollView
        myScrollView = (MyScrollView) findViewById(R.id.scrollView);
        // Starts the outer scroll view at the top; the onScroll thresholds below assume that
        // offset.
        myScrollView.smoothScrollTo(0, 0);
        myScrollView.setOnScrollListener(this);
        //获取课程设计的ListView
        myListView = (MyListView) findViewById(R.id.listView);
        myListView.setOnItemClickListener(this);
        myListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        //从C层传过来的
        if (isFromC == 1) {
            themeAID = getIntent().getStringExtra("themeId");
            themeTitle = getIntent().getStringExtra("title");
            activityNameTv.setText(themeTitle);
            activityNameTv.setEnabled(false);
        } else {
            activityNameTv.setEnabled(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                CreateActivity.this.finish();
                break;
            case R.id.save_tv:
                saveData();
                break;
            case R.id.class_tv:
                if (classPopMenu != null) {
                    classPopMenu.showAsDropDown(view);
                }
                break;
            case R.id.state_tv:
                statePopMenu.showAsDropDown(view);
                break;
            case R.id.order_tv:
                if (orderPopMenu != null) {
                    orderPopMenu.showAsDropDown(view);
                }
                break;
            case R.id.type_tv:
                typePopMenu.showAsDropDown(view);
                break;
        }
    }

    @Override
    public void onScroll(int y) {
        // At 50 or more the section title moves into the top bar. Between -50 and 49 it returns
        // inline. Below -50 nothing changes. For example, y=30 restores the inline title, and
        // y=-80 keeps whichever state was last set.
        if (y >= 50) {
            topTitleTv.setText(getResources().getString(R.string.course_design));
            titleTv.setVisibility(View.INVISIBLE);
        } else {
            if (y >= -50) {
                topTitleTv.setText("");
                titleTv.setVisibility(View.VISIBLE);
            }
        }
    }

    //获取课程信息
    public void getCourse(String classCode, String activityType) {
        // Posts a JSON body. activityType is empty on the initial loads and becomes typeCode after
        // a class or type pick. On success the page is parsed into courseDesignReturn and message
        // 3 rebuilds the list. On error only the progress bar is hidden, so the previous list
        // remains.
        RequestParams params = new RequestParams("http://tpsp.example/CPlan/HPage");
        params.setConnectTimeout(2000);
        params.setAsJsonContent(true);
        params.addBodyParameter("UserCode", RoleJudgeTools.getUserCodeByRole());
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("ClassCode", classCode);
        params.addBodyParameter("ActivityType", activityType);
        // Type is always sent as "0" from this screen.
        params.addBodyParameter("Type", "0");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                mProgressBar.setVisibility(View.GONE);
                // The parsed page is kept in a field because the handler's checkbox callback and
                // onItemClick both index into its HPageList later.
                courseDesignReturn = gson.fromJson(s, CourseDesignReturn.class);
                handler.sendEmptyMessage(3);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //班级数据
    public void initClassMenu() {
        //管理员和园长可以获取园内所有班级信息
        if (Instance.getUser().getIsAdmin().equals("true") || Instance.getUser().getIsPost().equals("true")) {
            adminGetAllClass();
        } else {
            //老师直接获取自己的班级信息
            if (Instance.getUser().getIsAdmin().equals("false") && Instance.getUser().getIsTeacher().equals("true")) {
                classSelectedTv.setText(Instance.getUser().getTeacherInfo().getClassName());
                classSelectedTv.setClickable(false);
                classCode = Instance.getUser().getTeacherInfo().getClassCode();
            }
        }
    }

    //获取所有Class
    public void adminGetAllClass() {
        RequestParams params = new RequestParams("http://tpsp.example/BasClass/PostQuery");
        // This request waits up to 5000 ms, unlike the 2000 ms used by the other calls in this
        // class.
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        //根据角色选择哪个userCode
        RoleJudgeTools.setUserCodeAndKindCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // A TypeToken is needed so Gson knows the element type of the generic list.
                classEntities = gson.fromJson(s, new TypeToken<List<ClassEntity>>() {
                }.getType());
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // On failure a placeholder class menu is built, so classPopMenu is non-null but
                // the picker is unclickable.
                initClassPopMenu(null);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                Log.i("", "onFinished");
            }
        });
    }


    //初始化班级选择PopMenu
    public void initClassPopMenu(final ArrayList<ClassEntity> classEntities) {
        // classContent always ends up with at least one entry, either the class names or a
        // placeholder, so get(0) below cannot fail. With three classes, the first name is shown
        // and the first code becomes classCode.
        classContent = new ArrayList<>();
        if (classEntities != null && classEntities.size() > 0) {
            classSelectedTv.setClickable(true);
            for (int c = 0; c < classEntities.size(); c++) {
                classContent.add(classEntities.get(c).getClassName());
            }
            classCode = classEntities.get(0).getClassCode();
        } else {
            classContent.add("暂无班级");
            classSelectedTv.setClickable(false);
        }

        classSelectedTv.setText(classContent.get(0));
        classAdapter = new PopupWindowAdapter(CreateActivity.this, classContent);
        classPopMenu = new PopMenu(CreateActivity.this, classContent, classAdapter);
        classPopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The lookup uses the captured parameter list, which has the same order as
                // classContent. Re-fetching passes the current typeCode, so courses are filtered
                // by both class and type.
                classSelectedTv.setText(classContent.get(position));
                classCode = classEntities.get(position).getClassCode();
                getCourse(classCode, typeCode);
                classPopMenu.dismiss();
            }
        });
    }


    //活动状态
    public void getActivityState() {
        RequestParams params = new RequestParams("http://tpsp.example/Item/GetItem");
        params.setConnectTimeout(2000);
        params.setAsJsonContent(true);
        params.addBodyParameter("UserCode", RoleJudgeTools.getUserCodeByRole());
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        // The same item endpoint serves several dictionaries; TypeCode chooses which one.
        // getActivityType uses "ActivityType".
        params.addBodyParameter("TypeCode", "ActivityStage");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.i("<---->", s);
                state = gson.fromJson(s, ActivityFixationEntity.class);
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // The stage-to-type chain stops on failure, so the type menu is also built as a
                // placeholder here. Otherwise typePopMenu would stay null.
                initStateMenu(null);
                initTypeMenu(null);
                Log.e("<---->", throwable.toString());
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //初始化活动阶段Menu
    public void initStateMenu(final ActivityFixationEntity state) {
        // Each item's ItemContent is shown and its ItemIndex is used as the code. The first item
        // is preselected as stateCode.
        stateContent = new ArrayList<>();
        if (state != null && state.getList() != null) {
            if (state.getList().size() > 0) {
                int size = state.getList().size();
                for (int a = 0; a < size; a++) {
                    stateContent.add(state.getList().get(a).getItemContent());
                }
                stateCode = state.getList().get(0).getItemIndex();
                stateTv.setText(stateContent.get(0));
                stateTv.setClickable(true);
            } else {
                stateContent.add("暂无数据");
                stateTv.setClickable(false);
            }
        } else {
            stateContent.add("暂无数据");
            stateTv.setClickable(false);
        }

        stateAdapter = new PopupWindowAdapter(this, stateContent);
        statePopMenu = new PopMenu(this, stateContent, stateAdapter);
        statePopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stateTv.setText(stateContent.get(position));
                // Uses the captured state parameter, whose list order matches stateContent.
                stateCode = state.getList().get(position).getItemIndex();
                statePopMenu.dismiss();
            }
        });
    }

    //活动类型
    public void getActivityType() {
        RequestParams params = new RequestParams("http://tpsp.example/Item/GetItem");
        params.setConnectTimeout(2000);
        params.setAsJsonContent(true);
        params.addBodyParameter("UserCode", RoleJudgeTools.getUserCodeByRole());
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("TypeCode", "ActivityType");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.i("<--=======-->", s);
                type = gson.fromJson(s, ActivityFixationEntity.class);
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                initTypeMenu(null);
                Log.e("<--====-->", throwable.toString());
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //初始化活动类型Menu
    public void initTypeMenu(final ActivityFixationEntity type) {
        typeContent = new ArrayList<>();
        if (type != null && type.getList() != null) {
            if (type.getList().size() > 0) {
                int size = type.getList().size();
                for (int a = 0; a < size; a++) {
                    typeContent.add(type.getList().get(a).getItemContent());
                }
                // typeCode is preset to the first type, but no fetch is triggered here. The course
                // list filters by type only after a type or class is picked.
                typeCode = type.getList().get(0).getItemIndex();
                typeTv.setText(typeContent.get(0));
                typeTv.setClickable(true);
            } else {
                typeContent.add("暂无数据");
                typeTv.setClickable(false);
            }
        } else {
            typeContent.add("暂无数据");
            typeTv.setClickable(false);
        }
        typeAdapter = new PopupWindowAdapter(this, typeContent);
        typePopMenu = new PopMenu(this, typeContent, typeAdapter);
        typePopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                typeTv.setText(typeContent.get(position));
                // A type pick updates typeCode and re-queries courses for the current class.
                typeCode = type.getList().get(position).getItemIndex();
                getCourse(classCode, typeCode);
                typePopMenu.dismiss();
            }
        });
    }

    //次序数据初始化
    public void initOrderMenu() {
        orderContent = new ArrayList<>();
        // The order choices are the fixed values 1 to 10. orderCode equals the displayed text, so
        // picking the third row sends "3".
        for (int i = 1; i <= 10; i++) {
            orderContent.add(i + "");
        }
        orderTv.setText(orderContent.get(0));
        orderCode = orderContent.get(0);
        orderAdapter = new PopupWindowAdapter(this, orderContent);
        orderPopMenu = new PopMenu(this, orderContent, orderAdapter);
        orderPopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                orderTv.setText(orderContent.get(position));
                orderCode = orderContent.get(position);
                orderPopMenu.dismiss();
            }
        });
    }

    //保存数据
    public void saveData() {
        // The steps run in order: title check, then course check, then the post. In normal mode an
        // empty title returns before any request, and no course returns with a prompt.
        RequestParams params = new RequestParams("http://tpsp.example/CPlan/ThemeAdd");
        params.setConnectTimeout(2000);
        params.setAsJsonContent(true);

        params.addBodyParameter("UserCode", RoleJudgeTools.getUserCodeByRole());
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        if (isFromC == 1) {
            params.addBodyParameter("ThemeAID", themeAID);
            params.addBodyParameter("ThemeATitle", themeTitle);
        } else {
            params.addBodyParameter("ThemeAID", "");
            // Only an exactly empty title is rejected; text made only of spaces passes.
            if (activityNameTv.getText().toString().equals("")) {
                ToastTool.Show(CreateActivity.this, "活动标题不能为空", Toast.LENGTH_SHORT);
                return;
            }
            params.addBodyParameter("ThemeATitle", activityNameTv.getText().toString());
        }
        params.addBodyParameter("ClassCode", classCode);
        // CurriculumID, stage and order are added only once a course has been checked. The
        // activity type itself is not sent with the save.
        if (courseId != null && !courseId.equals("")) {
            params.addBodyParameter("CurriculumID", courseId);

            params.addBodyParameter("ActivityStage", stateCode);
            params.addBodyParameter("ActivityOrder", orderCode);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    Log.i("<sgfhagdsf>", s);
                    ThemeAddReturn themeAddReturn = gson.fromJson(s, ThemeAddReturn.class);
                    // The server reports success as the string "1". The save button is hidden and
                    // the screen closes. Any other value shows a failure toast and keeps the
                    // screen open.
                    if (themeAddReturn.getSuccess().equals("1")) {
                        saveTv.setVisibility(View.GONE);
                        ToastTool.Show(CreateActivity.this, "新增成功", Toast.LENGTH_SHORT);
                        CreateActivity.this.finish();
                    } else {
                        ToastTool.Show(CreateActivity.this, "新增失败", Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    Log.i("<sgfhagdsf>", throwable.toString());
                    ToastTool.Show(CreateActivity.this, "新增失败！", Toast.LENGTH_SHORT);
                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        } else {
            ToastTool.Show(CreateActivity.this, "请先选择课程", Toast.LENGTH_SHORT);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A row tap opens the course detail screen with the curriculum id under "id". This is
        // separate from checking the row's checkbox, which is what selects the course for saving.
        Intent intent = new Intent(CreateActivity.this, BrowseCourseDesign.class);
        intent.putExtra("id", courseDesignReturn.getHPageList().get(position).getCurriculumID());
        startActivity(intent);
    }

    //接口做返回值作用
    public interface OnActivityCreated {
        /**
         * Called each time a course row is checked, not when the save succeeds.
         */
        void isCreated();
    }

    /**
     * Stores a single listener; a later call replaces the previous one.
     */
    public void setOnActivityCreated(OnActivityCreated onActivityCreated) {
        this.onActivityCreated = onActivityCreated;
    }
}
