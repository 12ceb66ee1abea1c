/*
 * Builds a day plan from courses the user ticks under an activity type chosen in a drop-down.
 * onCreate seeds the pending selection and binds the views. When online, it fires two asynchronous
 * xUtils POSTs: one for the course list (first with type "10") and one for the activity type
 * items. Each callback stores its Gson result in a field and posts a code to handler, which fills
 * the list adapter (0), builds the type menu (1) or opens PlaningEdit after a save succeeds (2).
 * Ticked course IDs collect in ListActivityType, whose last group belongs to the type currently
 * chosen, and the complete button submits every group.
 */
package com.nordavo.administrator.childteach;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordavo.administrator.childteach.adapter.OutstandingCourseEditListViewAdapter;
import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.entity.ActivityFixationEntity;
import com.nordavo.administrator.childteach.entity.CourseDesignReturn;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.entity.PlanPostEntity;
import com.nordavo.administrator.childteach.entity.PlanSaveReturnEntity;
import com.nordavo.administrator.childteach.tools.NetTools;
import com.nordavo.administrator.childteach.tools.ToastTool;
import com.nordavo.administrator.childteach.views.MyListView;
import com.nordavo.administrator.childteach.views.MyScrollView;
import com.nordavo.administrator.childteach.views.PopMenu;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class OutStandingCourseEdit extends AppCompatActivity implements View.OnClickListener, MyScrollView.OnScrollListener, AdapterView.OnItemClickListener {

    /**
     * Request body for saveData, and the outer instance used to create new ActivityType groups
     * when the type changes.
     */
    private PlanPostEntity planPostEntity;
    /**
     * Item index of the chosen type: the first item's index once the menu is built, replaced on
     * each menu pick and sent as ActivityType to getPlanListFromServer.
     */
    private String typeCode;
    private ImageView backHomeImg;
    private TextView activityType;//活动类型
    private PopMenu typeMenu;
    private PopupWindowAdapter typeAdapter;
    private ArrayList<String> typeContent;
    private MyListView myListView;
    private TextView completeEditTv;
    private OutstandingCourseEditListViewAdapter adapter;
    private CourseDesignReturn courseDesignReturn;
    private ActivityFixationEntity activityFixationEntity;
    private View topTitle;
    private TextView topTitleTv;
    private MyScrollView myScrollView;
    private TextView titleTv;
    private TextView classSelectedTv;

    /**
     * Rises on each tick and falls on each untick in onItemClick; the complete button is visible
     * only while it is above zero.
     */
    private int checkBoxSelectedCount = 0;

    /**
     * One group per chosen activity type; initData seeds a group so that index size()-1 is valid
     * before any menu pick.
     */
    private ArrayList<PlanPostEntity.ActivityType> ListActivityType;
    private PlanSaveReturnEntity planSaveReturnEntity;
    /**
     * Position in activityFixationEntity's list of the last menu pick; the default 0 matches the
     * first item the label shows.
     */
    private int mActivityTypePoition;//记录下活动标识的位置
    /**
     * Compared with the label after each menu pick to decide between appending a new group and
     * clearing the current one.
     */
    private String mLastActivityType = "";//记录下上一次活动类型

    /**
     * Network callbacks only store parsed data and send a code here; all view updates for the
     * results happen in this callback.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                //ListView的适配器
                case 0:
                    // A non-empty course list gets a fresh adapter; a null reply or empty list
                    // gets an adapter over null plus a "no data" toast.
                    if (courseDesignReturn != null && courseDesignReturn.getHPageList()!=null && courseDesignReturn.getHPageList().size() > 0) {
                        if (courseDesignReturn.getHPageList().size() > 0) {
                            adapter = new OutstandingCourseEditListViewAdapter(OutStandingCourseEdit.this, courseDesignReturn.getHPageList());
                            myListView.setAdapter(adapter);
                        }
                    } else {
                        adapter = new OutstandingCourseEditListViewAdapter(OutStandingCourseEdit.this, null);
                        myListView.setAdapter(adapter);
                        ToastTool.Show(OutStandingCourseEdit.this, "暂无数据", 0);
                    }
                    break;
                //类型菜单的适配器
                case 1:
                    setDataForTypeMenu(activityFixationEntity);
                    break;
                case 2:
                    // Success is the string "1"; the returned plan ID is handed to PlaningEdit as
                    // the "planId" extra.
                    if(planSaveReturnEntity != null && planSaveReturnEntity.getSuccess().equals("1")){
                        Intent intent = new Intent(OutStandingCourseEdit.this, PlaningEdit.class);
                        intent.putExtra("planId", planSaveReturnEntity.getPlanID());
                        startActivity(intent);
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_standing_course_edit);
        // initData runs first so ListActivityType exists before any row or menu click can use it.
        initData();
        initView();
        if (NetTools.isNetworkConnected(this)) {
            getPlanListFromServer("10");
            getActivityType();
        } else {
            activityType.setText("暂无数据");
            activityType.setClickable(false);
            ToastTool.Show(this, "网络错误", 0);
        }
    }


    public void initView() {
        String className = getIntent().getStringExtra("className");
        topTitleTv = (TextView) findViewById(R.id.topTitleTv);
        topTitleTv.setText("");
        completeEditTv = (TextView) findViewById(R.id.completeTv);
        completeEditTv.setOnClickListener(this);
        backHomeImg = (ImageView) findViewById(R.id.backImg);
        backHomeImg.setOnClickListener(this);
        activityType = (TextView) findViewById(R.id.activityTypeTv);
        activityType.setOnClickListener(this);
        myScrollView = (MyScrollView) findViewById(R.id.scrollView);
        myScrollView.smoothScrollTo(0, 0);
        myScrollView.setOnScrollListener(this);
        titleTv = (TextView) findViewById(R.id.titleTv);
        classSelectedTv = (TextView) findViewById(R.id.classSelectTv);
        classSelectedTv.setText(className);
        myListView = (MyListView) findViewById(R.id.listview);
        myListView.setAdapter(adapter);
        myListView.setOnItemClickListener(this);
        // Kept disabled until setDataForTypeMenu enables it once a non-empty type list arrives.
        activityType.setClickable(false);
        classSelectedTv.setClickable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImg:
                finish();
                break;
            case R.id.completeTv://完成操作
                saveData();
                break;
            case R.id.activityTypeTv://活动类型
                // typeMenu exists only after handler message 1, which is why the label stays
                // unclickable until then.
                typeMenu.showAsDropDown(v);
                break;
        }
    }

    //listView的item点击
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows can be ticked only after types have loaded; otherwise a prompt asks the user to
        // choose an activity type.
        if (activityFixationEntity != null && activityFixationEntity.getList().size() > 0) {
            OutstandingCourseEditListViewAdapter.ViewHolder holder = (OutstandingCourseEditListViewAdapter.ViewHolder) view.getTag();
            holder.mCheckBox.toggle();//反选
            // Records the new check state in the adapter's static isSelected map, keyed by row
            // position.
            OutstandingCourseEditListViewAdapter.isSelected.put(position, holder.mCheckBox.isChecked());
            if (holder.mCheckBox.isChecked()) {
                // On tick, the current (last) group takes the type index at mActivityTypePoition
                // and the row's CurriculumID. Example: pick menu position 2, tick row 0, and row
                // 0's ID joins the last group tagged with item 2's index.
                ListActivityType.get(ListActivityType.size() - 1).setActivityType(activityFixationEntity.getList().get(mActivityTypePoition).getItemIndex());
                ListActivityType.get(ListActivityType.size() - 1).getListCurriculumID().add(courseDesignReturn.getHPageList().get(position).getCurriculumID());
            } else {
                if(ListActivityType.size() > 0){
                    // On untick, ArrayList.remove(Object) drops the first equal ID from the last
                    // group.
                    ListActivityType.get(ListActivityType.size() - 1).getListCurriculumID().remove(courseDesignReturn.getHPageList().get(position).getCurriculumID());
                }
            }
            if (holder.mCheckBox.isChecked()) {
                checkBoxSelectedCount++;
            } else {
                checkBoxSelectedCount--;
            }
            // Example: tick two rows, then untick one; the count goes 1, 2, 1 and the button stays
            // visible; untick the other and it hides.
            if (checkBoxSelectedCount > 0) {
                completeEditTv.setVisibility(View.VISIBLE);
            } else {
                completeEditTv.setVisibility(View.INVISIBLE);
            }
        } else {
            ToastTool.Show(OutStandingCourseEdit.this, "请选择活动种类", 0);
        }
    }

    @Override
    public void onScroll(int scrollY) {
        // Above 50 the title moves into the top bar; from -49 to 50 it returns to the page; at -50
        // or below nothing changes.
        if (scrollY > 50){
            topTitleTv.setText(getResources().getString(R.string.course_design));
            titleTv.setVisibility(View.INVISIBLE);
        }else if(scrollY > -50){
            topTitleTv.setText("");
            titleTv.setVisibility(View.VISIBLE);
        }
    }

    //请求计划
    public void getPlanListFromServer(String activityType) {
        // Body parameters go out as JSON because of setAsJsonContent; the connect timeout is 5000
        // ms.
        RequestParams requestParams = new RequestParams("http://app-server.example/CPlan/HPage");
        requestParams.setAsJsonContent(true);
        requestParams.setConnectTimeout(5000);
        //判断是管理员登陆还是教师登陆
        if (Instance.getUser().getAdminInfo() == null) {
            requestParams.addBodyParameter("UserCode", Instance.getUser().getTeacherInfo().getUserCode());
        } else if (Instance.getUser().getTeacherInfo() == null) {
            requestParams.addBodyParameter("UserCode", Instance.getUser().getAdminInfo().getUserCode());
        }
        requestParams.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        requestParams.addBodyParameter("ClassCode", Instance.getUser().getTeacherInfo().getClassCode());
        requestParams.addBodyParameter("ActivityType", activityType);
        requestParams.addBodyParameter("Type", "0");
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // The parsed reply replaces courseDesignReturn, which onItemClick later uses to
                // map a row position to its CurriculumID.
                courseDesignReturn = gson.fromJson(result, CourseDesignReturn.class);
                handler.sendEmptyMessage(0);
                System.out.println("计划---新建日计划----" + result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastTool.Show(OutStandingCourseEdit.this, "网络错误", 0);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void getActivityType() {

        RequestParams params = new RequestParams("http://app-server.example/Item/GetItem");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        // Unlike the course request, UserCode here always comes from teacher info.
        params.addBodyParameter("UserCode", Instance.getUser().getTeacherInfo().getUserCode());
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("TypeCode", "ActivityType");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("请求活动类型固定项成功", "step one");
                Gson g = new Gson();
                // The parsed item list drives both the menu labels and the type indexes stored on
                // groups.
                activityFixationEntity = g.fromJson(result, ActivityFixationEntity.class);
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastTool.Show(OutStandingCourseEdit.this, "网络错误", 0);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    //设置activity类型
    public void setDataForTypeMenu(final ActivityFixationEntity activityFixationEntity) {
        //设置pop菜单条目的内容
        typeContent = new ArrayList<>();
        // A null or empty reply yields one placeholder entry and a disabled label, so
        // typeContent.get(0) below always has an element.
        if (activityFixationEntity == null || activityFixationEntity.getList().size() <= 0) {
            typeContent.add("暂无数据");
            activityType.setClickable(false);
        } else {
            activityType.setClickable(true);
            int size = activityFixationEntity.getList().size();
            for (int i = 0; i < size; i++) {
                String itemContent = activityFixationEntity.getList().get(i).getItemContent();
                typeContent.add(itemContent);
            }
            // Defaults typeCode to the first item, matching the label set just below.
            typeCode = activityFixationEntity.getList().get(0).getItemIndex();
        }
        activityType.setText(typeContent.get(0));
        typeAdapter = new PopupWindowAdapter(this, typeContent);
        typeMenu = new PopMenu(this, typeContent, typeAdapter);
        typeMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Shows the picked label, switches typeCode and reloads the course list for that
                // type.
                activityType.setText(typeContent.get(position));
                typeCode = activityFixationEntity.getList().get(position).getItemIndex();
                getPlanListFromServer(typeCode);//按照类型请求数据
                typeMenu.dismiss();
                // A label different from the last one appends a new empty group, but only once a
                // course reply exists; the same label again empties the current group's IDs.
                // Example: starting from "集体活动", picking another type appends a second group, and
                // later ticks fill that group.
                if(!(mLastActivityType).equals(activityType.getText())){
                    if(courseDesignReturn != null){
                        PlanPostEntity.ActivityType ActivityType1 = planPostEntity.new ActivityType();
                        ArrayList<String> arr = new ArrayList<>();
                        ActivityType1.setListCurriculumID(arr);
                        ListActivityType.add(ActivityType1);
                    }
                }else{
                    ListActivityType.get(ListActivityType.size()-1).getListCurriculumID().clear();
                }
                // Saved for onItemClick and for the next comparison.
                mActivityTypePoition = position;
                mLastActivityType = activityType.getText().toString();
            }
        });
    }

    public void saveData(){
        planPostEntity.new ActivityType();
        // Fills the body with teacher credentials, class code, plan type "D" and every group; Gson
        // then serializes the whole entity as the request body.
        planPostEntity.setUserCode(Instance.getUser().getTeacherInfo().getUserCode());
        planPostEntity.setPassWord(Instance.getUser().getPassWord());
        planPostEntity.setClassCode(Instance.getUser().getTeacherInfo().getClassCode());
        planPostEntity.setPlanType("D");
        planPostEntity.setListActivityType(ListActivityType);
        RequestParams params = new RequestParams("http://app-server.example/DPlan/Add1");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        Gson g = new Gson();
        params.setBodyContent(g.toJson(planPostEntity));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Reuses the Gson instance from the enclosing method to parse the save result.
                planSaveReturnEntity = g.fromJson(result, PlanSaveReturnEntity.class);
                // Code 2 makes handler open PlaningEdit when the reply's success flag is "1".
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastTool.Show(OutStandingCourseEdit.this, "保存失败", 0);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void initData(){
        // Seeds one empty group and presets the last type to "集体活动", so choosing that label first
        // clears the seed group rather than appending another.
        planPostEntity = new PlanPostEntity();
        ListActivityType = new ArrayList<>();
        PlanPostEntity.ActivityType ActivityType1 = new PlanPostEntity().new ActivityType();
        ArrayList<String> arr = new ArrayList<>();
        ActivityType1.setListCurriculumID(arr);
        ListActivityType.add(ActivityType1);
        mLastActivityType = "集体活动";
    }
}
