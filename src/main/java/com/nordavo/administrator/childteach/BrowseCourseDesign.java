/*
 * Hosts the course design browsing screen, where three tab labels switch between three fragments
 * in one frame, a back image closes the screen, and a class label opens a popup of three class
 * names. The fragments are created once in initView. hideOrShowFragment adds each one to the frame
 * the first time it is selected and afterwards only hides and shows, while currentFragment tracks
 * which one is visible. The selected tab's label is gray and the others are white. The scroll
 * position toggles between a top title and the in-page title. The activity-content fragment hands
 * a BrowserCourseEntity back through getData, and it is kept in a static field alongside the
 * intent's id.
 */
package com.nordavo.administrator.childteach;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.entity.BrowserCourseEntity;
import com.nordavo.administrator.childteach.fragment.ActivityContentFragment;
import com.nordavo.administrator.childteach.fragment.LearningListFragment;
import com.nordavo.administrator.childteach.fragment.TeachingFeedbackFragment;
import com.nordavo.administrator.childteach.views.MyScrollView;
import com.nordavo.administrator.childteach.views.PopMenu;

import java.util.ArrayList;

//浏览课程设计主页
public class BrowseCourseDesign extends FragmentActivity implements View.OnClickListener, MyScrollView.OnScrollListener, ActivityContentFragment.OnDataGetListner {

    /**
     * Static, so other classes can read it without a reference to this activity. It is null if the
     * launching intent has no id extra, and each new instance overwrites it.
     */
    public static String id;
    public static BrowserCourseEntity browserCourseEntity;
    private FragmentManager manager;
    /**
     * Reassigned at the start of each click, because a FragmentTransaction can be committed only
     * once.
     */
    private FragmentTransaction transaction;
    private Fragment activityContentFragment, learningListFragment, teachingFeedbackFragment, currentFragment;
    private TextView topTitleTv, titleTv, classTv, activityContentTv, learningListTv, teachingFeedbackTv;
    private ImageView backImg;
    private PopMenu classMenu;
    private MyScrollView myScrollView;
    private ArrayList<String> classContent;
    private PopupWindowAdapter classAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of the saved state means the framework restores no earlier
        // fragments, so the fresh ones added in initView are the only ones in the frame.
        super.onCreate(null);
        setContentView(R.layout.activity_browse_course_design);
        id = getIntent().getStringExtra("id");

        initView();
        initMenu();
    }

    public void initView() {
        backImg = (ImageView) findViewById(R.id.backImg);
        backImg.setOnClickListener(this);
        topTitleTv = (TextView) findViewById(R.id.topTitleTv);
        titleTv = (TextView) findViewById(R.id.titleTv);
        classTv = (TextView) findViewById(R.id.classTv);
        classTv.setOnClickListener(this);
        myScrollView = (MyScrollView) findViewById(R.id.scrollView);
        myScrollView.smoothScrollTo(0, 0);
        myScrollView.setOnScrollListener(this);
        activityContentTv = (TextView) findViewById(R.id.activity_content_tv);
        activityContentTv.setOnClickListener(this);
        learningListTv = (TextView) findViewById(R.id.learning_list_tv);
        learningListTv.setOnClickListener(this);
        teachingFeedbackTv = (TextView) findViewById(R.id.teaching_feedback_tv);
        teachingFeedbackTv.setOnClickListener(this);

        activityContentFragment = new ActivityContentFragment();
        learningListFragment = new LearningListFragment();
        teachingFeedbackFragment = new TeachingFeedbackFragment();
        manager = getSupportFragmentManager();
        // The first tab starts selected. Its label is gray, and its fragment is added and made
        // current in this first transaction, before any tab click can hide it.
        transaction = manager.beginTransaction();
        activityContentTv.setTextColor(getResources().getColor(R.color.gray));
        transaction.add(R.id.frameLayout, activityContentFragment);
        currentFragment = activityContentFragment;
        transaction.commit();
    }

    public void initMenu() {
        classContent = new ArrayList<>();
        classContent.add("大一班");
        classContent.add("大二班");
        classContent.add("大三班");
        classAdapter = new PopupWindowAdapter(this, classContent);
        classMenu = new PopMenu(this, classContent, classAdapter);
        classMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                classTv.setText(classContent.get(position));
                classMenu.dismiss();
            }
        });

    }

    /**
     * Resets all three tab labels to white so that the caller can then mark only the chosen one
     * gray.
     */
    public void initTabTextColor() {
        activityContentTv.setTextColor(getResources().getColor(R.color.white));
        learningListTv.setTextColor(getResources().getColor(R.color.white));
        teachingFeedbackTv.setTextColor(getResources().getColor(R.color.white));
    }

    public void hideOrShowFragment(FragmentTransaction transaction, Fragment fragment) {
        // The first selection adds the fragment to the frame, and later ones show the existing
        // instance, so each fragment keeps its view and state between switches. In both cases the
        // outgoing fragment is hidden rather than removed.
        if (!fragment.isAdded()) {
            transaction.hide(currentFragment).add(R.id.frameLayout, fragment);
        } else {
            transaction.hide(currentFragment).show(fragment);
        }
        currentFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Every click opens a new transaction and commits it at the end. For the back and class
        // views nothing is added, so that commit is empty.
        transaction = manager.beginTransaction();
        switch (v.getId()) {
            case R.id.backImg:
                finish();
                break;
            case R.id.classTv:
                classMenu.showAsDropDown(v);
                break;
            case R.id.activity_content_tv:
                initTabTextColor();
                activityContentTv.setTextColor(getResources().getColor(R.color.gray));
                hideOrShowFragment(transaction, activityContentFragment);
                break;
            case R.id.learning_list_tv:
                initTabTextColor();
                learningListTv.setTextColor(getResources().getColor(R.color.gray));
                hideOrShowFragment(transaction, learningListFragment);
                break;
            case R.id.teaching_feedback_tv:
                initTabTextColor();
                teachingFeedbackTv.setTextColor(getResources().getColor(R.color.gray));
                hideOrShowFragment(transaction, teachingFeedbackFragment);
                break;
            default:

                break;
        }
        transaction.commit();
    }

    @Override
    public void onScroll(int scrollY) {
        // Past 50, the top bar shows the course design title and the in-page title is hidden but
        // keeps its space. Between -50 and 50 this is reversed, and at -50 or below nothing
        // changes.
        if (scrollY > 50) {
            topTitleTv.setText(getResources().getString(R.string.course_design));
            titleTv.setVisibility(View.INVISIBLE);
        } else if (scrollY > -50) {
            topTitleTv.setText("");
            titleTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getData(BrowserCourseEntity browserEntity) {
        browserCourseEntity = browserEntity;
    }
}
