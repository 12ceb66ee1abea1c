/*
 * Runs the course-design screen: a header with a class picker, four audit-state icons and two tabs
 * that swap a course-system fragment and a theme-activity fragment inside one frame. On start it
 * builds the class list by role, either fixing a teacher's own class or asking the server for
 * every class and making a drop-down from the reply. A class or audit-state pick reaches the rest
 * of the app three ways: the static classCode, the two registered listeners and a direct
 * getDataFromServer call on the course fragment. Each click opens one fragment transaction that
 * onClick commits at its end, and scrolling the page swaps which title is shown.
 */
package com.nordavo.administrator.childteach;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.entity.ClassEntity;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.fragment.ActivityFragment;
import com.nordavo.administrator.childteach.fragment.CourseDesignFragment;
import com.nordavo.administrator.childteach.interfaces.OnClassCodeChangeListener;
import com.nordavo.administrator.childteach.interfaces.OnPlanStateChangedListener;
import com.nordavo.administrator.childteach.tools.NetTools;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.tools.ToastTool;
import com.nordavo.administrator.childteach.views.MyScrollView;
import com.nordavo.administrator.childteach.views.PopMenu;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 课程设计页面
 **/
public class CourseDesign extends FragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, MyScrollView.OnScrollListener {

    private ImageView backHomeImg;//返回首页
    private TextView topTitleTv;//动态标题
    private TextView createCourseTv; //新建课程
    private TextView titleTv;
    private TextView classSelectedTv;//班级选择框
    private ImageView pass;//审核通过
    private ImageView noPass;//未通过
    private ImageView noCheck;//待审核
    private ImageView noComplete;//未完成
    public ProgressBar mProgressBar;
    private TextView courseDesignTv;//课程体系
    private TextView activityTv;//主题活动

    /**
     * Starts at "-1" and is only replaced by an audit icon tap; a class pick passes on whatever
     * state is current.
     */
    private String planState = "-1";//审核的状态 通过 待审核等等

    private MyScrollView myScrollView;
    private OnPlanStateChangedListener onPlanStateChangedListener;
    private OnClassCodeChangeListener onClassCodeChangeListener;
    private ArrayList<String> classContent;
    private PopupWindowAdapter classAdapter;
    private PopMenu classPopMenu;
    private ArrayList<ClassEntity> classEntities;

    /**
     * Static, so its value is shared by every instance of this screen and keeps its last value
     * after the screen closes; it is read when starting CreateCourse and handed to the listeners
     * and the course fragment.
     */
    public static String classCode = "-1";

