/*
 * Hosts a screen with a title bar, a custom scroll view and four tabs, and each tab is backed by a
 * fragment in one shared frame layout. initView adds the local-school fragment as the default page
 * and marks it as the visible one. Each tab click opens a fresh transaction, resets every tab to
 * its unselected look, highlights the chosen tab and swaps fragments through hideOrShowFragment
 * before committing. Scroll events show or clear the title text. onStart and onStop open and close
 * an App Indexing view action on a shared GoogleApiClient.
 */
package com.nordavo.administrator.childteach;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.nordavo.administrator.childteach.fragment.ChainSchoolFragment;
import com.nordavo.administrator.childteach.fragment.GoodTeacherCourseFragment;
import com.nordavo.administrator.childteach.fragment.LocalSchoolFragment;
import com.nordavo.administrator.childteach.fragment.QualitySchoolFragment;
import com.nordavo.administrator.childteach.views.MyScrollView;

//教育科研
public class TeachingResearch extends FragmentActivity implements View.OnClickListener, MyScrollView.OnScrollListener {

    private ImageView backImg;
    private TextView topTitleTv;
    private TextView setCourseTv;   //“我的授课”textView

    private MyScrollView myScrollView;

    private LinearLayout teacherCourseLl;
    private LinearLayout qualitySchoolLl;
    private LinearLayout chainSchoolLl;
    private LinearLayout localSchoolLl;
    private ImageView teacherCourseImg;
    private ImageView qualitySchoolImg;
    private ImageView chainSchoolImg;
    private ImageView localSchoolImg;
    private TextView teacherCourseTv;
    private TextView qualitySchoolTv;
    private TextView chainSchoolTv;
    private TextView localSchoolTv;

    private FragmentManager manager;
    /**
     * Replaced with a new transaction on each click, because a committed FragmentTransaction
     * cannot be reused.
     */
    private FragmentTransaction transaction;
    private Fragment goodTeacherCourseFragment;    //名师课堂
    private Fragment qualitySchoolFragment;    //品质学校
    private Fragment chainSchoolFragment;  //连锁学校
    private Fragment localSchoolFragment;  //本地学校
    /**
     * The fragment now shown in the frame layout; it is the one hidden on the next tab switch, so
     * it must be set before any click reaches hideOrShowFragment.
     */
    private Fragment currentFragment;

    private GoogleApiClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState keeps the fragment manager from restoring
        // saved fragments, so initView is the only place the default fragment gets added.
        super.onCreate(null);
        setContentView(R.layout.activity_teaching_research);

        // initView must run first because setView uses the views and fragments it assigns.
        initView();
        setView();

