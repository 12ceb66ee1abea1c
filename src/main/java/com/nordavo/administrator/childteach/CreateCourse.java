/*
 * Runs a nine-step course-creation wizard: a pager holds one fragment per step, and the shared
 * index currentViewTag drives the pager page, the step label and which fragment's save method the
 * save button calls. On creation it reads the course and class codes from the launching intent
 * into static fields. If the network is up it requests the class fixed items and builds a class
 * dropdown from them through handler message 0; if not, it builds a one-entry menu and shows a
 * toast. A global layout listener hides the bottom button bar while the keyboard seems open, and
 * activity results go to the fragment on the current page.
 */
package com.nordavo.administrator.childteach;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.entity.ActivityFixationEntity;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.fragment.StepEight;
import com.nordavo.administrator.childteach.fragment.StepFive;
import com.nordavo.administrator.childteach.fragment.StepFour;
import com.nordavo.administrator.childteach.fragment.StepNine;
import com.nordavo.administrator.childteach.fragment.StepOne;
import com.nordavo.administrator.childteach.fragment.StepSeven;
import com.nordavo.administrator.childteach.fragment.StepSix;
import com.nordavo.administrator.childteach.fragment.StepThree;
import com.nordavo.administrator.childteach.fragment.StepTwo;
import com.nordavo.administrator.childteach.tools.NetTools;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.tools.ToastTool;
import com.nordavo.administrator.childteach.views.CanotSlidingViewpager;
import com.nordavo.administrator.childteach.views.PopMenu;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 新建课程
 */
public class CreateCourse extends AppCompatActivity implements View.OnClickListener{
    //返回键
    private ImageView backImg;
    //查询框
    private ImageView searchImg;
    //保存
    private TextView saveTv;

    /**
     * Static, so the value is shared by every instance of this activity and can be read elsewhere
     * without a reference to it.
     */
    public static Boolean isFirst=true;//是不是第一次进入新建课程界面

    /**
     * Static; initView overwrites it with the "courseId" extra each time the activity is created,
     * and getStringExtra gives null when that extra is absent.
     */
    public static String courseId="";//课程编码
    /**
     * Static like courseId, filled from the "classCode" extra in initView.
     */
    public static String classCode;

    private RelativeLayout parent_rel;//最大的布局
    /**
     * Hidden by the layout listener in judgeKeyBoardVisible while the keyboard takes up much of
     * the screen.
     */
    private RelativeLayout rel2;//最底下的保存下一步部分

    private TextView whichStep;//表示当前第几步
    private TextView classSelectedTv;//班级
    private TextView prevTv;//上一个
    private TextView nextTv;//下一个

    /**
     * Valid range is 0 to 8. The prev and next handlers keep the pager page, the step label and
     * the arrow visibility in step with it, and the save switch uses it to pick a fragment.
     */
    private int currentViewTag=0;//当前页面，默认是第一步

    /**
     * Indexed by currentViewTag to label the step, so it needs one entry per fragment in
     * allStepFragments.
     */
    private String[] allStep={"一","二","三","四","五","六","七","八","九"};

