/*
 * Shows course plans for review, filtered by class and by audit state. onCreate builds the views,
 * shows the course design fragment, then either loads the class list or, when offline, shows an
 * empty and unclickable class selector. For admin or post users the classes are posted to the
 * server, parsed with Gson and passed through a Handler to build the popup menu; the first class
 * becomes the static classCode and the course design fragment loads its data. Choosing a class or
 * tapping an audit image calls listeners that must first be registered through the two setters.
 */
package com.nordavo.administrator.childteach;

import android.annotation.TargetApi;
import android.os.Build;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.entity.ActivityFixationEntity;
import com.nordavo.administrator.childteach.entity.ClassEntity;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.fragment.ActivityFragment;
import com.nordavo.administrator.childteach.fragment.CourseDesignFragment1;
import com.nordavo.administrator.childteach.interfaces.OnClassCodeChangeListener;
import com.nordavo.administrator.childteach.interfaces.OnPlanStateChangedListener;
import com.nordavo.administrator.childteach.tools.NetTools;
import com.nordavo.administrator.childteach.tools.ToastTool;
import com.nordavo.administrator.childteach.views.MyScrollView;
import com.nordavo.administrator.childteach.views.PopMenu;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DirectorApproval extends FragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener
        , MyScrollView.OnScrollListener {
    /**
     * Holds the code of the selected class; it is set when the menu is built and again on each
     * menu choice, and being static it is shared across instances.
     */
    public static String classCode;
    private ImageView backHomeImg;//返回主页的图片按钮
    private TextView topTitleTv;//上方固定的标题文本
    private TextView createCourseTv;//添加新课程文本
    private TextView titleTv;//标题文本
    private TextView classSelectedTv;//班级选择文本
    private ImageView passImg, not_passImg, wait_passImg;//通过、未通过和待审核的按钮
    private TextView courseDesignTv, activityTv;//课程设计和活动的文本按钮
    private MyScrollView myScrollView;//自定义的ScrollView
    private FragmentManager manager;//Fragment管理对象
    private Fragment mCourseDesignFragment, mActivityFragment;//课程设计模块和活动模块
    private FragmentTransaction mTransaction;//事务处理
    private FrameLayout mFrameLayout;//承载课程设计模块和活动模块的framelayout
    private PopupWindowAdapter classAdapter;//班级模块的适配器
    private PopMenu classPopMenu;//班级弹出的选择菜单
    private OnClassCodeChangeListener onClassCodeChangeListener;//班级代码改变时的监听器
    private OnPlanStateChangedListener onPlanStateChangedListener;//课程状态改变时的监听器
    /**
     * Filled only by the server response; while it is null, tapping the class selector shows a
     * toast instead of the menu.
     */
    private ArrayList<ClassEntity> classEntities;//班级菜单的容器
    /**
     * Built in the same order as classEntities, so a menu position picks the entity at the same
     * index.
     */
    private ArrayList<String> classContent;//班级菜单名称的容器
    /**
     * Tracks the visible fragment so hideOrShowFragment knows which one to hide.
     */
    private Fragment currentFragment;//当前显示的fragment
    private String planState = "-1";//课程状态：待审核，通过，未通过
    private ActivityFixationEntity activityFixationEntity;//活动固定信息的对象

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passes null so the superclass restores no saved fragment state; initView then adds a
        // fresh course design fragment each time.
        super.onCreate(null);
        setContentView(R.layout.activity_director_approval);
        initView();
        if (NetTools.isNetworkConnected(this)) {
            initClassMenu();
        } else {
            classSelectedTv.setText("暂无数据");
            classSelectedTv.setClickable(false);
            // Building the menu from null puts the placeholder entry in the selector text and
            // leaves it unclickable.
            initClassPopMenu(null);
            ToastTool.Show(this, "网络错误", Toast.LENGTH_SHORT);
        }
    }

    //初始化View
    public void initView() {
        backHomeImg = (ImageView) findViewById(R.id.course_design_topTitle_leftImg);//返回按钮
        backHomeImg.setOnClickListener(this);

        topTitleTv = (TextView) findViewById(R.id.course_design_topTitle_topTitleTv);//固定的标题文本
        topTitleTv.setText("");

        createCourseTv = (TextView) findViewById(R.id.course_design_createCourse_tv);//添加新课程的文本
        createCourseTv.setVisibility(View.INVISIBLE);

        titleTv = (TextView) findViewById(R.id.course_design_titleTv);//标题文本

        classSelectedTv = (TextView) findViewById(R.id.course_design_classSelectTv);//班级选择文本
        classSelectedTv.setOnClickListener(this);

        passImg = (ImageView) findViewById(R.id.audit_pass_img);//通过图片
        passImg.setOnClickListener(this);

        not_passImg = (ImageView) findViewById(R.id.audit_notPass_img);//未通过图片
        not_passImg.setOnClickListener(this);

        wait_passImg = (ImageView) findViewById(R.id.audit_wait_img);//待审核图片
        wait_passImg.setOnClickListener(this);

        courseDesignTv = (TextView) findViewById(R.id.course_design_courseDesign_tv);//课程设计文本
        courseDesignTv.setOnClickListener(this);

        activityTv = (TextView) findViewById(R.id.course_design_activity_tv);//活动文本
        activityTv.setOnClickListener(this);

        myScrollView = (MyScrollView) findViewById(R.id.course_design_scrollView);//自定义的scrollView
        // Starts the scroll at the top so onScroll begins in the state where the large title is
        // shown.
        myScrollView.smoothScrollTo(0, 0);
        myScrollView.setOnScrollListener(this);

        manager = getSupportFragmentManager();//获取Fragment管理对象
        mCourseDesignFragment = new CourseDesignFragment1();//加载课程设计模块
        mActivityFragment = new ActivityFragment();
        // The course design fragment is added directly rather than through hideOrShowFragment,
        // because no current fragment exists yet to hide.
        mTransaction = manager.beginTransaction();
        mTransaction.add(R.id.course_design_frameLayout, mCourseDesignFragment);//将课程设计模块添加到事务中
        courseDesignTv.setTextColor(getResources().getColor(R.color.white));
        courseDesignTv.setBackgroundColor(getResources().getColor(R.color.title_backgroundColor));
        currentFragment = mCourseDesignFragment;
        mTransaction.commit();//事务提交，显示课程设计模块
    }

    @Override
    public void onClick(View v) {
        // A new transaction is begun on each click, since a committed one cannot be reused; cases
        // that touch no fragment commit it empty.
        mTransaction = manager.beginTransaction();
        int id = v.getId();//根据当前点击的视图ID号进行相应的操作
        switch (id) {
            case R.id.course_design_topTitle_leftImg://返回按钮
                finish();//返回上一个Activity
                break;

            case R.id.course_design_classSelectTv://班级选择
                if (classEntities != null) {//若班级不为空，弹出班级选择菜单，选择班级
                    classPopMenu.showAsDropDown(v);//以V的下方位置为参照点，弹出班级选择的PopWindow
                } else
                    ToastTool.Show(this, "kong", Toast.LENGTH_SHORT);//否则，提示班级为空
                break;

            case R.id.audit_pass_img:
                ToastTool.Show(this, "通过", Toast.LENGTH_SHORT);
                // Each audit image sends its own state code, "18", "17" or "9", to the listener
                // registered through setOnPlanStateChangedListener.
                onPlanStateChangedListener.planStateChanged("18");
                break;

            case R.id.audit_notPass_img:
                ToastTool.Show(this, "未通过", Toast.LENGTH_SHORT);
                onPlanStateChangedListener.planStateChanged("17");
                break;

            case R.id.audit_wait_img:
                ToastTool.Show(this, "待审核", Toast.LENGTH_SHORT);
                onPlanStateChangedListener.planStateChanged("9");
                break;
            case R.id.course_design_courseDesign_tv://课程设计
                setColor();//设置文本为同一种背景色
                myScrollView.smoothScrollTo(0, 0);//平滑地滚动到（0，0）点
                // Tapping the already visible tab hides and then shows the same fragment within
                // one transaction, so it stays visible.
                hideOrShowFragment(mTransaction, mCourseDesignFragment);//隐藏现在的视图并显示课程设计模块
                // The tab is highlighted only after setColor has reset both tabs, so one tab is
                // highlighted at a time.
                setSelectedColor(id);//设置选中的文本颜色
                break;
            case R.id.course_design_activity_tv:
                ToastTool.Show(this, "暂未开放", Toast.LENGTH_SHORT);
                break;
        }
        mTransaction.commit();
    }

    //课程设计和活动文本颜色重置。
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setColor() {
        courseDesignTv.setTextColor(getResources().getColor(R.color.title_backgroundColor));
        courseDesignTv.setBackground(getResources().getDrawable(R.drawable.observer_btn_normal_bg));
        activityTv.setTextColor(getResources().getColor(R.color.title_backgroundColor));
        activityTv.setBackground(getResources().getDrawable(R.drawable.observer_btn_normal_bg));
    }

    //设置课程设计或者活动的文本颜色
    public void setSelectedColor(int id) {
        // Each branch resets both tabs first, then highlights the matching one; an id that matches
        // neither only resets them.
        if (id == R.id.course_design_courseDesign_tv) {
            setColor();
            courseDesignTv.setTextColor(getResources().getColor(R.color.white));
            courseDesignTv.setBackgroundColor(getResources().getColor(R.color.title_backgroundColor));
        }
        if (id == R.id.course_design_activity_tv) {
            setColor();
            activityTv.setTextColor(getResources().getColor(R.color.white));
            activityTv.setBackgroundColor(getResources().getColor(R.color.title_backgroundColor));
        }
    }

    //隐藏现在的视图并显示点击的视图
    public void hideOrShowFragment(FragmentTransaction transaction, Fragment fragment) {
        // A fragment is added on its first display and only shown afterwards, which keeps its
        // state between switches.
        if (!fragment.isAdded()) {//如果该视图尚未添加，隐藏当前视图并添加该视图
            transaction.hide(currentFragment).add(R.id.course_design_frameLayout, fragment);
        } else {//否则，隐藏当前视图并显示该视图
            transaction.hide(currentFragment).show(fragment);
        }
        // Updated last, so the next call hides this fragment.
        currentFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onScroll(int scrollY) {
        // Past 50 pixels the title moves into the top bar, for example scrollY 80; between -50 and
        // 50 it returns, for example scrollY 30; values of -50 or less change nothing.
        if (scrollY > 50) {
            topTitleTv.setText(getResources().getString(R.string.course_design));//更改标题
            titleTv.setVisibility(View.INVISIBLE);//隐藏标题文本
        } else if (scrollY > -50) {
            titleTv.setVisibility(View.VISIBLE);//显示标题文本
            topTitleTv.setText("");//清空标题
        }
    }

    //根据用户的角色选择性地加载班级菜单
    public void initClassMenu() {
        // Admin or post users get the full class list from the server; a teacher who is not an
        // admin sees only their own class name and cannot open the menu. Any other user leaves the
        // selector as laid out.
        if (Instance.getUser().getIsAdmin().equals("true") || Instance.getUser().getIsPost().equals("true")) {
            adminGetAllClass();
        } else if (Instance.getUser().getIsAdmin().equals("false")&&Instance.getUser().getIsTeacher().equals("true")) {
            classSelectedTv.setText(Instance.getUser().getTeacherInfo().getClassName());
            classSelectedTv.setClickable(false);
        }
    }

    //加载所有的班级信息
    public void adminGetAllClass() {
        RequestParams params = new RequestParams("http://api.example/BasClass/PostQuery");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        // When a user is both post and admin, the post credentials are used, because this branch
        // is checked first.
        if(Instance.getUser().getIsPost().equals("true")){
            params.addBodyParameter("UserCode", Instance.getUser().getPostInfo().getUserCode());
            params.addBodyParameter("KindCode", Instance.getUser().getPostInfo().getKindCode());
        }else  if (Instance.getUser().getIsAdmin().equals("true")) {
            params.addBodyParameter("UserCode", Instance.getUser().getAdminInfo().getUserCode());
            params.addBodyParameter("KindCode", Instance.getUser().getAdminInfo().getKindCode());
        }


        // The password is sent for every user type, with a JSON body.
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("", result);
                Gson g = new Gson();
                // The parsed list replaces the field, and message 0 then makes the handler rebuild
                // the menu from it.
                classEntities = g.fromJson(result, new TypeToken<List<ClassEntity>>() {//获取班级对象
                }.getType());
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("", ex.toString());
                // On failure classEntities stays unchanged, so the selector keeps its earlier
                // behaviour.
                ToastTool.Show(DirectorApproval.this, "网络错误", Toast.LENGTH_SHORT);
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

    //班级的弹出菜单
    public void initClassPopMenu(final ArrayList<ClassEntity> classEntities) {
        classContent = new ArrayList<String>();
        // A null or empty list yields a single placeholder entry, so classContent.get(0) below
        // always has an element.
        if (classEntities != null && classEntities.size() > 0) {
            classSelectedTv.setClickable(true);
            for (int i = 0; i < classEntities.size(); i++) {//加载班级信息
                classContent.add(classEntities.get(i).getClassName());
            }
            // The first class is preselected, and its plans with state code "18" are requested
            // straight from the course design fragment.
            classCode = classEntities.get(0).getClassCode();
            ((CourseDesignFragment1) mCourseDesignFragment).getDataFromServer("18", classCode);
        } else {
            classContent.add("暂无班级");
            classSelectedTv.setClickable(false);
        }
        classSelectedTv.setText(classContent.get(0));//初始化班级文本框

        classAdapter = new PopupWindowAdapter(this, classContent);//加载班级集合适配器
        classPopMenu = new PopMenu(this, classContent, classAdapter);//班级的PopWindow
        classPopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                classSelectedTv.setText(classContent.get(position));
                // Looks the code up in the captured list by position, which matches classContent
                // index for index.
                classCode = classEntities.get(position).getClassCode();//根据选择的班级获取班级的代码
                // This listener must be set through setOnClassCodeChangeListener before a class is
                // picked from the menu.
                onClassCodeChangeListener.classCodeChanged(classCode);//执行改变班级代码的监听事件
                classPopMenu.dismiss();//弹出框隐藏
            }
        });
    }

    //获取到班级信息后处理的数据
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0://刷新班级列表
                    initClassPopMenu(classEntities);
                    break;
            }
            // Returning false lets the Handler's own handleMessage run too; it is not overridden
            // here.
            return false;
        }
    });

    /**
     * Called by code that reacts to the audit images; onClick uses the listener without checking
     * for null.
     */
    public void setOnPlanStateChangedListener(OnPlanStateChangedListener onPlanStateChangedListener) {
        this.onPlanStateChangedListener = onPlanStateChangedListener;
    }

    /**
     * Called by code that reacts to class changes from the popup menu.
     */
    public void setOnClassCodeChangeListener(OnClassCodeChangeListener onClassCodeChangeListener) {
        this.onClassCodeChangeListener = onClassCodeChangeListener;
    }


}
