/*
 * Loads a day plan's activities from a server, lets the teacher flip each activity between morning
 * and afternoon by tapping it, lets them pick a plan date, and posts the result back. Both network
 * callbacks store their parsed reply in a field and then post a message to the handler. On message
 * 0 the handler builds the list adapter; on message 1 it checks the save result and opens
 * DailyPlanning. initView must run before getDataFromServer, because the request sends planId,
 * which initView reads from the intent.
 */
package com.nordavo.administrator.childteach;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavo.administrator.childteach.adapter.PlanEditAdapter;
import com.nordavo.administrator.childteach.entity.DPlanCreateEntity;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.entity.PlanEditSaveEntity;
import com.nordavo.administrator.childteach.entity.PlanSaveReturnEntity;
import com.nordavo.administrator.childteach.fragment.PlaningOneFragment;
import com.nordavo.administrator.childteach.tools.DateUtils;
import com.nordavo.administrator.childteach.tools.StringUtils;
import com.nordavo.administrator.childteach.tools.ToastTool;
import com.nordavo.administrator.childteach.views.MyListView;
import com.nordavo.administrator.childteach.views.MyScrollView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

//日计划编辑界面
public class PlaningEdit extends AppCompatActivity implements MyScrollView.OnScrollListener, AdapterView.OnItemClickListener, View.OnClickListener {
    private MyListView myListView;
    private MyScrollView myScrollView;
    private PlanEditAdapter planEditAdapter;
    private TextView topTitleTv,titleTv,classSelectedTv,createPlanTv,dateSelectTv;
    /**
     * Filled by the list request; onItemClick and savePlan index into its list by position, so
     * both rely on it having been loaded first.
     */
    private DPlanCreateEntity dPlanCreateEntity;
    private DatePickerPopWindow popWindow;
    /**
     * Read from the "planId" intent extra and sent as PlanID by both the list request and the save
     * request.
     */
    private String planId;//日计划ID
    private ImageView backImg;
    private PlanEditSaveEntity planEditSaveEntity;//生成日计划发到服务的数据实体
    private PlanSaveReturnEntity planEditSaveReturn;//生成日计划接收服务器数据的实体
    private boolean isAm=true;
    private View view=null;
    boolean isMonthSetted=false;
    boolean isDaySetted=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_planing_edit);
        // Views and planId must be set before the request goes out, since its callback and body
        // use them.
        initView();//初始化界面
        getDataFromServer();//生日计划界面查询
    }

    public void initView(){
        //编辑的日计划id需要从前界面传过来
        planId=getIntent().getStringExtra("planId");

        topTitleTv=(TextView)findViewById(R.id.topTitleTv);
        topTitleTv.setText("");
        titleTv=(TextView)findViewById(R.id.titleTv);
        classSelectedTv=(TextView)findViewById(R.id.classSelectTv);
        createPlanTv=(TextView)findViewById(R.id.create_plan_tv);
        createPlanTv.setOnClickListener(this);
        dateSelectTv=(TextView)findViewById(R.id.date_selected_tv);
        dateSelectTv.setOnClickListener(this);
        //班级名字不动只从全局变量里获得
        classSelectedTv.setText(Instance.getUser().getTeacherInfo().getClassName());
        backImg=(ImageView)findViewById(R.id.leftImg);
        backImg.setOnClickListener(this);
        myListView=(MyListView)findViewById(R.id.listview);
        myListView.setOnItemClickListener(this);
        myScrollView=(MyScrollView)findViewById(R.id.myScrollView);
        // Starts the page at the top so that onScroll begins with the inline title shown.
        myScrollView.smoothScrollTo(0,0);
        myScrollView.setOnScrollListener(this);
        //初始化日期

        String[] date = StringUtils.spliteStringBySpace(DateUtils.getDateToday());
        dateSelectTv.setText(date[0]);


    }

    /**
     * With scrollY 80 the title moves into the top bar and the inline title hides; with 20 the
     * inline title shows again and the top bar clears; values at or below -50 change nothing.
     */
    @Override
    public void onScroll(int scrollY) {
        if(scrollY>50){
            topTitleTv.setText(getResources().getString(R.string.daily_plan));
            titleTv.setVisibility(View.INVISIBLE);
        }
        else if(scrollY>-50){
            titleTv.setVisibility(View.VISIBLE);
            topTitleTv.setText("");
        }
    }

    /**
     * Posts the user's code, password and planId as JSON; the reply is parsed on success, while
     * errors, cancels and finish are ignored, so a failed request leaves the list empty with no
     * message.
     */
    public void getDataFromServer(){
        RequestParams params=new RequestParams("http://plan-api.example/DPlan/List");
        params.setAsJsonContent(true);
        params.setConnectTimeout(5000);
        params.addBodyParameter("UserCode",Instance.getUser().getTeacherInfo().getUserCode());
        params.addBodyParameter("PassWord",Instance.getUser().getPassWord());
        //日计划id需要从前界面传过来
        params.addBodyParameter("PlanID",planId);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("生成日计划界面查询服务信息",result);
                Gson g=new Gson();
                dPlanCreateEntity=g.fromJson(result,DPlanCreateEntity.class);
                // The entity field is assigned before the message is sent, so the handler sees the
                // parsed data.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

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
     * Created without a Looper argument, so it is bound to the looper of the thread building the
     * activity, and adapter and toast work runs there.
     */
    Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    // A null entity or an empty list only shows a "no data" toast, and no adapter
                    // is set.
                    if(dPlanCreateEntity!=null&&dPlanCreateEntity.getDPlanCreateList().size()>0){
                        planEditAdapter=new PlanEditAdapter(PlaningEdit.this,dPlanCreateEntity.getDPlanCreateList());
                        myListView.setAdapter(planEditAdapter);

                    }else{
                        ToastTool.Show(PlaningEdit.this,"暂无数据",Toast.LENGTH_SHORT);
                    }
                    break;
                //判断保存是否成功
                case 1:
                    // Only the string "1" in the success field counts as saved; any other value
                    // shows the save-failed toast.
                    if(planEditSaveReturn!=null&&planEditSaveReturn.getSuccess().equals("1")){
                        // Sets PlaningOneFragment's static isFirst flag to 1 before leaving this
                        // screen.
                        PlaningOneFragment.isFirst=1;
                        ToastTool.Show(PlaningEdit.this,"保存成功",Toast.LENGTH_SHORT);
                        // Hands DailyPlanning the PlanID returned by the server rather than the
                        // one this screen was opened with, then finishes so Back does not return
                        // here.
                        Intent intent=new Intent(PlaningEdit.this,DailyPlanning.class);
                        intent.putExtra("planId",planEditSaveReturn.getPlanID());
                        startActivity(intent);
                        finish();
                    }else{
                        ToastTool.Show(PlaningEdit.this,"保存失败",Toast.LENGTH_SHORT);
                    }
                    break;
            }
            return false;
        }
    });
    /**
     * Toggles the tapped item's IsAM string, so "true" becomes "false" and "false" becomes "true";
     * any other value is left unchanged. The adapter is then refreshed and the save view is made
     * visible.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //点击后上下午互换
        createPlanTv.setVisibility(View.VISIBLE);
        isAm=!isAm;
        String isAmStr=dPlanCreateEntity.getDPlanCreateList().get(position).getIsAM();
        if(isAmStr.equals("true")){
            dPlanCreateEntity.getDPlanCreateList().get(position).setIsAM("false");
        }
        else if(isAmStr.equals("false")) {
            dPlanCreateEntity.getDPlanCreateList().get(position).setIsAM("true");
        }
        planEditAdapter.notifyDataSetChanged();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.leftImg:
                finish();
                break;
            case R.id.create_plan_tv:
                savePlan();
                break;
            case R.id.date_selected_tv:
                // The picker is seeded with the current time as a 14-digit yyyyMMddHHmmss string.
                Date date = new Date();
                DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
                popWindow = new DatePickerPopWindow(PlaningEdit.this,df.format(date));
                WindowManager.LayoutParams lp_ = PlaningEdit.this.getWindow().getAttributes();
                // Dims the activity window to half opacity while the picker shows; onDismiss
                // restores it to full opacity.
                lp_.alpha = 0.5f;
                PlaningEdit.this.getWindow().setAttributes(lp_);
                popWindow.showAtLocation(PlaningEdit.this.findViewById(R.id.date_selected_tv),
                        Gravity.CENTER, 0, 0);
                popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = PlaningEdit.this.getWindow().getAttributes();
                        lp.alpha = 1.0f;
                        PlaningEdit.this.getWindow().setAttributes(lp);
                        // A picked value is copied into the date view, which savePlan reads as
                        // PlanDate; if nothing was picked the old date stays.
                        if (popWindow.birthday != null) {


                            dateSelectTv.setText(popWindow.birthday);
                        }

                    }
                });
                break;
        }
    }
    //保存日计划数据上传到服务器
    public void  savePlan(){
        planEditSaveEntity=new PlanEditSaveEntity();
        ArrayList<PlanEditSaveEntity.ActList> lsit=new ArrayList<>();
        int size= myListView.getChildCount();
        for(int i=0;i<size;i++){
            // ActList is an inner class, so a fresh PlanEditSaveEntity is made as its enclosing
            // instance for each item.
            PlanEditSaveEntity.ActList act=new PlanEditSaveEntity().new ActList ();
            act.setIsAM(dPlanCreateEntity.getDPlanCreateList().get(i).getIsAM());
            act.setDPlanATypeID(dPlanCreateEntity.getDPlanCreateList().get(i).getDPlanATypeID());
            lsit.add(act);
        }
        planEditSaveEntity.setActivityList(lsit);
        RequestParams params=new RequestParams("http://plan-api.example/DPlan/Add2");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        params.addBodyParameter("UserCode",Instance.getUser().getTeacherInfo().getUserCode());
        params.addBodyParameter("PassWord",Instance.getUser().getPassWord());
        //日计划id需要从前界面传过来
        params.addBodyParameter("PlanID",planId);
        params.addBodyParameter("PlanDate",dateSelectTv.getText().toString());
        // The activity list goes in as a parameter object through addParameter, unlike the other
        // fields, which use addBodyParameter.
        params.addParameter("ActivityList",planEditSaveEntity.getActivityList());

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("生成日计划",result);
                Gson g=new Gson();
                planEditSaveReturn=g.fromJson(result,PlanSaveReturnEntity.class);
                // Message 1 makes the handler check the returned success flag and navigate on
                // success.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("生成日计划",ex.toString());
                // A network error shows the failure toast directly here, without going through the
                // handler.
                ToastTool.Show(PlaningEdit.this,"保存失败",Toast.LENGTH_SHORT);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
