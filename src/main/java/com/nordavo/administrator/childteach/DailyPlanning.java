/*
 * Shows a planning screen for one class, with day, week and month tabs, a class picker and a title
 * that moves into the top bar on scroll. onCreate builds the views and adds the day fragment, then
 * initClassMenu chooses the class. A teacher gets the class from their profile; admin and post
 * users get a class list by HTTP post. That list is parsed into classEntitys, and handler message
 * 0 runs setDataForMenu, which builds the popup and asks the day fragment to load data for
 * classCode. classCode, classEntitys, classContent and currentFragment are shared between these
 * steps and the click handlers.
 */
package com.nordavo.administrator.childteach;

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
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.entity.ClassEntity;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.fragment.PlaningOneFragment;
import com.nordavo.administrator.childteach.fragment.PlaningThreeFragment;
import com.nordavo.administrator.childteach.fragment.PlaningTwoFragment;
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

public class DailyPlanning extends FragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, MyScrollView.OnScrollListener {
    private TextView topTitleTv;
    private TextView titleTv;
    private TextView createDailyPlanTv;
    private TextView classSelectedTv;
    private TextView dayTv, weekTv, monthTv;
    private ImageView backToHomeImg;
    private FragmentManager mManager;
    private FragmentTransaction mTransaction;
    private PopupWindowAdapter classAdapter;
    private PopMenu classPopMenu;
    private Fragment planingOne, planingTwo, planingThree, currentFragment;
    private ArrayList<String> classContent;
    private ArrayList<ClassEntity> classEntitys;
    /**
     * Code of the class whose data the day fragment loads. It is set from the teacher profile,
     * from the first fetched class, or from the item picked in the popup.
     */
    public String classCode;
    private MyScrollView myScrollView;
    private static boolean isNew = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState makes the fragment manager restore no earlier
        // fragments, so the fresh day fragment added in initView is not placed on top of a
        // restored one.
        super.onCreate(null);
        setContentView(R.layout.activity_daily_planning);
        initView();
        setView();
        // Without a network the class label is disabled and shows a no-data text, and no class
        // list is requested.
        if (NetTools.isNetworkConnected(DailyPlanning.this)) {
            //初始化班级菜单内容
            initClassMenu();
        } else {
            classSelectedTv.setClickable(false);
            classSelectedTv.setText("暂无数据");
            ToastTool.Show(DailyPlanning.this, "网络错误", Toast.LENGTH_SHORT);
        }
    }

    public void initView() {
        //初始化控件
        topTitleTv = (TextView) findViewById(R.id.daily_plan_topTitle_topTitleTv);
        topTitleTv.setText("");
        titleTv = (TextView) findViewById(R.id.daily_plan_titleTv);
        createDailyPlanTv = (TextView) findViewById(R.id.daily_plan_topTitle_rightTv);
        classSelectedTv = (TextView) findViewById(R.id.daily_plan_classSelectTv);

        //初始化选项卡
        dayTv = (TextView) findViewById(R.id.day_plan_tv);
        dayTv.setOnClickListener(this);
        weekTv = (TextView) findViewById(R.id.week_plan_tv);
        weekTv.setOnClickListener(this);
        monthTv = (TextView) findViewById(R.id.month_plan_tv);
        monthTv.setOnClickListener(this);

        backToHomeImg = (ImageView) findViewById(R.id.daily_plan_topTitle_leftImg);
        myScrollView = (MyScrollView) findViewById(R.id.daily_plan_myScrollView);
        // Starts the scroll view at the top so that onScroll begins in the state where the large
        // title is shown.
        myScrollView.smoothScrollTo(0, 0);
        myScrollView.setOnScrollListener(this);

        mManager = getSupportFragmentManager();
        mTransaction = mManager.beginTransaction();
        planingOne = new PlaningOneFragment();
        planingTwo = new PlaningTwoFragment();
        planingThree = new PlaningThreeFragment();

        // Only the day fragment is added at startup; the week and month fragments are created here
        // but would be added later by hideOrShowFragment.
        mTransaction.add(R.id.frameLayout, planingOne);
        currentFragment = planingOne;
        dayTv.setTextColor(getResources().getColor(R.color.light_blue));

        mTransaction.commit();
    }

    public void setView() {
        backToHomeImg.setOnClickListener(this);
        topTitleTv.setOnClickListener(this);
        titleTv.setOnClickListener(this);
        createDailyPlanTv.setOnClickListener(this);
        classSelectedTv.setOnClickListener(this);
    }

    /**
     * 按钮点击监听事件
     */
    @Override
    public void onClick(View v) {
        // A fresh transaction is needed on every click because a transaction can be committed only
        // once. It is committed below even when the chosen case changes no fragment.
        mTransaction = mManager.beginTransaction();
        switch (v.getId()) {
            case R.id.daily_plan_topTitle_rightTv:

                // Admin and post users are refused; anyone else opens the editor with the class
                // name currently shown in the label.
                if (Instance.getUser().getIsAdmin().equals("true") || Instance.getUser().getIsPost().equals("true")) {
                    ToastTool.Show(this, "当前角色不允许创建", Toast.LENGTH_SHORT);
                } else {
                    String className = classSelectedTv.getText().toString();

                    Intent outstandingCourseIn = new Intent(DailyPlanning.this, OutStandingCourseEdit.class);
                    outstandingCourseIn.putExtra("className", className);
                    startActivity(outstandingCourseIn);
                }
                break;
            case R.id.daily_plan_topTitle_leftImg:
                DailyPlanning.this.finish();
                break;
            case R.id.daily_plan_classSelectTv:
                //菜单尚未加载完成时不弹出
                if (classPopMenu != null) {
                    // Non-null only after setDataForMenu has run, so teachers and offline users
                    // get no dropdown.
                    classPopMenu.showAsDropDown(v);
                }
                break;
            case R.id.day_plan_tv:
                initTabTextColor();
                dayTv.setTextColor(getResources().getColor(R.color.light_blue));
                hideOrShowFragment(mTransaction, planingOne);
                myScrollView.smoothScrollTo(0, 0);
                break;
            case R.id.week_plan_tv:
                ToastTool.Show(this, "即将开放", Toast.LENGTH_SHORT);
                break;
            case R.id.month_plan_tv:
                ToastTool.Show(this, "即将开放", Toast.LENGTH_SHORT);
                break;
        }
        mTransaction.commit();
    }

    /**
     * PopMenu按钮点击监听
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads classContent by position, so it needs setDataForMenu to have filled that list.
        classSelectedTv.setText(classContent.get(position));
        classPopMenu.dismiss();
    }

    public void initTabTextColor() {
        dayTv.setTextColor(getResources().getColor(R.color.white));
        weekTv.setTextColor(getResources().getColor(R.color.white));
        monthTv.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Adds the fragment on its first use and only shows it after that, hiding the current one in
     * both cases. The caller must commit the transaction. Tapping the day tab again hides and
     * shows the same fragment in one transaction, so it stays visible.
     */
    public void hideOrShowFragment(FragmentTransaction transaction, Fragment fragment) {
        if (!fragment.isAdded()) {
            transaction.hide(currentFragment).add(R.id.frameLayout, fragment);
        } else {
            transaction.hide(currentFragment).show(fragment);
        }
        currentFragment = fragment;
    }

    @Override
    public void onScroll(int scrollY) {
        // At scrollY 80 the top bar takes the title and the large title is hidden; at 20 this is
        // reversed. At -50 or below nothing changes, so the last state is kept.
        if (scrollY > 50) {
            topTitleTv.setText(getResources().getString(R.string.daily_plan));
            titleTv.setVisibility(View.INVISIBLE);
        } else if (scrollY > -50) {
            titleTv.setVisibility(View.VISIBLE);
            topTitleTv.setText("");
        }
    }

    //初始化菜单
    public void initClassMenu() {
        // Admin and post users load every class and may pick one. A non-admin teacher is fixed to
        // their own class and the label cannot be clicked. Any other user leaves the label and
        // classCode unchanged.
        if (Instance.getUser().getIsAdmin().equals("true") || Instance.getUser().getIsPost().equals("true")) {
            //根据权限从网络获取数据
            adminGetAllClass();
            classSelectedTv.setClickable(true);
        } else {
            if (Instance.getUser().getIsAdmin().equals("false") && Instance.getUser().getIsTeacher().equals("true")) {
                classCode = Instance.getUser().getTeacherInfo().getClassCode();
                classSelectedTv.setText(Instance.getUser().getTeacherInfo().getClassName());
                classSelectedTv.setClickable(false);
            }
        }
    }

    /**
     * 管理员或岗位级别的用户访问网络获取所有班级信息
     */
    public void adminGetAllClass() {
        // Posts a JSON body with a 5 second connect timeout, carrying the user and kind codes
        // added by RoleJudgeTools plus the user's password.
        RequestParams params = new RequestParams("http://server.example/BasClass/PostQuery");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        RoleJudgeTools.setUserCodeAndKindCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                //解析数据
                Gson g = new Gson();
                // Parses the reply as a JSON array of classes; setDataForMenu copes with a null or
                // empty list.
                classEntitys = g.fromJson(result, new TypeToken<List<ClassEntity>>() {
                }.getType());
                // Building the menu is handed to the handler as message 0 instead of being done in
                // the callback.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On a failed request the label ends in the same state as in the offline branch of
                // onCreate.
                classSelectedTv.setClickable(false);
                classSelectedTv.setText("暂无数据");
                ToastTool.Show(DailyPlanning.this, "网络错误", Toast.LENGTH_SHORT);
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
     * Created as a field while the activity is built on the main thread, so its messages run on
     * that thread. Only message 0 does anything.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    setDataForMenu();
                    break;
            }
            return false;
        }
    });

    public void setDataForMenu() {
        classContent = new ArrayList<String>();
        // For example, classes A with code 1 and B with code 2 give classContent ["A","B"],
        // classCode 1 and the label "A", and class 1 is requested at once.
        if (classEntitys != null && classEntitys.size() > 0) {
            for (int i = 0; i < classEntitys.size(); i++) {
                classContent.add(classEntitys.get(i).getClassName());
            }
            classCode = classEntitys.get(0).getClassCode();
            ((PlaningOneFragment) planingOne).getDataFromServer(classCode); //请求数据
        } else {
            // A placeholder entry keeps classContent non-empty, so get(0) below and the menu
            // always have one item.
            classContent.add("暂无班级");
        }
        classSelectedTv.setText(classContent.get(0));

        classAdapter = new PopupWindowAdapter(this, classContent);
        classPopMenu = new PopMenu(this, classContent, classAdapter);
        classPopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                classSelectedTv.setText(classContent.get(position));
                //保存选择的班级编号
                if (classEntitys != null) {
                    if (classEntitys.size() > 0) {
                        // Positions match classEntitys because classContent was filled from it in
                        // the same order. When the list was empty, the only item is the
                        // placeholder, and picking it disables the label.
                        classCode = classEntitys.get(position).getClassCode();
                    } else {
                        classSelectedTv.setClickable(false);
                    }
                }
                //重新获取选择班级的数据
                ((PlaningOneFragment) planingOne).getDataFromServer(classCode);
                classPopMenu.dismiss();
            }
        });
    }
}
