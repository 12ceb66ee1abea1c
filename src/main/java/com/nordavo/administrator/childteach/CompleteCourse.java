/*
 * Activity screen with a class selector and two tabs that swap fragments inside one frame layout,
 * while a header title reacts to scrolling. onCreate binds views, resolves the class list and then
 * wires listeners and shows the first tab. Users flagged as both admin and teacher get their
 * classes from an HTTP POST whose JSON reply is parsed by Gson and handed to a Handler, which
 * builds the popup menu. Teacher-only users take the class straight from their teacher info.
 * classCode2 holds whichever class is currently chosen.
 */
package com.nordavo.administrator.childteach;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.entity.ChildEntity;
import com.nordavo.administrator.childteach.entity.ChildListEntity;
import com.nordavo.administrator.childteach.entity.ClassEntity;
import com.nordavo.administrator.childteach.entity.ClassListEntity;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.entity.LearningStoryEntity;
import com.nordavo.administrator.childteach.fragment.CActivityFragment;
import com.nordavo.administrator.childteach.fragment.CThemeActivityFragment;
import com.nordavo.administrator.childteach.views.MyScrollView;
import com.nordavo.administrator.childteach.views.PopMenu;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CompleteCourse extends AppCompatActivity implements View.OnClickListener, MyScrollView.OnScrollListener {
    private ImageView backToHome;
    private TextView topTitleTv;
    private TextView classSelectedTv;
    private FragmentTransaction mTransaction;
    private TextView titleTv;
    private MyScrollView mScrollView;
    private ArrayList<ClassEntity> classEntitys;
    private PopupWindowAdapter mPopupWindowAdapter;
    private PopMenu mPopMenu;
    private ArrayList<String> popWindowContent;
    private ArrayList<ChildEntity> childEntities;//宝贝列表
    private ChildListEntity childListEntity;//宝贝列表实体
    private ClassListEntity classListEntity;//班级列表实体
    private TextView activityTv;
    private TextView themeActivityTv;
    /**
     * Both tab fragments are created once in initView and reused, so switching tabs hides and
     * shows them rather than replacing them.
     */
    private Fragment cActivityFragment;
    private Fragment cThemeActivityFragment;
    private FragmentManager manager;
    /**
     * Tracks the fragment now visible so the next tab switch knows which one to hide.
     */
    private Fragment currentFragment;
    private LearningStoryEntity learningStoryEntity;
    //班级id
    public String classCode2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before getMclass, because getMclass writes to classSelectedTv, and
        // setView needs the fragments and manager that initView creates.
        super.onCreate(null);
        setContentView(R.layout.activity_complete_course);
        initView();
        getMclass();
        setView();
    }

    public void initView() {
        backToHome = (ImageView) findViewById(R.id.complete_course_topTitle_leftImg);
        topTitleTv = (TextView) findViewById(R.id.complete_course_topTitle_topTitleTv);
        titleTv = (TextView) findViewById(R.id.complete_course_titleTv);
        classSelectedTv = (TextView) findViewById(R.id.complete_course_classSelectTv);
        activityTv = (TextView) findViewById(R.id.complete_course_activity_tv);
        themeActivityTv = (TextView) findViewById(R.id.complete_course_theme_activity_tv);
        mScrollView= (MyScrollView) findViewById(R.id.complete_course_myScrollView);
        mScrollView.smoothScrollTo(0,0);
        cActivityFragment = new CActivityFragment();
        cThemeActivityFragment = new CThemeActivityFragment();
        // The activity tab is the initial current fragment; setView adds it to the frame so later
        // switches can hide it.
        currentFragment = cActivityFragment;
        manager = getSupportFragmentManager();
    }

    /**
     * Only the activity tab is added here and given the highlighted colours; the theme tab's
     * fragment is added lazily on its first click.
     */
    public void setView() {
        topTitleTv.setText("");
        backToHome.setOnClickListener(this);
        classSelectedTv.setOnClickListener(this);
        activityTv.setOnClickListener(this);
        themeActivityTv.setOnClickListener(this);
        mTransaction = manager.beginTransaction();
        mTransaction.add(R.id.complete_course_frame_layout,cActivityFragment);
        currentFragment = cActivityFragment;
        mTransaction.commit();
        activityTv.setBackgroundColor(getResources().getColor(R.color.title_backgroundColor));
        activityTv.setTextColor(getResources().getColor(R.color.white));
        mScrollView.setOnScrollListener(this);

    }

    /**
     * View.setBackground needs API 16, which the annotation declares.
     */
    @TargetApi(16)
    public void setColor(){
        activityTv.setTextColor(getResources().getColor(R.color.title_backgroundColor));
        activityTv.setBackground(this.getResources().getDrawable(R.drawable.observer_btn_normal_bg));
        themeActivityTv.setTextColor(getResources().getColor(R.color.title_backgroundColor));
        themeActivityTv.setBackground(this.getResources().getDrawable(R.drawable.observer_btn_normal_bg));
    }

    /**
     * Highlights the tab whose view id is passed. Any other id leaves both tabs unchanged, because
     * setColor is only called inside the matching branch.
     */
    public void setSelectedColor(int id){
        if (id == R.id.complete_course_activity_tv) {
            setColor();
            activityTv.setTextColor(getResources().getColor(R.color.white));
            activityTv.setBackgroundColor(getResources().getColor(R.color.title_backgroundColor));
        }
        if (id == R.id.complete_course_theme_activity_tv) {
            setColor();
            themeActivityTv.setTextColor(getResources().getColor(R.color.white));
            themeActivityTv.setBackgroundColor(getResources().getColor(R.color.title_backgroundColor));
        }
    }

    /**
     * Users with neither flag set get no class text, no classCode2 and no popup menu, so clicks on
     * the class selector do nothing for them.
     */
    public void getMclass(){
        //初始化班级列表
        if (Instance.getUser().getIsAdmin().equals("true") && Instance.getUser().getIsTeacher().equals("true")) {
            adminGetAllClass();
        } else if (Instance.getUser().getIsTeacher().equals("true")) {
            classSelectedTv.setText(Instance.getUser().getTeacherInfo().getClassName());
            classCode2 = Instance.getUser().getTeacherInfo().getClassCode();
        }
    }

    //初始化选择班级菜单
    public  void initClassMenu() {
        popWindowContent = new ArrayList<String>();
        if (classEntitys != null && classEntitys.size() > 0) {
            for (int i = 0; i < classEntitys.size(); i++) {
                popWindowContent.add(classEntitys.get(i).getClassName());
                Log.i("班级", classEntitys.get(i).getClassCode() + "");
            }
        } else {
            popWindowContent.add("暂无班级");
        }
        // popWindowContent always holds at least one entry at this point, so get(0) cannot go out
        // of range.
        classSelectedTv.setText(popWindowContent.get(0));
        if (classEntitys != null && classEntitys.size() > 0) {
            classCode2 = classEntitys.get(0).getClassCode();
        }
        mPopupWindowAdapter = new PopupWindowAdapter(this, popWindowContent);
        mPopMenu = new PopMenu(this, popWindowContent, mPopupWindowAdapter);
        mPopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //设置popmenu的item点击事件
                classSelectedTv.setText(popWindowContent.get(position));
                // The bound check stops the placeholder entry from indexing into an empty or null
                // class list.
                if (classEntitys != null && position < classEntitys.size()) {
                    classCode2 = classEntitys.get(position).getClassCode();
                }
                mPopMenu.dismiss();
            }
        });
    }


    /*由管理员得到所有班级*/
    public void adminGetAllClass() {
        RequestParams params = new RequestParams("http://app-server.example/BasClass/PostQuery");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        // Credentials come from the admin info when both flags are true, and from the teacher info
        // when only the teacher flag is.
        if (Instance.getUser().getIsAdmin().equals("true") && Instance.getUser().getIsTeacher().equals("true")) {
            params.addBodyParameter("UserCode", Instance.getUser().getAdminInfo().getUserCode());
            params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
            params.addBodyParameter("KindCode", Instance.getUser().getAdminInfo().getKindCode());
        } else if (Instance.getUser().getIsTeacher().equals("true")) {
            params.addBodyParameter("UserCode", Instance.getUser().getTeacherInfo().getUserCode());
            params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
            params.addBodyParameter("KindCode", Instance.getUser().getTeacherInfo().getKindCode());
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            /*参数
                UserCode：用户id
                PassWord：密码
                KindCode
                返回
                班级列表*/
            @Override
            public void onSuccess(String result) {
                Log.i("", result);
                Gson g = new Gson();
                // The reply is read as a JSON array of ClassEntity objects.
                classEntitys = g.fromJson(result,
                        new TypeToken<List<ClassEntity>>() {
                        }.getType());
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("", ex.toString());
                initClassMenu();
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
     * Built with the Callback constructor, so messages run on the looper of the thread that
     * creates the activity. Returning false lets Handler's own handleMessage run as well.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            //0,代表得到classList
            if(msg.what == 0){
                initClassMenu();
            }
            return false;
        }
    });

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A fresh transaction is started on every click and committed at the end, even for
        // branches that add nothing to it.
        mTransaction = manager.beginTransaction();
        switch (id) {
            case R.id.complete_course_topTitle_leftImg:
                finish();
                finish();
                break;
            case R.id.complete_course_classSelectTv:
                if (Instance.getUser().getIsAdmin().equals("true") && Instance.getUser().getIsTeacher().equals("true")) {
                    if (mPopMenu != null) {
                        mPopMenu.showAsDropDown(v);
                    }
                } else if (Instance.getUser().getIsTeacher().equals("true")) {
                    // This return skips the commit below, so the transaction begun for this click
                    // is never committed.
                    return;
                }
                break;
            case R.id.complete_course_activity_tv:
                // The scroll resets to the top on every tab switch, which also brings the
                // scroll-driven header back to its starting state.
                mScrollView.smoothScrollTo(0,0);
                hideOrShowFragment(mTransaction,cActivityFragment);
                setSelectedColor(id);
                break;
            case R.id.complete_course_theme_activity_tv:
                mScrollView.smoothScrollTo(0,0);
                hideOrShowFragment(mTransaction,cThemeActivityFragment);
                setSelectedColor(id);
                break;
        }
        mTransaction.commit();
    }

    /**
     * Hides the current fragment and adds the target the first time, or shows it on later calls.
     * Example: starting on the activity tab, a theme click hides the activity fragment and adds
     * the theme one. A later activity click hides the theme fragment and shows the activity one.
     * Clicking the tab already showing hides and shows the same fragment in one transaction.
     */
    public void hideOrShowFragment(FragmentTransaction transaction,Fragment fragment){
        if (!fragment.isAdded()){
            transaction.hide(currentFragment).add(R.id.complete_course_frame_layout, fragment);
        }else {
            transaction.hide(currentFragment).show(fragment);
        }
        currentFragment = fragment;
    }

    @Override
    public void onScroll(int scrollY) {
        if (scrollY > 50){
            topTitleTv.setText(getResources().getString(R.string.complete_course));
            titleTv.setVisibility(View.INVISIBLE);
        }else if (scrollY >-50 ){
            topTitleTv.setText("");
            titleTv.setVisibility(View.VISIBLE);
        }
    }
}