    private FragmentManager manager;
    private Fragment mCourseDesignFragment;//课程体系
    private Fragment mActivityFragment;//主题活动
    /**
     * Tracks which fragment is visible; hideOrShowFragment and setTopRightTv both rely on it never
     * being null, which initView ensures.
     */
    private Fragment currentFragment;
    /**
     * Replaced with a fresh transaction at the start of every onClick and committed at its end, so
     * cases only queue operations on it.
     */
    private FragmentTransaction mTransaction;
    /**
     * Kept in step with currentFragment: 0 while the course tab shows, 1 while the activity tab
     * shows.
     */
    public int type = -1; //课程体系0   主题活动1


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of the saved state means no earlier fragments are restored, so the
        // two fragments built in initView are the only ones ever added to the frame.
        super.onCreate(null);
        setContentView(R.layout.activity_course_design);
        initView();
        // Offline, the class picker still gets built, but with only the placeholder entry and no
        // server request.
        if (NetTools.isNetworkConnected(this)) {
            initClassMenu();

        } else {
            initClassPopMenu(null);
            ToastTool.Show(this, "网络错误", 0);
        }
    }

    /**
     * 初始化各个控件
     */
    public void initView() {
        //返回
        backHomeImg = (ImageView) findViewById(R.id.course_design_topTitle_leftImg);
        backHomeImg.setOnClickListener(this);
        //动态标题
        topTitleTv = (TextView) findViewById(R.id.course_design_topTitle_topTitleTv);
        topTitleTv.setText("");
        //新建课程
        createCourseTv = (TextView) findViewById(R.id.course_design_createCourse_tv);
        createCourseTv.setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.course_design_titleTv);

        //班级选择
        classSelectedTv = (TextView) findViewById(R.id.course_design_classSelectTv);
        classSelectedTv.setOnClickListener(this);

        //进度条
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);

        //审核通过 图标
        pass = (ImageView) findViewById(R.id.audit_pass_img);
        pass.setOnClickListener(this);
        noPass = (ImageView) findViewById(R.id.audit_notPass_img);
        noPass.setOnClickListener(this);
        noCheck = (ImageView) findViewById(R.id.audit_wait_img);
        noCheck.setOnClickListener(this);
        noComplete = (ImageView) findViewById(R.id.audit_edit_img);
        noComplete.setOnClickListener(this);

        //课程体系 主题活动
        courseDesignTv = (TextView) findViewById(R.id.course_design_courseDesign_tv);
        courseDesignTv.setOnClickListener(this);//课程体系
        activityTv = (TextView) findViewById(R.id.course_design_activity_tv);
        activityTv.setOnClickListener(this);//主题活动
        //滚动监听
        myScrollView = (MyScrollView) findViewById(R.id.course_design_scrollView);
        // Starts the page at the top so onScroll begins in the state that shows the in-page title.
        myScrollView.smoothScrollTo(0, 0);
        myScrollView.setOnScrollListener(this);


        manager = getSupportFragmentManager();//获得fragmentManager实例

        //初始化fragment
        mCourseDesignFragment = new CourseDesignFragment();
        mActivityFragment = new ActivityFragment();
        mTransaction = manager.beginTransaction();
        // Only the course fragment is added here; the activity fragment is added on its first tab
        // tap by hideOrShowFragment.
        mTransaction.add(R.id.course_design_frameLayout, mCourseDesignFragment);//默认加载课程体系

        courseDesignTv.setTextColor(this.getResources().getColor(R.color.white));
        courseDesignTv.setBackgroundColor(this.getResources().getColor(R.color.title_backgroundColor));
        currentFragment = mCourseDesignFragment;
        // The tab colours, currentFragment and type are set together so the first screen matches
        // what the course tab would set when tapped.
        type = 0;

        mTransaction.commit();


    }

    @Override
    public void onClick(View v) {

        // Opened even for clicks that change no fragment, in which case the commit at the end is
        // empty.
        mTransaction = manager.beginTransaction();
        int id = v.getId();
        switch (id) {

            case R.id.course_design_topTitle_leftImg: //回到首页
                Intent backToHomeIn = new Intent(this, MainActivity.class);
                startActivity(backToHomeIn);
                finish();

                break;
            case R.id.course_design_createCourse_tv: //新建课程
                if (currentFragment == mCourseDesignFragment) {
                    //判断此角色是否具有创建权限,具有才能进入此页面
                    if (Instance.getUser().getIsAdmin().equals("false")) {
                        Intent createCourseIn = new Intent(this, CreateCourse.class);
                        createCourseIn.putExtra("courseId", "");
                        createCourseIn.putExtra("classCode", classCode);
                        startActivity(createCourseIn);
                        // The static flag is set right after the start call; it is read by
                        // CreateCourse, not here.
                        CreateCourse.isFirst = true;
                    } else {
                        ToastTool.Show(this, "此角色不允许创建", 0);
                    }
                } else if (currentFragment == mActivityFragment) {
                    // Set before starting CreateActivity so that screen can read which page opened
                    // it.
                    CreateActivity.isFromC = 0;
                    Intent createActivityTitle = new Intent(this, CreateActivity.class);
                    startActivity(createActivityTitle);
                }

                break;
            case R.id.course_design_classSelectTv: //班级选择
                // Null until initClassPopMenu has run, so taps before the class list is ready, or
                // for roles that never build a menu, do nothing.
                if (classPopMenu != null) {
                    classPopMenu.showAsDropDown(v);
                }
                break;
            case R.id.audit_pass_img://审核通过
                // Each audit icon first resets all four icons, so only the tapped one shows its
                // selected image.
                initBackGround();
                pass.setImageResource(R.mipmap.bang);
                ToastTool.Show(this, "审核通过", 0);
                // The approved state is sent as code "18"; the icon, the listeners and the course
                // fragment all get the same class code and state, in that order. The other three
                // icons follow the same steps with their own codes.
                planState = "18";
                // Both listeners are called without a null check, so they must be registered
                // before any audit icon is tapped.
                onPlanStateChangedListener.planStateChanged(planState);
                onClassCodeChangeListener.classCodeChanged(classCode);
                ((CourseDesignFragment) mCourseDesignFragment).getDataFromServer(classCode, planState);
                break;
            case R.id.audit_notPass_img: //审核未通过
                initBackGround();
                noPass.setImageResource(R.mipmap.bbb);
                ToastTool.Show(this, "审核未通过", 0);
                planState = "17";
                onPlanStateChangedListener.planStateChanged(planState);
                onClassCodeChangeListener.classCodeChanged(classCode);
                ((CourseDesignFragment) mCourseDesignFragment).getDataFromServer(classCode, planState);
                break;
            case R.id.audit_wait_img: //待审核
                initBackGround();
                noCheck.setImageResource(R.mipmap.weisheng);
                ToastTool.Show(this, "待审核", 0);
                planState = "9";
                onPlanStateChangedListener.planStateChanged(planState);
                onClassCodeChangeListener.classCodeChanged(classCode);
                ((CourseDesignFragment) mCourseDesignFragment).getDataFromServer(classCode, planState);
                break;
            case R.id.audit_edit_img: //未完成
                initBackGround();
                noComplete.setImageResource(R.mipmap.weiwancheng_selected);
                ToastTool.Show(this, "未完成", 0);
                planState = "8";
                onPlanStateChangedListener.planStateChanged(planState);
                onClassCodeChangeListener.classCodeChanged(classCode);
                ((CourseDesignFragment) mCourseDesignFragment).getDataFromServer(classCode, planState);
                break;
            case R.id.course_design_courseDesign_tv: //课程体系
                // Clears both tabs first; setSelectedColor then highlights only the tapped one.
                setColor();
                myScrollView.smoothScrollTo(0, 0);
                // Tapping the tab already shown hides and shows the same fragment in one
                // transaction, which leaves it visible.
                hideOrShowFragment(mTransaction, mCourseDesignFragment);
                setSelectedColor(id);
                type = 0;

                break;
            case R.id.course_design_activity_tv: //主题活动
                setColor();
                myScrollView.smoothScrollTo(0, 0);
                hideOrShowFragment(mTransaction, mActivityFragment);
                setSelectedColor(id);
                type = 1;
                break;
        }
        mTransaction.commit();
        // Runs after the commit call on every click, using the currentFragment just set, so the
        // header button text follows the tab.
        setTopRightTv();//设置右上角新建课程的内容（课程/主题活动）
    }

    /**
     * 所有审核状态控件设为初始图标
     */
    public void initBackGround() {
        pass.setImageResource(R.mipmap.audit_pass);
        noPass.setImageResource(R.mipmap.audit_notpass);
        noCheck.setImageResource(R.mipmap.audit_wait);
        noComplete.setImageResource(R.mipmap.audit_edit);
    }

    /**
     * 所有tab背景设为初始
     */
    @TargetApi(16)
    public void setColor() {
        courseDesignTv.setTextColor(this.getResources().getColor(R.color.title_backgroundColor));
        courseDesignTv.setBackground(this.getResources().getDrawable(R.drawable.observer_btn_normal_bg));
        activityTv.setTextColor(this.getResources().getColor(R.color.title_backgroundColor));
        activityTv.setBackground(this.getResources().getDrawable(R.drawable.observer_btn_normal_bg));
    }

    /**
     * 设置右上角新建课程的内容（课程/主题活动）
     */
    public void setTopRightTv() {
        // Compares by equals, but the two fragments are distinct instances, so this acts as an
        // identity check.
        if (currentFragment.equals(mCourseDesignFragment)) {
            createCourseTv.setText("新建课程");
        } else if (currentFragment.equals(mActivityFragment)) {
            createCourseTv.setText("新建主题活动");
        }
    }

    /**
     * 设置课程体系和主题活动选中状态
     *
     * @param id 被点击的tab的id
     */
    public void setSelectedColor(int id) {

        // Both checks call setColor first, so switching tabs never leaves both highlighted; an id
        // matching neither leaves the colours unchanged.
        if (id == R.id.course_design_courseDesign_tv) {
            setColor();
            courseDesignTv.setTextColor(this.getResources().getColor(R.color.white));
            courseDesignTv.setBackgroundColor(this.getResources().getColor(R.color.title_backgroundColor));
        }
        if (id == R.id.course_design_activity_tv) {
            setColor();
            activityTv.setTextColor(this.getResources().getColor(R.color.white));
            activityTv.setBackgroundColor(this.getResources().getColor(R.color.title_backgroundColor));
        }
    }

    /**
     * 隐藏当前fragment并显示（必要时先添加）指定的fragment
     */
    public void hideOrShowFragment(FragmentTransaction transaction,
                                   Fragment fragment) {
        // Example: the first tap on the activity tab hides the course fragment and adds the
        // activity one; a later tap on the course tab finds it added and just shows it again.
        if (!fragment.isAdded()) {
            transaction.hide(currentFragment).add(R.id.course_design_frameLayout,
                    fragment);
        } else {
            transaction.hide(currentFragment).show(fragment);
        }
        //currentFragment用于存放当前显示的fragment
        currentFragment = fragment;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Created during construction on the main thread, so messages are handled there; onSuccess
     * posts what 0 so the popup menu is built on the UI thread rather than in the network
     * callback.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    initClassPopMenu(classEntities);
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // here.
            return false;
        }
    });


    @Override
    public void onScroll(int scrollY) {
        // Example: at scrollY 60 the header shows the screen name and the in-page title hides;
        // scrolling back to 30 restores both. Values of -50 or below change nothing.
        if (scrollY > 50) {
            topTitleTv.setText(this.getResources().getString(R.string.course_design));
            titleTv.setVisibility(View.INVISIBLE);
        } else if (scrollY > -50) {
            titleTv.setVisibility(View.VISIBLE);
            topTitleTv.setText("");
        }
    }


    /**
     * 初始化班级下拉菜单
     */
    public void initClassMenu() {

        // Admin or post users get every class from the server; a non-admin teacher is fixed to
        // their own class. Any other role leaves classCode and the picker unchanged.
        if (Instance.getUser().getIsAdmin().equals("true") || Instance.getUser().getIsPost().equals("true")) {
            //园长 。
            adminGetAllClass();
        } else if (Instance.getUser().getIsAdmin().equals("false") && Instance.getUser().getIsTeacher().equals("true")) {
            //老师或副老师
            classSelectedTv.setText(Instance.getUser().getTeacherInfo().getClassName());
            // Made unclickable since a teacher has only one class to show.
            classSelectedTv.setClickable(false);
            classCode = Instance.getUser().getTeacherInfo().getClassCode();
        }
    }

    /**
     * 园长获取所有班级
     */
    public void adminGetAllClass() {
        RequestParams params = new RequestParams("http://203.0.113.10:8089/BasClass/PostQuery");
        // Five-second connect timeout; an expired timeout lands in onError like any other failure.
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        RoleJudgeTools.setUserCodeAndKindCode(params);
        // Sent as part of the JSON body next to the role fields added by RoleJudgeTools.
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("", result);
                Gson g = new Gson();
                // The reply is parsed as a JSON array of ClassEntity and stored in the field the
                // handler reads, so it must be stored before the message is sent.
                classEntities = g.fromJson(result, new TypeToken<List<ClassEntity>>() {
                }.getType());
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("-=-=-=-=", ex.toString());
                // On failure the picker still gets the placeholder entry instead of staying
                // without a menu.
                initClassPopMenu(null);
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

    //初始化班级弹出菜单
    public void initClassPopMenu(final ArrayList<ClassEntity> classEntities) {

        // Rebuilt on each call, so an earlier list is dropped along with its menu.
        classContent = new ArrayList<String>();

        // The parameter hides the field of the same name; both this check and the item click use
        // the parameter.
        if (classEntities != null && classEntities.size() > 0) {
            classSelectedTv.setClickable(true);

            for (int i = 0; i < classEntities.size(); i++) {
                classContent.add(classEntities.get(i).getClassName());
            }
            // The first class becomes the default selection, and its data is requested with an
            // empty plan state rather than the current planState.
            classCode = classEntities.get(0).getClassCode();
            ((CourseDesignFragment) mCourseDesignFragment).getDataFromServer(classCode, "");

        } else {
            // With no classes, the single placeholder keeps the get(0) below valid and the picker
            // is made unclickable.
            classContent.add("暂无班级");
            classSelectedTv.setClickable(false);
        }
        classSelectedTv.setText(classContent.get(0));


        classAdapter = new PopupWindowAdapter(this, classContent);
        // Replaces any earlier menu, so the class tap in onClick always opens the latest list.
        classPopMenu = new PopMenu(this, classContent, classAdapter);

        classPopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                classSelectedTv.setText(classContent.get(position));
                // Works because classContent was filled in the same order as classEntities: with
                // classes A and B, tapping position 1 shows B's name and sets B's code.
                classCode = classEntities.get(position).getClassCode();
                // Tells the listeners about the class change and passes along the audit state
                // already chosen, then closes the menu and reloads the course data for the pair.
                onClassCodeChangeListener.classCodeChanged(classCode);
                onPlanStateChangedListener.planStateChanged(planState);
                classPopMenu.dismiss();
                ((CourseDesignFragment) mCourseDesignFragment).getDataFromServer(classCode, planState);
            }
        });
    }

    /**
     * The audit icons and class menu call this listener directly, so it has to be set before
     * either is used.
     */
    public void setOnPlanStateChangedListener(OnPlanStateChangedListener listener) {
        onPlanStateChangedListener = listener;
    }

    public void setOnClassCodeChangeListener(OnClassCodeChangeListener listener) {
        onClassCodeChangeListener = listener;
    }

}