    //九个fragment
    private Fragment one;
    private Fragment two;
    private Fragment three;
    private Fragment four;
    private Fragment five;
    private Fragment six;
    private Fragment seven;
    private Fragment eight;
    private Fragment nine;
    /**
     * List order sets page order: index i is step i+1, and this must match the casts in the save
     * switch.
     */
    private ArrayList<Fragment> allStepFragments;
    /**
     * Shown code changes the page only through setCurrentItem in onClick.
     */
    private CanotSlidingViewpager mViewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_course);
        initView();
        judgeKeyBoardVisible();

        if (NetTools.isNetworkConnected(CreateCourse.this)){
            getAllClass();
        }else {
            // Offline, a menu with a single blank entry is still built, so the label and dropdown
            // exist even though no classes were fetched.
            ArrayList<String> arrClass=new ArrayList<>();
            arrClass.add("");
            initClassPopMenu(arrClass);
            ToastTool.Show(CreateCourse.this,"网络错误",0);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Serves the fixed fragment list to the pager; getCount reports 0 when the list is null.
     */
    public class MyAdapter extends FragmentPagerAdapter{

        private ArrayList<Fragment> fragments;

        public MyAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments=fragments;
        }

        @Override
        public int getCount() {
            return fragments==null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // No bounds check; the pager asks only for positions below getCount.
            return fragments.get(position);
        }
    }

    public void initView(){
        courseId=getIntent().getStringExtra("courseId");
        classCode=getIntent().getStringExtra("classCode");

        whichStep= (TextView) findViewById(R.id.create_witch_step_num_tv);

        classSelectedTv= (TextView) findViewById(R.id.create_course_classSelectTv);
        classSelectedTv.setOnClickListener(this);

        prevTv= (TextView) findViewById(R.id.create_course_prev_tv);
        prevTv.setOnClickListener(this);
        // Starts hidden because the wizard opens on the first step, which has no previous step.
        prevTv.setVisibility(View.INVISIBLE);

        nextTv= (TextView) findViewById(R.id.create_course_next);
        nextTv.setOnClickListener(this);

        saveTv= (TextView) findViewById(R.id.create_course_save_tv);
        saveTv.setOnClickListener(this);

        searchImg= (ImageView) findViewById(R.id.create_course_search_img);
        searchImg.setVisibility(View.INVISIBLE);

        backImg= (ImageView) findViewById(R.id.create_course_backImg);
        backImg.setOnClickListener(this);

        rel2= (RelativeLayout) findViewById(R.id.rel2);

        parent_rel= (RelativeLayout) findViewById(R.id.parent_rel);

        // All nine step fragments are created once and kept in fields, so the save switch can call
        // their save methods directly.
        one=new StepOne();
        two=new StepTwo();
        three=new StepThree();
        four=new StepFour();
        five=new StepFive();
        six=new StepSix();
        seven=new StepSeven();
        eight=new StepEight();
        nine=new StepNine();

        allStepFragments=new ArrayList<>();
        allStepFragments.add(one);
        allStepFragments.add(two);
        allStepFragments.add(three);
        allStepFragments.add(four);
        allStepFragments.add(five);
        allStepFragments.add(six);
        allStepFragments.add(seven);
        allStepFragments.add(eight);
        allStepFragments.add(nine);
        mViewpager= (CanotSlidingViewpager) findViewById(R.id.create_course_viewpager);
        mViewpager.setAdapter(new MyAdapter(getSupportFragmentManager(),allStepFragments));

    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        switch (id){
            //返回键
            case R.id.create_course_backImg:
                this.finish();
                break;
            //切换班级：本班，其他班
            case R.id.create_course_classSelectTv:
                //请求失败或无数据时菜单尚未创建
                if (classPopMenu!=null){
                    classPopMenu.showAsDropDown(v);
                }
                break;
            //上一个，修改第几步
            case R.id.create_course_prev_tv:
                // After going back there is always a later step, so next is shown again. For
                // example, going from 1 to 0 hides prev because step one is first.
                currentViewTag--;
                nextTv.setVisibility(View.VISIBLE);
                if (currentViewTag==0){
                    prevTv.setVisibility(View.INVISIBLE);
                }else {
                    prevTv.setVisibility(View.VISIBLE);
                }
                mViewpager.setCurrentItem(currentViewTag);
                whichStep.setText(allStep[currentViewTag]);
                break;
            //下一个
            case R.id.create_course_next:
                // Going from 7 to 8 hides next, because index 8 (step 九) is the last page; prev
                // always shows after moving forward.
                currentViewTag++;
                prevTv.setVisibility(View.VISIBLE);
                if (currentViewTag==8){
                    nextTv.setVisibility(View.INVISIBLE);
                }else {
                    nextTv.setVisibility(View.VISIBLE);
                }
                mViewpager.setCurrentItem(currentViewTag);
                whichStep.setText(allStep[currentViewTag]);
                break;
            //保存
            case R.id.create_course_save_tv:
                // Each case casts the field to its concrete step type to call that step's own save
                // method; index 8 makes no call.
                switch (currentViewTag){
                    case 0:
                        ((StepOne) one).saveStepOne();
                        break;
                    case 1:
                        ((StepTwo)two).saveStepTwoData();
                        break;
                    case 2:
                        ((StepThree)three).saveStepThreeData();
                        break;
                    case 3:
                        ((StepFour)four).saveFourData();
                        break;
                    case 4:
                        ((StepFive)five).saveFiveData();
                        break;
                    case 5:
                        ((StepSix)six).saveSixData();
                        break;
                    case 6:
                        ((StepSeven)seven).saveStepSevenData();
                        break;
                    case 7:
                        ((StepEight)eight).saveEightData();
                        break;
                    case 8:
                        break;
                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment currentFragment=allStepFragments.get(mViewpager.getCurrentItem());
        currentFragment.onActivityResult(requestCode,resultCode,data);
    }

    /**
     * 初始化班级paopmenu
     */
    private PopMenu classPopMenu;
    private PopupWindowAdapter classAdapter;
    private ArrayList<String> classContents;

    /**
     * 班级的固定项
     */
    private ActivityFixationEntity activityFixationEntity;

    /**
     * On message 0, a null entity, a success flag other than "1", or a null or empty list sets the
     * label to "暂无数据" and builds no menu. Otherwise the menu starts with "本班", followed by each
     * item's content. For example, two items give three entries, with "本班" shown.
     */
    Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    if (activityFixationEntity!=null){
                        if (!activityFixationEntity.getReturn().getSuccess().equals("1") || activityFixationEntity.getList()==null){
                            classSelectedTv.setText("暂无数据");
                        }else {
                            if (activityFixationEntity.getList().size()>0) {
                                ArrayList<String> listClass = new ArrayList<String>();
                                listClass.add("本班");
                                int size=activityFixationEntity.getList().size();
                                for (int i = 0; i < size; i++) {
                                    listClass.add(activityFixationEntity.getList().get(i).getItemContent());
                                }
                                initClassPopMenu(listClass);
                            }else {
                                classSelectedTv.setText("暂无数据");
                            }
                        }
                    }else {
                        classSelectedTv.setText("暂无数据");
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run too; this Handler does not
            // override it.
            return false;
        }
    });

    /**
     * 班级的固定项
     */
    public void getAllClass(){
        RequestParams params=new RequestParams("http://server.example/Item/GetItem");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        RoleJudgeTools.setUserCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("TypeCode","Grade");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("请求活动班级固定项成功",result);
                Gson g=new Gson();
                // The parsed result is stored in a field, and building the menu is left to the
                // handler through message 0.
                activityFixationEntity= g.fromJson(result, ActivityFixationEntity.class);
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failure is only logged. No menu is built, so classPopMenu stays null and the
                // class tap does nothing.
                Log.i("CreateCourse 固定项班级",ex.toString());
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
     * 初始化班级paopmenu
     * @param contents
     */
    public void initClassPopMenu(final ArrayList<String> contents){
        classSelectedTv.setText(contents.get(0));
        classAdapter=new PopupWindowAdapter(CreateCourse.this,contents);
        classPopMenu=new PopMenu(CreateCourse.this,contents,classAdapter);
        classPopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The label changes to the chosen entry before the network check, so a choice
                // shows even when offline.
                classSelectedTv.setText(contents.get(position));

                if (NetTools.isNetworkConnected(CreateCourse.this)){
                    if (contents.get(position).equals("本班")){
                    }
                }else {
                    ToastTool.Show(CreateCourse.this,"网络错误",0);
                }

                // The menu closes after every selection, whatever the network state.
                classPopMenu.dismiss();
            }
        });
    }

    /**
     * 判断是否存在键盘（其实用的是面积的大小）
     */
    public void judgeKeyBoardVisible(){
        //获取当activity最外层布局的监听
        parent_rel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout() {
                int height = parent_rel.getRootView().getHeight();
                // Root view height minus the layout height estimates the keyboard space. For
                // example, with root 1920, layout 1000 and screen 1920, the difference is 920,
                // which is above 640, so the bar is hidden.
                int heightDiff = height - parent_rel.getHeight();
                WindowManager wm = (WindowManager) getWindowManager();
                int screenHeight = wm.getDefaultDisplay().getHeight(); //屏幕高度
                if (heightDiff>(screenHeight/3)){
                    rel2.setVisibility(View.GONE);
                }else {
                    rel2.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
