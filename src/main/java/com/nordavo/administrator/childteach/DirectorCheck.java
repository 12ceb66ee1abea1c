/*
 * Shows a course in one screen with three tab fragments that share a frame layout, a title that
 * swaps as the page scrolls, and one action button. onCreate reads the course id and class name
 * from the intent, then initView wires the views and adds the first fragment. Each tab click
 * recolors the tabs, hides the current fragment and shows or adds the chosen one through
 * hideOrShowFragment, and sets the action button's text. That text acts as the mode: "批注"
 * screenshots the screen and opens Scrawl, while "保存" asks the feedback fragment to save. Course
 * data that a fragment reports through getData is kept in a static field.
 */
package com.nordavo.administrator.childteach;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.entity.BrowserCourseEntity;
import com.nordavo.administrator.childteach.fragment.ActivityContentFragment1;
import com.nordavo.administrator.childteach.fragment.LearningListFragment1;
import com.nordavo.administrator.childteach.fragment.TeachingFeedbackFragment1;
import com.nordavo.administrator.childteach.tools.BytesBitmap;
import com.nordavo.administrator.childteach.tools.ImageUtils;
import com.nordavo.administrator.childteach.views.MyScrollView;
import com.nordavo.administrator.childteach.views.PopMenu;

import java.util.ArrayList;

/**
 * The activity itself is the click listener for the back image, the three tabs and the action
 * button, the scroll listener for the scroll view, and the data callback target for the
 * activity-content fragment.
 */