        // Only built here; it is connected in onStart and disconnected in onStop.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

    }

    public void initView() {
        backImg = (ImageView) findViewById(R.id.teaching_research_topTitle_leftImg);
        topTitleTv = (TextView) findViewById(R.id.teaching_research_topTitle_topTitleTv);
        setCourseTv = (TextView) findViewById(R.id.teaching_research_topTitle_rightTv);

        myScrollView = (MyScrollView) findViewById(R.id.teaching_research_myScrollView);

        teacherCourseLl = (LinearLayout) findViewById(R.id.good_teacher_course_tab);
        qualitySchoolLl = (LinearLayout) findViewById(R.id.quality_school_tab);
        chainSchoolLl = (LinearLayout) findViewById(R.id.chain_school_tab);
        localSchoolLl = (LinearLayout) findViewById(R.id.local_school_tab);
        teacherCourseImg = (ImageView) findViewById(R.id.teaching_research_tab_good_teacher_course_img);
        qualitySchoolImg = (ImageView) findViewById(R.id.teaching_research_tab_quality_school_img);
        chainSchoolImg = (ImageView) findViewById(R.id.teaching_research_tab_chain_school_img);
        localSchoolImg = (ImageView) findViewById(R.id.teaching_research_tab_local_school_img);
        teacherCourseTv = (TextView) findViewById(R.id.teaching_research_tab_good_teacher_course_tv);
        qualitySchoolTv = (TextView) findViewById(R.id.teaching_research_tab_quality_school_tv);
        chainSchoolTv = (TextView) findViewById(R.id.teaching_research_tab_chain_school_tv);
        localSchoolTv = (TextView) findViewById(R.id.teaching_research_tab_local_school_tv);

        manager = getSupportFragmentManager();
        // This transaction only sets up the default page; onClick starts its own.
        transaction = manager.beginTransaction();
        goodTeacherCourseFragment = new GoodTeacherCourseFragment();
        qualitySchoolFragment = new QualitySchoolFragment();
        chainSchoolFragment = new ChainSchoolFragment();
        localSchoolFragment = new LocalSchoolFragment();
        // The local-school tab starts out highlighted to match the fragment added below.
        localSchoolImg.setBackgroundResource(R.mipmap.this_yuan);
        localSchoolTv.setTextColor(getResources().getColor(R.color.this_yuan));
        transaction.add(R.id.teaching_research_frame_layout, localSchoolFragment);
        // Recording the default here lets the first tab click hide it.
        currentFragment = localSchoolFragment;
        // commit schedules the add on the main thread rather than running it at once.
        transaction.commit();
        ((LocalSchoolFragment) localSchoolFragment).getGrade();   //默认页打开时加载

    }

    public void setView() {
        topTitleTv.setText("");
        backImg.setOnClickListener(this);
        setCourseTv.setOnClickListener(this);
        // Starts the page scrolled to the top.
        myScrollView.smoothScrollTo(0,0);
        myScrollView.setOnScrollListener(this);
        teacherCourseLl.setOnClickListener(this);
        qualitySchoolLl.setOnClickListener(this);
        chainSchoolLl.setOnClickListener(this);
        localSchoolLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click gets a new transaction, even for the back and "my course" views, which add
        // no operations to it.
        transaction = manager.beginTransaction();
        switch (v.getId()) {
            case R.id.teaching_research_topTitle_leftImg:
                finish();
                break;
            case R.id.teaching_research_topTitle_rightTv://我的授课
                Intent intent = new Intent(TeachingResearch.this,UnclosedCourseActivity.class);
                startActivity(intent);
                break;
            case R.id.good_teacher_course_tab : //名师课堂
                // The reset must come before the highlight, or it would overwrite the chosen tab's
                // icon and color.
                setMenuImgAndTv();
                teacherCourseImg.setBackgroundResource(R.mipmap.home_press);
                teacherCourseTv.setTextColor(getResources().getColor(R.color.this_yuan));
                // Clicking the tab already shown gives hide(current) then show(same) in one
                // transaction, and the fragment ends up visible.
                hideOrShowFragment(transaction,goodTeacherCourseFragment);
                // Each tab switch scrolls back to the top.
                myScrollView.smoothScrollTo(0,0);
                break;
            case R.id.local_school_tab :  //本地学校
                // getGrade on the tab's fragment is called before the switch, as for the default
                // page in initView.
                setMenuImgAndTv();
                ((LocalSchoolFragment) localSchoolFragment).getGrade();
                localSchoolImg.setBackgroundResource(R.mipmap.this_yuan);
                localSchoolTv.setTextColor(getResources().getColor(R.color.this_yuan));
                hideOrShowFragment(transaction,localSchoolFragment);
                myScrollView.smoothScrollTo(0,0);
                break;
            case R.id.chain_school_tab :  //连锁学校
                setMenuImgAndTv();
                ((ChainSchoolFragment) chainSchoolFragment).getGrade();
                chainSchoolImg.setBackgroundResource(R.mipmap.chain);
                chainSchoolTv.setTextColor(getResources().getColor(R.color.this_yuan));
                hideOrShowFragment(transaction,chainSchoolFragment);
                myScrollView.smoothScrollTo(0,0);
                break;
            case R.id.quality_school_tab : //品质学校
                setMenuImgAndTv();
                ((QualitySchoolFragment) qualitySchoolFragment).getGrade();
                qualitySchoolImg.setBackgroundResource(R.mipmap.high_grade);
                qualitySchoolTv.setTextColor(getResources().getColor(R.color.this_yuan));
                hideOrShowFragment(transaction,qualitySchoolFragment);
                myScrollView.smoothScrollTo(0,0);
                break;
        }
        // One commit covers whatever the chosen case queued.
        transaction.commit();
    }

    /**
     * Needs an uncommitted transaction and a non-null currentFragment. Fragments are hidden, never
     * removed, so each keeps its instance and view state across tab switches.
     */
    public void hideOrShowFragment(FragmentTransaction transaction,Fragment fragment){
        if (!fragment.isAdded()){
            // First visit: the fragment is not yet in the manager, so it is added to the frame
            // layout, which shows it. For example, a first click on the chain-school tab hides
            // local-school and adds chain-school.
            transaction.hide(currentFragment).add(R.id.teaching_research_frame_layout,fragment);
        }else{
            // Later visits only toggle visibility, which avoids adding the same fragment twice.
            transaction.hide(currentFragment).show(fragment);
        }
        // Updated right away, even though the transaction has not been committed yet, so the next
        // switch hides this fragment.
        currentFragment = fragment;

    }

    /**
     * Sets all four tabs to their unselected icons and white text. The caller then re-highlights
     * one tab.
     */
    public void setMenuImgAndTv(){
        teacherCourseImg.setBackgroundResource(R.mipmap.home);
        qualitySchoolImg.setBackgroundResource(R.mipmap.high_grade1);
        chainSchoolImg.setBackgroundResource(R.mipmap.chain1);
        localSchoolImg.setBackgroundResource(R.mipmap.this_yuan1);
        teacherCourseTv.setTextColor(getResources().getColor(R.color.white));
        qualitySchoolTv.setTextColor(getResources().getColor(R.color.white));
        chainSchoolTv.setTextColor(getResources().getColor(R.color.white));
        localSchoolTv.setTextColor(getResources().getColor(R.color.white));
        // Clears the title, which stays blank until a scroll event above 50 sets it again.
        topTitleTv.setText("");
    }

    @Override
    public void onScroll(int scrollY) {
        // A scrollY of 60 shows the title, 20 clears it, and -80 matches neither branch and leaves
        // the title unchanged.
        if(scrollY  > 50){
            topTitleTv.setText(getResources().getString(R.string.teaching_discuss));
        }else if(scrollY > -50){
            topTitleTv.setText("");
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The client must be connected before the view action can be started on it.
        client.connect();
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "TeachingResearch Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.nordavo.administrator.childteach/http/host/path")
        );
        AppIndex.AppIndexApi.start(client, viewAction);
    }

    @Override
    public void onStop() {
        super.onStop();

        // The action is rebuilt with the same type, title and URIs so that end matches the action
        // started in onStart.
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "TeachingResearch Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.nordavo.administrator.childteach/http/host/path")
        );
        AppIndex.AppIndexApi.end(client, viewAction);
        // Disconnects only after the action has been ended on the still-open client.
        client.disconnect();
    }
}
