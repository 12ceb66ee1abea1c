/*
 * Shows the detail of one plan. onCreate reads the plan id and class name from the launching
 * Intent and wires the views. If the device is online, it posts a JSON request with the current
 * user's code, password and the plan id. The success callback parses the reply into
 * planDetailEntity and sends message 1 to the handler, which fills the list from the plan's create
 * list or shows a toast when nothing came back. Scrolling moves the page title between the top bar
 * and the in-page header.
 */
package com.nordavo.administrator.childteach;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavo.administrator.childteach.adapter.PlaningDetailAdapter;
import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.entity.ClassEntity;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.entity.PlanDetailEntity;
import com.nordavo.administrator.childteach.tools.NetTools;
import com.nordavo.administrator.childteach.tools.ToastTool;
import com.nordavo.administrator.childteach.views.MyListView;
import com.nordavo.administrator.childteach.views.MyScrollView;
import com.nordavo.administrator.childteach.views.PopMenu;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PlaningDetail extends AppCompatActivity implements MyScrollView.OnScrollListener, View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView topTitleTv;
    private TextView titleTv, createDailyPlanTv, classSelectedTv;
    private ArrayList<String> classContent;
    private PopMenu classPopMenu;
    private ImageView backToHomeImg;
    private PopupWindowAdapter classAdapter;
    private MyScrollView myScrollView;
    private ArrayList<ClassEntity> classEntitys;
    private String planId, className;
    private PlanDetailEntity planDetailEntity;
    private PlaningDetailAdapter planingDetailAdapter;
    private MyListView myListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_planing_detail);
        initView();
        setView();
        // Without a connection no request is sent, so the list stays empty and only the toast
        // appears.
        if (NetTools.isNetworkConnected(this)) {
            getPlanDetailList();
        } else {
            ToastTool.Show(this, "网络错误", Toast.LENGTH_SHORT);
        }
    }

    public void initView() {
        // The plan id read here is sent later as PlanID, so it must be set before
        // getPlanDetailList runs.
        planId = getIntent().getStringExtra("planId");
        className = getIntent().getStringExtra("className");
        topTitleTv = (TextView) findViewById(R.id.daily_plan_topTitle_topTitleTv);
        topTitleTv.setText("");
        titleTv = (TextView) findViewById(R.id.daily_plan_titleTv);
        createDailyPlanTv = (TextView) findViewById(R.id.daily_plan_topTitle_rightTv);
        classSelectedTv = (TextView) findViewById(R.id.daily_plan_classSelectTv);
        classSelectedTv.setText(className);
        backToHomeImg = (ImageView) findViewById(R.id.daily_plan_topTitle_leftImg);
        myListView = (MyListView) findViewById(R.id.listview);
        myScrollView = (MyScrollView) findViewById(R.id.daily_plan_myScrollView);
        // Moves the scroll view back to the top before the scroll listener is attached.
        myScrollView.smoothScrollTo(0, 0);
        myScrollView.setOnScrollListener(this);
    }

    public void setView() {
        backToHomeImg.setOnClickListener(this);
        classSelectedTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Only the back image has a case; the back image finishes this screen and returns to
            // whatever started it.
            case R.id.daily_plan_topTitle_leftImg://返回键
                finish();
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        classSelectedTv.setText(classContent.get(position));
        classPopMenu.dismiss();
    }

    @Override
    public void onScroll(int scrollY) {
        // For example, scrollY 80 puts the daily_plan string in the top bar and hides the in-page
        // title, while scrollY 20 restores the in-page title and clears the top bar. Values of -50
        // or below change neither view.
        if (scrollY > 50) {
            topTitleTv.setText(getResources().getString(R.string.daily_plan));
            titleTv.setVisibility(View.INVISIBLE);
        } else if (scrollY > -50) {
            titleTv.setVisibility(View.VISIBLE);
            topTitleTv.setText("");
        }

    }

    /**
     * 设置班级选择的逻辑，班主任只能看自己的班的
     */
    public void initClassMenu() {
        // Admin or post users may tap to choose a class. A non-admin teacher is shown their own
        // class with the selector locked. Users matching neither branch keep the selector's
        // current state.
        if (Instance.getUser().getIsAdmin().equals("true") ||
                Instance.getUser().getIsPost().equals("true")) {
            classSelectedTv.setClickable(true);
        } else if (Instance.getUser().getIsAdmin().equals("false") && Instance.getUser().getIsTeacher().equals("true")) {
            classSelectedTv.setText(Instance.getUser().getTeacherInfo().getClassName());
            classSelectedTv.setClickable(false);
        }
    }

    public void getPlanDetailList() {
        RequestParams params = new RequestParams("http://api.example/DPlan/List");
        params.setAsJsonContent(true);
        // The connection attempt gives up after 5000 milliseconds.
        params.setConnectTimeout(5000);
        // UserCode comes from the first of teacher, admin and post info that is not null, checked
        // in that order.
        if (Instance.getUser().getTeacherInfo() != null)
            params.addBodyParameter("UserCode", Instance.getUser().getTeacherInfo().getUserCode());
        else if (Instance.getUser().getAdminInfo() != null)
            params.addBodyParameter("UserCode", Instance.getUser().getAdminInfo().getUserCode());
        else
            params.addBodyParameter("UserCode", Instance.getUser().getPostInfo().getUserCode());
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("PlanID", planId);
        // The request runs asynchronously. Only onSuccess does further work: onError just logs, so
        // a failed call leaves the list empty without a toast.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("获取计划详情成功", result);
                Gson g = new Gson();
                // The parsed entity is kept in a field because the handler, not this callback,
                // reads it to build the list.
                planDetailEntity = g.fromJson(result, PlanDetailEntity.class);
                // The message code 1 must match the case label in the handler below.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("获取计划详情失败", ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });
    }

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A non-null entity with entries only gets its adapter set.
                    if (planDetailEntity!=null&&planDetailEntity.getDPlanCreateList().size()>0){
                        planingDetailAdapter = new PlaningDetailAdapter(PlaningDetail.this, planDetailEntity.getDPlanCreateList());
                        myListView.setAdapter(planingDetailAdapter);
                    }else {
                        // When the entity is present but its list is empty, the adapter is still
                        // set, which clears any rows shown before. The toast follows whether the
                        // entity is empty or null.
                        if (planDetailEntity != null) {
                            planingDetailAdapter = new PlaningDetailAdapter(PlaningDetail.this, planDetailEntity.getDPlanCreateList());
                            myListView.setAdapter(planingDetailAdapter);
                        }
                        ToastTool.Show(PlaningDetail.this,"暂无数据",Toast.LENGTH_SHORT);}

                    break;
            }
            // Returning false lets the Handler go on to its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }
    });
}