public class DirectorCheck extends FragmentActivity implements View.OnClickListener, MyScrollView.OnScrollListener,ActivityContentFragment1.OnDataGetListner{
    private ImageView backImg;//返回按钮
    private TextView topTitleTv;//固定的标题
    private TextView titleTv;//总的标题的文本对象
    private TextView classTv;//显示班级的文本对象
    private TextView commentTv;//批注或者保存的文本对象
    private MyScrollView myScrollView;//自定义的滚动视图
    private TextView activityContentTv, learningListTv, teachingFeedbackTv;//切换菜单的文本
    private FragmentTransaction transaction;//定义FragmentTransaction对象
    private Fragment activityContentFragment, learningListFragment, teachingFeedbackFragment;//定义Fragment
    private FragmentManager manager;//定义FragmentManager事务对象
    private ArrayList<String> classContent;//班级名称的容器
    private PopMenu classMenu;//班级名称的弹出菜单对象
    private PopupWindowAdapter classAdapter;//班级名称适配器对象
    /**
     * Public and static, so it can be read without an activity instance; each onCreate overwrites
     * it, and it is null when the intent has no "id" extra.
     */
    public static String id;//发布的ID号
    private String className;//班级名称
    /**
     * The fragment now visible: hideOrShowFragment hides it before the switch, and
     * onActivityResult forwards results to it.
     */
    private Fragment currentFragment;//当前的Fragment
    public static BrowserCourseEntity browserCourseEntity;//获取的课程内容
    public ProgressBar bar;//进度条

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        setContentView(R.layout.activity_director_check);
        id = getIntent().getStringExtra("id");//获取课程的ID
        className = getIntent().getStringExtra("className");
        initView();//初始化视图
    }

    //初始化视图
    public void initView() {
        backImg = (ImageView) findViewById(R.id.backImg);//返回按钮
        backImg.setOnClickListener(this);

        topTitleTv = (TextView) findViewById(R.id.topTitleTv);//标题的文本对象
        titleTv = (TextView) findViewById(R.id.titleTv);//文本对象

        classTv = (TextView) findViewById(R.id.classTv);
        classTv.setText(className);

        commentTv = (TextView) findViewById(R.id.comment_tv);//批注
        commentTv.setOnClickListener(this);

        myScrollView = (MyScrollView) findViewById(R.id.scrollView);//自定义的滚动视图
        myScrollView.smoothScrollTo(0, 0);
        myScrollView.setOnScrollListener(this);

        activityContentTv = (TextView) findViewById(R.id.activity_content_tv);//活动内容
        activityContentTv.setOnClickListener(this);

        learningListTv = (TextView) findViewById(R.id.learning_list_tv);//学习清单
        learningListTv.setOnClickListener(this);

        teachingFeedbackTv = (TextView) findViewById(R.id.teaching_feedback_tv);//教学反馈
        teachingFeedbackTv.setOnClickListener(this);

        // All three fragments are built up front, but only the first is added here; the others are
        // added the first time their tab is chosen.
        activityContentFragment = new ActivityContentFragment1();
        learningListFragment = new LearningListFragment1();
        teachingFeedbackFragment = new TeachingFeedbackFragment1();
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        activityContentTv.setTextColor(getResources().getColor(R.color.gray));//加载活动内容Fragment,并加载文本颜色
        transaction.add(R.id.frameLayout, activityContentFragment);
        currentFragment = activityContentFragment;
        transaction.commit();
    }

    //初始化文本的颜色
    public void initTabTextColor() {
        // All tabs are reset to white so that the caller can then grey out only the selected tab.
        activityContentTv.setTextColor(getResources().getColor(R.color.white));
        learningListTv.setTextColor(getResources().getColor(R.color.white));
        teachingFeedbackTv.setTextColor(getResources().getColor(R.color.white));
    }

    //隐藏和显示Fragment
    public void hideOrShowFragment(FragmentTransaction transaction, Fragment fragment) {
        // The first selection of a fragment adds it and later ones only show it, so each fragment
        // is added at most once and keeps its state while hidden.
        if (!fragment.isAdded()) {
            transaction.hide(currentFragment).add(R.id.frameLayout, fragment);
        } else {
            transaction.hide(currentFragment).show(fragment);
        }
        // Updated after the operations are queued, so the next switch hides this fragment.
        currentFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A new transaction is started on every click and committed at the end; for back and
        // action-button clicks it stays empty.
        transaction = manager.beginTransaction();
        // This local id shadows the static course id field inside onClick.
        int id = v.getId();
        switch (id) {
            case R.id.backImg:
                finish();//返回上一个Activity
                break;
            case R.id.activity_content_tv:
                initTabTextColor();//初始化文本颜色
                activityContentTv.setTextColor(getResources().getColor(R.color.gray));//设置选择的文本的颜色
                hideOrShowFragment(transaction, activityContentFragment);//显示和隐藏Fragment
                commentTv.setText("批注");//按钮显示批注
                break;
            case R.id.learning_list_tv:
                initTabTextColor();
                learningListTv.setTextColor(getResources().getColor(R.color.gray));
                hideOrShowFragment(transaction, learningListFragment);
                commentTv.setText("批注");
                break;
            case R.id.teaching_feedback_tv:
                initTabTextColor();
                teachingFeedbackTv.setTextColor(getResources().getColor(R.color.gray));
                hideOrShowFragment(transaction, teachingFeedbackFragment);
                commentTv.setText("保存");
                break;
            case R.id.comment_tv:
                // The button text is the mode flag, so these literals must match the ones the tab
                // cases set exactly; the "保存" branch casts teachingFeedbackFragment, which
                // initView always creates as a TeachingFeedbackFragment1.
                String type = commentTv.getText().toString();
                if (type.equals("批注")) {
                    // The current screen is captured as a bitmap, turned into bytes and passed to
                    // Scrawl as the "bitmapBytes" extra.
                    Bitmap b = ImageUtils.getandSaveCurrentImage(this);//截取当前界面图片
                    byte[] bytes = BytesBitmap.getBytes(b);//获取bytes
                    Intent in = new Intent(this, Scrawl.class);//批注界面
                    in.putExtra("bitmapBytes", bytes);//传递数据
                    startActivity(in);//跳转到批注界面
                } else if (type.equals("保存")) {
                    ((TeachingFeedbackFragment1) teachingFeedbackFragment).saveData();
                }
                break;
        }
        transaction.commit();
    }


    @Override
    public void onScroll(int scrollY) {
        // A threshold of 50 picks the title: at scrollY 80 the fixed top title shows, at 30 the
        // main title shows, and at -60 neither branch runs, so visibility is left unchanged.
        if (scrollY > 50) {
            topTitleTv.setVisibility(View.VISIBLE);
            titleTv.setVisibility(View.INVISIBLE);
        } else if (scrollY > -50) {
            topTitleTv.setVisibility(View.INVISIBLE);
            titleTv.setVisibility(View.VISIBLE);
        }
    }

    //获取信息
    @Override
    public void getData(BrowserCourseEntity browserCourseEntity) {
        // Kept in the static field so that other code can read it through
        // DirectorCheck.browserCourseEntity.
        DirectorCheck.browserCourseEntity = browserCourseEntity;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment that is visible gets the result; hidden fragments do not see it.
        currentFragment.onActivityResult(requestCode, resultCode, data);//调用对应Fragment的onActivityResult()方法
    }
}
