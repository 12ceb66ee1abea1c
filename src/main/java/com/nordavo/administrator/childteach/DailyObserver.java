/*
 * Shows the daily observation screen, where two tab labels switch between an orbit fragment and a
 * children-performance fragment inside one frame, and a class label opens a drop-down of classes.
 * Fragments are added once and then hidden or shown, so each keeps its state, and currentFragment
 * tracks which one is visible. The class list depends on the logged-in user from Instance. Admins
 * or post holders fetch every class from the server, and the JSON reply is parsed and handed
 * through a Handler to setDataForMenu. Plain teachers get their own class fixed on the label, and
 * classCode1 holds the code of the selected class.
 */
package com.nordavo.administrator.childteach;

import android.annotation.TargetApi;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.entity.ChildEntity;
import com.nordavo.administrator.childteach.entity.ChildListEntity;
import com.nordavo.administrator.childteach.entity.ClassEntity;
import com.nordavo.administrator.childteach.entity.ClassListEntity;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.entity.LearningStoryEntity;
import com.nordavo.administrator.childteach.fragment.ChildrenPerformanceFragment;
import com.nordavo.administrator.childteach.fragment.OrbitFragment;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.tools.ToastTool;
import com.nordavo.administrator.childteach.views.MyScrollView;
import com.nordavo.administrator.childteach.views.PopMenu;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class DailyObserver extends FragmentActivity implements View.OnClickListener, MyScrollView.OnScrollListener {
    /**
     * 日常观察
     */

    private ImageView backToHomeImg;
    private ImageView toPersonalObserverImg;
    private ArrayList<String> popWindowContent;
    private ArrayList<String> classContent;
    private LearningStoryEntity learningStoryEntity;
    private ChildListEntity childListEntity;
    private ClassListEntity classListEntity;
    private PopupWindowAdapter mPopupWindowAdapter;//待选择提供数据源的popupwindow的适配器
    private PopupWindowAdapter classAdapter;//选择班级的popupwindow的适配器
    private PopMenu mPopMenu;//待选择的popupwindow
    private PopMenu classPopMenu;//选择班级的popupwindow
    private TextView titleTv;
    private TextView toptitleTv;

    private MyScrollView mScrollView;

    private TextView classSelectedTv;//小班名称的控件
    private ArrayList<ChildEntity> childEntities;
    private ArrayList<ClassEntity> classEntitys;
    //班号
    String classCode1;
    //fragment声明
    private Fragment mOrbitFragment;
    private Fragment mChildrenPerformanceFragment;
    /**
     * The fragment now visible in daily_observer_frameLayout; hideOrShowFragment hides it before
     * showing the next one and then updates it.
     */
    private Fragment currentFragment;
    private FragmentManager manager;
    /**
     * Begun in initData for the first add and begun anew on every click in onClick, since a
     * transaction can be committed only once.
     */
    private FragmentTransaction mTransaction;

    //选项字体控件
    private TextView mOrbitTv;
    private TextView mChildPerformenceTv;
    /*
    *主界面头部信息
    */
    private View topTitleView;
    private TextView daily_observer_classSelectTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState means no saved fragments are restored, and
        // initView adds a fresh OrbitFragment on each creation.
        super.onCreate(null);
        setContentView(R.layout.activity_daily_observer);
        // Order matters: initData creates the manager, first transaction, fragments and tab labels
        // that initView uses, and setTopTitle assigns daily_observer_classSelectTv before
        // initClassMenu writes to it.
        initData();
        initView();
        setTopTitle();
        initClassMenu();
    }

    public void setTopTitle() {
        topTitleView = findViewById(R.id.daily_observer_topTitle);
        toptitleTv = (TextView) findViewById(R.id.title_title);
        daily_observer_classSelectTv = (TextView) findViewById(R.id.daily_observer_classSelectTv);
        daily_observer_classSelectTv.setOnClickListener(this);
        toptitleTv.setText("");
    }

    public void initView() {
        backToHomeImg = (ImageView) findViewById(R.id.title_left_img);
        backToHomeImg.setOnClickListener(this);
        toPersonalObserverImg = (ImageView) findViewById(R.id.title_right_img);
        toPersonalObserverImg.setOnClickListener(this);
        //选择节点
        classSelectedTv = (TextView) findViewById(R.id.daily_observer_classSelectTv);
        classSelectedTv.setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.daily_observer_title);
        mScrollView = (MyScrollView) findViewById(R.id.daily_observer_scrollView);
        mScrollView.setOnScrollListener(this);
        mScrollView.smoothScrollTo(0, 0);
        // The orbit fragment is added directly rather than through hideOrShowFragment because
        // there is no current fragment yet to hide; its tab is then styled as selected.
        mTransaction.add(R.id.daily_observer_frameLayout, mOrbitFragment);
        currentFragment = mOrbitFragment;
        mTransaction.commit();
        mOrbitTv.setOnClickListener(this);
        mOrbitTv.setTextColor(getResources().getColor(R.color.white));
        mOrbitTv.setBackgroundColor(getResources().getColor(R.color.title_backgroundColor));
        mChildPerformenceTv.setOnClickListener(this);
    }

    public void initData() {
        manager = getSupportFragmentManager();
        mTransaction = manager.beginTransaction();
        mOrbitFragment = new OrbitFragment();
        mChildrenPerformanceFragment = new ChildrenPerformanceFragment();
        mOrbitTv = (TextView) findViewById(R.id.daily_observer_orbit_tv);
        mChildPerformenceTv = (TextView) findViewById(R.id.daily_observer_children_performance_tv);
    }


    @Override
    public void onClick(View v) {
        // A new transaction per click, because the previous one has already been committed.
        mTransaction = manager.beginTransaction();
        int id = v.getId();
        switch (v.getId()) {

            // classPopMenu stays null until setDataForMenu runs, i.e. while the class request is
            // pending, or for teachers and other non-admin users, so the tap does nothing then.
            case R.id.daily_observer_classSelectTv:
                if (classPopMenu != null) {
                    classPopMenu.showAsDropDown(v);
                }
                break;

            // Switching tabs hides the visible fragment, shows or adds the chosen one, restyles
            // the labels, scrolls to the top and only then commits.
            case R.id.daily_observer_orbit_tv:
                hideOrShowFragment(mTransaction, mOrbitFragment);
                setSelectedColor(id);
                mScrollView.smoothScrollTo(0, 0);
                mTransaction.commit();
                break;

            case R.id.daily_observer_children_performance_tv:
                hideOrShowFragment(mTransaction, mChildrenPerformanceFragment);
                setSelectedColor(id);
                mScrollView.smoothScrollTo(0, 0);
                mTransaction.commit();
                break;

            //返回主界面
            case R.id.title_left_img:
                Intent in = new Intent(this, MainActivity.class);
                startActivity(in);
                finish();
                break;

            //跳转到个人观察
            case R.id.title_right_img:
                Intent toPersonalObserver = new Intent(this, PersonalObserver.class);
                startActivity(toPersonalObserver);
                break;

            default:
                break;
        }
    }

    /**
     * Adds the fragment on first use and only shows it afterwards, so it is never added twice; the
     * caller must commit. Choosing the tab already current hides and then shows the same fragment,
     * leaving it visible.
     */
    public void hideOrShowFragment(FragmentTransaction transaction, Fragment fragment) {
        if (!fragment.isAdded()) {   // 先判断是否被add过
            transaction.hide(currentFragment).add(R.id.daily_observer_frameLayout, fragment);
        } else {
            transaction.hide(currentFragment).show(fragment);  // 隐藏当前的fragment，显示下一个
        }
        currentFragment = fragment;
    }

    //设置字体文字颜色
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setColor() {
        // Resets both tabs to the normal style; View.setBackground(Drawable) needs API 16, which
        // the JELLY_BEAN target annotation marks.
        mOrbitTv.setTextColor(getResources().getColor(R.color.title_backgroundColor));
        mOrbitTv.setBackground(getResources().getDrawable(R.drawable.observer_btn_normal_bg));
        mChildPerformenceTv.setTextColor(getResources().getColor(R.color.title_backgroundColor));
        mChildPerformenceTv.setBackground(getResources().getDrawable(R.drawable.observer_btn_normal_bg));
    }

    /**
     * Resets both tabs, then restyles only the one whose id matches; any other id leaves both in
     * the normal style.
     */
    public void setSelectedColor(int id) {
        if (id == R.id.daily_observer_orbit_tv) {
            setColor();
            mOrbitTv.setTextColor(getResources().getColor(R.color.white));
            mOrbitTv.setBackgroundColor(getResources().getColor(R.color.title_backgroundColor));
        }
        if (id == R.id.daily_observer_children_performance_tv) {
            setColor();
            mChildPerformenceTv.setTextColor(getResources().getColor(R.color.white));
            mChildPerformenceTv.setBackgroundColor(getResources().getColor(R.color.title_backgroundColor));
        }
    }

    /**
     * Above 50 the toolbar shows the screen name and the in-page title hides; from -49 to 50 this
     * reverses. E.g. 80 swaps them, 20 restores the page title, and -80 changes nothing.
     */
    @Override
    public void onScroll(int scrollY) {
        if (scrollY > 50) {
            toptitleTv.setText(getResources().getString(R.string.daily_observer));
            titleTv.setVisibility(View.INVISIBLE);
        } else if (scrollY > -50) {
            toptitleTv.setText("");
            titleTv.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The flags are compared as the strings "true" and "false". Admins or post holders load every
     * class, while a non-admin teacher gets the class from teacherInfo on a label made
     * unclickable. Any other user gets no list, and classCode1 stays null.
     */
    public void initClassMenu() {
        if (Instance.getUser().getIsAdmin().equals("true") || Instance.getUser().getIsPost().equals("true")) {
            adminGetAllClass();
        } else if (Instance.getUser().getIsAdmin().equals("false")
                && Instance.getUser().getIsTeacher().equals("true")) {
            daily_observer_classSelectTv.setText(Instance.getUser().getTeacherInfo().getClassName());
            daily_observer_classSelectTv.setClickable(false);
            classCode1 = Instance.getUser().getTeacherInfo().getClassCode();
        }

    }

    //    利用handler来异步请求信息，当请求到信息时，执行

    Handler handler = new Handler(new Handler.Callback() {
        // Built on the thread that constructs the activity, so message 0 runs setDataForMenu on
        // that thread's looper; returning false lets Handler's own handleMessage run as well.
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                setDataForMenu(classEntitys);
            }
            return false;
        }
    });

    /**
     * 校长身份则可以获取所有的班级信息
     */
    public void adminGetAllClass() {
        RequestParams params = new RequestParams("https://api.server.example/BasClass/PostQuery");
        // The request is sent as JSON with a 5-second connect timeout, carrying the fields
        // RoleJudgeTools adds plus the user's password.
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        RoleJudgeTools.setUserCodeAndKindCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("", result);
                // Gson reads the body as a JSON array of ClassEntity, stored in the field before
                // the message is sent so setDataForMenu sees the new list.
                Gson g = new Gson();
                classEntitys = g.fromJson(result, new TypeToken<List<ClassEntity>>() {
                }.getType());
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On error the user is told, and the request is not sent again.
                ToastTool.Show(DailyObserver.this, "网络错误", Toast.LENGTH_SHORT);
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
     * Label strings are built in the same order as classEntitys so one drop-down position indexes
     * both, and the first class is preselected with its code stored. A null or empty list yields a
     * single placeholder and an unclickable label, so classContent.get(0) always has an element.
     */
    public void setDataForMenu(final ArrayList<ClassEntity> classEntitys) {
        classContent = new ArrayList<>();
        if (classEntitys != null && classEntitys.size() > 0) {
            daily_observer_classSelectTv.setClickable(true);
            for (int i = 0; i < classEntitys.size(); i++) {
                classContent.add(classEntitys.get(i).getClassName());
            }
            classCode1 = classEntitys.get(0).getClassCode();
        } else {
            classContent.add("暂无班级");
            daily_observer_classSelectTv.setClickable(false);
        }

        daily_observer_classSelectTv.setText(classContent.get(0));
        classAdapter = new PopupWindowAdapter(this, classContent);
        classPopMenu = new PopMenu(this, classContent, classAdapter);
        classPopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                daily_observer_classSelectTv.setText(classContent.get(position));
                // position maps straight to classEntitys because classContent was filled in the
                // same order; e.g. position 2 selects the third class's name and code.
                classCode1 = classEntitys.get(position).getClassCode();
                classPopMenu.dismiss();
            }
        });
    }
}
