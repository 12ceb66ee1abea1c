/*
 * Runs an observation screen where the user picks a class, a child and a date, and switches
 * between two tab fragments that share one frame. On start, the user's role decides where the
 * class list comes from: admins and post holders fetch every class over HTTP, and teachers get
 * their own class. Either path then fetches that class's children, and picking another class
 * fetches them again. Whenever the chosen child or date changes, each registered
 * OnChildCodeChangeListener is called with ChildCode, while the date is kept in the public field
 * str.
 */
package com.nordavo.administrator.childteach;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.entity.Children_entity;
import com.nordavo.administrator.childteach.entity.ClassEntity;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.fragment.ChildPerformanceIndicatorFragment;
import com.nordavo.administrator.childteach.fragment.PersonalObserverObitFragment;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.views.MyScrollView;
import com.nordavo.administrator.childteach.views.PopMenu;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PersonalObserver extends FragmentActivity implements View.OnClickListener, MyScrollView.OnScrollListener {

    private ImageView manyPersonObserverImg, backImg;
    private View view = null;
    private TextView titleTv, dateTv, personal_observer_studentNameTv, topTitleTv, classSelectedTv, mOrbitTv, mChildPerformenceTv;
    private ArrayList<String> studenPopWindowContent, classPopWindowContent, classContent;
    private DatePickerPopWindow popWindow;
    private MyScrollView mScrollView;
    private AlertDialog dialog;
    private FragmentManager manager;
    private FragmentTransaction mTransaction;
    private Fragment personalOrbitFragment, childPerformanceIndicatorFragment, currentFragment;
    /**
     * str holds the selected date as yyyy-MM-dd: today after onCreate, then the picker's result.
     * ChildCode is the selected child's code, or an empty string when the class has no children.
     */
    public String str, ChildCode;
    /**
     * Static, so it is shared beyond this instance. It is written by initClassMenu for teachers,
     * by setDataForMenu for the default first class, and on each class pick.
     */
    public static String classCode2;
    private ArrayList<ClassEntity> classEntitys;
    private PopMenu studentPopMenu, classPopMenu;
    private PopupWindowAdapter studentPopupWindowAdapter, classPopupWindowAdapter, classAdapter;
    /**
     * Children of the current class, null until the first child list arrives. Positions in the
     * student popup index straight into this list.
     */
    private List<Children_entity> allth;
    private List<OnChildCodeChangeListener> onChildCodeChangeListeners = new ArrayList<OnChildCodeChangeListener>();// 两个tab都要知道孩子和日期

    /**
     * Builds the views and the first fragment, starts the role-based class load, then shows
     * today's date.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of the saved bundle stops saved fragments from being restored, so
        // the fragment added in initView is not doubled when the activity is recreated.
        super.onCreate(null);
        setContentView(R.layout.activity_personal_observer);
        initView();
        initClassMenu();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        str = formatter.format(curDate);
        dateTv.setText(str);
    }

    /**
     * Finds and wires the views, then commits a transaction that adds the orbit fragment as
     * currentFragment with its tab drawn as selected. hideOrShowFragment needs currentFragment to
     * be set here before any tab click.
     */
    public void initView() {
        backImg = (ImageView) findViewById(R.id.title_left_img);
        backImg.setOnClickListener(this);
        manyPersonObserverImg = (ImageView) findViewById(R.id.title_right_img);
        manyPersonObserverImg.setOnClickListener(this);
        // In the title bar, the left image becomes the back icon and the right image is hidden,
        // although it keeps its click listener.
        View view = findViewById(R.id.personal_observer_topTitle);
        ((ImageView) view.findViewById(R.id.title_left_img)).setImageResource(R.mipmap.back_img);
        ((ImageView) view.findViewById(R.id.title_right_img)).setVisibility(View.INVISIBLE);
        topTitleTv = (TextView) findViewById(R.id.title_title);
        topTitleTv.setText("");
        titleTv = (TextView) findViewById(R.id.personal_observer_title);
        dateTv = (TextView) findViewById(R.id.personal_observer_dateTv);
        dateTv.setOnClickListener(this);
        personal_observer_studentNameTv = (TextView) findViewById(R.id.personal_observer_studentNameTv);
        personal_observer_studentNameTv.setOnClickListener(this);
        classSelectedTv = (TextView) findViewById(R.id.personal_observer_classSelectTv);
        classSelectedTv.setOnClickListener(this);
        mScrollView = (MyScrollView) findViewById(R.id.personal_observer_scrollView);
        mScrollView.setOnScrollListener(this);
        mScrollView.smoothScrollTo(0, 0);
        manager = getSupportFragmentManager();
        mTransaction = manager.beginTransaction();
        personalOrbitFragment = new PersonalObserverObitFragment();
        childPerformanceIndicatorFragment = new ChildPerformanceIndicatorFragment();
        mOrbitTv = (TextView) findViewById(R.id.personal_observer_orbit_tv);
        mChildPerformenceTv = (TextView) findViewById(R.id.personal_observer_children_performance_tv);
        mTransaction.add(R.id.personal_observer_frameLayout, personalOrbitFragment);
        currentFragment = personalOrbitFragment;
        mTransaction.commit();
        mOrbitTv.setOnClickListener(this);
        mOrbitTv.setTextColor(getResources().getColor(R.color.white));
        mOrbitTv.setBackgroundColor(getResources().getColor(R.color.title_backgroundColor));
        mChildPerformenceTv.setOnClickListener(this);
        backImg.setOnClickListener(this);
    }

    /**
     * A fresh transaction is begun on every click, but only the two tab cases use and commit it.
     */
    @Override
    public void onClick(View v) {
        mTransaction = manager.beginTransaction();
        int id = v.getId();
        switch (id) {
            case R.id.personal_observer_dateTv: {
                Date date = new Date();
                DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
                // The picker is seeded with the current time as yyyyMMddHHmmss, not with the date
                // shown in dateTv.
                popWindow = new DatePickerPopWindow(this, df.format(date));
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Dims the activity to half opacity while the picker is open. The dismiss listener
                // restores full opacity.
                lp.alpha = 0.5F;
                getWindow().setAttributes(lp);
                popWindow.showAtLocation(findViewById(R.id.personal_observer_dateTv),
                        Gravity.CENTER, 0, 0);
                popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1F;
                        getWindow().setAttributes(lp);
                        // A null birthday means no date was picked, so str and the shown date stay
                        // unchanged. Otherwise listeners are notified, even though ChildCode
                        // itself did not change.
                        if (popWindow.birthday != null) {
                            dateTv.setText(popWindow.birthday);
                            str = popWindow.birthday;
                            dateTv.setText(str);
                            childCodeChanged();
                        }
                    }
                });
            }
            break;
            case R.id.personal_observer_classSelectTv:
                // classPopMenu stays null until setDataForMenu runs, so clicks before the class
                // list loads do nothing.
                if (classPopMenu != null) {
                    classPopMenu.showAsDropDown(v);
                }
                break;
            case R.id.personal_observer_studentNameTv: {
                // The menu opens only for a non-empty list, so the placeholder entry is never
                // offered and every position maps to an element of allth.
                if (allth != null && allth.size()>0){
                    studentPopMenu.showAsDropDown(v);
                }

            }
            break;
            case R.id.personal_observer_orbit_tv: {
                hideOrShowFragment(mTransaction, personalOrbitFragment);
                setSelectedColor(id);
                mScrollView.smoothScrollTo(0, 0);
                mTransaction.commit();
            }
            break;
            case R.id.personal_observer_children_performance_tv:
                hideOrShowFragment(mTransaction, childPerformanceIndicatorFragment);
                setSelectedColor(id);
                mScrollView.smoothScrollTo(0, 0);
                mTransaction.commit();
                break;
            case R.id.title_left_img:
                finish();
                break;
        }
    }


    //判断身份初始化班级列表
    public void initClassMenu() {
        // Role flags are compared as the strings "true" and "false". A non-admin teacher is locked
        // to their own class: the selector is made unclickable and the child list is fetched
        // directly. Any other role loads nothing and leaves both menus null.
        if (Instance.getUser().getIsAdmin().equals("true") || Instance.getUser().getIsPost().equals("true")) {
            adminGetAllClass();
        } else if (Instance.getUser().getIsAdmin().equals("false") && Instance.getUser().getIsTeacher().equals("true")) {
            classSelectedTv.setText(Instance.getUser().getTeacherInfo().getClassName());
            classSelectedTv.setClickable(false);
            classCode2= Instance.getUser().getTeacherInfo().getClassCode();
            getChildList(classCode2);
        }
    }

    //园长权限获取班级列表
    public void adminGetAllClass() {
        // Posts the user's credentials as JSON with a 5-second connect timeout.
        RequestParams params = new RequestParams("http://api.example/BasClass/PostQuery");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        RoleJudgeTools.setUserCodeAndKindCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("", result);
                Gson g = new Gson();
                classEntitys = g.fromJson(result, new TypeToken<List<ClassEntity>>() {
                }.getType());
                // The parsed list is not used here; message 0 makes handler call setDataForMenu
                // with it.
                handler.sendEmptyMessage(0);
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On a failed request the menu is built from null, which gives a single
                // placeholder entry and an unclickable selector.
                setDataForMenu(null);
                Log.i("", ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                Log.i("", "onFinished");
            }
        });
    }

    /**
     * Bound to the looper of the thread that constructs the activity. For message 0 it runs
     * setDataForMenu on the classEntitys field; other message codes are ignored.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                setDataForMenu(classEntitys);
            }
            return false;
        }
    });

    /**
     * 设置班级名数据
     */
    public void setDataForMenu(ArrayList<ClassEntity> classEntitys) {
        // Rebuilds the class names for the selector from the given list. Its first entry is always
        // present afterwards, either a class name or the placeholder.
        classContent = new ArrayList<>();
        if (classEntitys != null && classEntitys.size() > 0) {
            classSelectedTv.setClickable(true);
            for (int i = 0; i < classEntitys.size(); i++) {
                classContent.add(classEntitys.get(i).getClassName());
            }
            // The first class is selected by default. For example, with classes [A, B] the
            // selector shows A and A's children are fetched.
            classCode2=classEntitys.get(0).getClassCode();
            getChildList(classCode2);
        } else {
            classContent.add("暂无班级");
            classSelectedTv.setClickable(false);
        }
        classSelectedTv.setText(classContent.get(0));
        classAdapter = new PopupWindowAdapter(this, classContent);
        classPopMenu = new PopMenu(PersonalObserver.this, classContent, classAdapter);
        classPopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                classSelectedTv.setText(classContent.get(position));
                // This reads the classEntitys parameter captured by the listener. Its positions
                // line up with classContent because both were filled by the same loop.
                classCode2=classEntitys.get(position).getClassCode();
                getChildList(classCode2);
                classPopMenu.dismiss();
            }
        });
    }

    //根据班级code获取孩子列表
    public void getChildList(String classCode) {
        // Uses a 2-second connect timeout, and RoleJudgeTools picks the user code by role. On
        // error only a log line is written, so allth and the child menu keep the previous class's
        // data.
        RequestParams params = new RequestParams("http://api.example/Child/PostQuery");
        params.setConnectTimeout(2000);
        params.setAsJsonContent(true);
        params.addBodyParameter("UserCode", RoleJudgeTools.getUserCodeByRole());
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("ClassCode", classCode);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("", result);
                Gson g = new Gson();
                allth = g.fromJson(result, new TypeToken<List<Children_entity>>() {
                }.getType());
                initChildMenu();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("TAG", "onError: " + ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Must run after allth is set. It resets ChildCode to the first child, or to an empty string
     * with a placeholder name when the class has no children. It then notifies listeners before
     * rebuilding the child selector.
     */
    public void initChildMenu() {
        studenPopWindowContent = new ArrayList<>();
        if (allth.size() > 0) {
            for (int i = 0; i < allth.size(); i++) {
                studenPopWindowContent.add(allth.get(i).ChildName);
            }
            ChildCode = allth.get(0).ChildCode;
        } else {
            ChildCode = "";
            studenPopWindowContent.add("暂无孩子");
        }
        personal_observer_studentNameTv.setText(studenPopWindowContent.get(0));
        childCodeChanged();
        studentPopupWindowAdapter = new PopupWindowAdapter(this, studenPopWindowContent);
        studentPopMenu = new PopMenu(PersonalObserver.this, studenPopWindowContent, studentPopupWindowAdapter);
        studentPopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                personal_observer_studentNameTv.setText(studenPopWindowContent.get(position));
                // position indexes allth directly, which holds because the names were added from
                // allth in order.
                ChildCode = allth.get(position).ChildCode;
                childCodeChanged();
                studentPopMenu.dismiss();
            }
        });
    }

    /**
     * 切换fragment
     *
     * @param transaction
     * @param fragment
     */
    public void hideOrShowFragment(FragmentTransaction transaction, Fragment fragment) {
        // A fragment not yet in the manager is added to the shared frame; otherwise it is only
        // shown. The previous fragment is hidden, not removed, so each tab keeps its state.
        if (!fragment.isAdded()) {
            transaction.hide(currentFragment).add(R.id.personal_observer_frameLayout, fragment);
        } else {
            transaction.hide(currentFragment).show(fragment);
        }
        // currentFragment must be updated here so that the next switch hides the right fragment.
        currentFragment = fragment;
    }

    /**
     * 初始化TextView颜色
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setColor() {
        mOrbitTv.setTextColor(getResources().getColor(R.color.title_backgroundColor));
        mOrbitTv.setBackground(getResources().getDrawable(R.drawable.observer_btn_normal_bg));
        mChildPerformenceTv.setTextColor(getResources().getColor(R.color.title_backgroundColor));
        mChildPerformenceTv.setBackground(getResources().getDrawable(R.drawable.observer_btn_normal_bg));
    }

    /**
     * 设置被选中的颜色
     *
     * @param id
     */
    public void setSelectedColor(int id) {
        // Clears both tabs first, then highlights the one matching id. Any other id leaves both
        // tabs unchanged.
        if (id == R.id.personal_observer_orbit_tv) {
            setColor();
            mOrbitTv.setTextColor(getResources().getColor(R.color.white));
            mOrbitTv.setBackgroundColor(getResources().getColor(R.color.title_backgroundColor));
        }
        if (id == R.id.personal_observer_children_performance_tv) {
            setColor();
            mChildPerformenceTv.setTextColor(getResources().getColor(R.color.white));
            mChildPerformenceTv.setBackgroundColor(getResources().getColor(R.color.title_backgroundColor));
        }
    }

    /**
     * Above 50 the heading moves into the top bar. For example, scrollY 80 shows the daily
     * observer title and hides titleTv, while scrollY 20 clears it and shows titleTv again. At -50
     * or below neither branch runs and the titles stay as they were.
     */
    @Override
    public void onScroll(int scrollY) {
        if (scrollY > 50) {
            topTitleTv.setText(getResources().getString(R.string.daily_observer));
            titleTv.setVisibility(View.INVISIBLE);
        } else if (scrollY > -50) {
            topTitleTv.setText("");
            titleTv.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Callback for a new child or date selection. The argument is ChildCode, which may be empty.
     */
    public interface OnChildCodeChangeListener {
        public void Changed(String str);
    }

    /**
     * Listeners are only appended, with no duplicate check and no removal method, so a listener
     * registered twice is called twice.
     */
    public void setOnChildCodeChangeListener(OnChildCodeChangeListener onChildCodeChangeListener) {
        onChildCodeChangeListeners.add(onChildCodeChangeListener);
    }

    /**
     * Calls each listener in registration order, on the caller's thread.
     */
    private void childCodeChanged() {
        for (OnChildCodeChangeListener onChildCodeChangeListener : onChildCodeChangeListeners) {
            onChildCodeChangeListener.Changed(ChildCode);
        }
    }
}
