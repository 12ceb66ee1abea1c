/*
 * Lets the user pick a field and a grade from two drop-down menus, shows the assessment indicators
 * the server returns for that pair, and hands the chosen standard on to CreateCourse. onCreate
 * builds the field menu from the static list held by CourseTargetListViewAdapter. When online, it
 * then starts the grade request and an indicator request for the field named in the intent. Both
 * network callbacks only store the parsed entity and post a message to handler, which rebuilds the
 * grade menu (what 0) or the indicator list (what 1). Every later menu choice re-sends the
 * indicator request with the current fileCode and gradeCode.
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavo.administrator.childteach.adapter.CourseIndicatorListViewAdapter;
import com.nordavo.administrator.childteach.adapter.CourseTargetListViewAdapter;
import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.entity.ActivityFixationEntity;
import com.nordavo.administrator.childteach.entity.FiledAreaEntity;
import com.nordavo.administrator.childteach.entity.IndicatorEntity;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.entity.StandardEntity;
import com.nordavo.administrator.childteach.tools.NetTools;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.tools.ToastTool;
import com.nordavo.administrator.childteach.views.MyListView;
import com.nordavo.administrator.childteach.views.MyScrollView;
import com.nordavo.administrator.childteach.views.PopMenu;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CourseIndicatorEditor extends AppCompatActivity implements MyScrollView.OnScrollListener, View.OnClickListener {
    MyScrollView myScrollView;
    TextView topTitleTv;
    TextView titleTv, filedNameTv, gradeNameTv;
    MyListView myListView;
    CourseIndicatorListViewAdapter adapter;
    IndicatorEntity indicatorEntity;
    public static TextView complete;
    /**
     * Same list object as CourseTargetListViewAdapter.target, so position i in the field menu maps
     * to index i here.
     */
    private ArrayList<FiledAreaEntity.Area> target;
    ImageView backImg;
    PopupWindowAdapter fileAdapter, gradeAdapter;
    PopMenu fileMenu,gradeMenu;
    /**
     * Codes of the current field and grade; every indicator request after the first reads them, so
     * each menu handler updates its code before posting.
     */
    String fileCode,gradeCode;
    private String myFileCode;
    private String myGradeCode;
    ActivityFixationEntity activityFixationEntity;
    ArrayList<String> fileContent,gradeConentent;
    private String currentFiledCode;
    /**
     * Recreated empty in each onCreate; the complete action reads its code and name and sends
     * whatever is stored here at that moment.
     */
    public static StandardEntity standardEntity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_indicator_editor);
        standardEntity = new StandardEntity();
        initView();
        // Must run after initView, because it writes filedNameTv. It also needs target to hold at
        // least one field, since it reads index 0.
        initFiledMenu();
        // The menu's default label is replaced by the field name passed in; a missing extra makes
        // fileName null and the equals call below throws.
        String fileName=getIntent().getStringExtra("fileName");
        filedNameTv.setText(fileName);
        if (NetTools.isNetworkConnected(this)){
            getAllGrade();
            // Finds the field whose name matches the extra to get its code; with no match, no
            // indicator request is made and the list stays empty.
            for (int i = 0; i < target.size(); i++) {
                if (fileName.equals(target.get(i).getFieldName())){
                    fileCode=target.get(i).getFieldCode();
                    // 初始按年级代码 "10" 加载
                    getDataFromServer(fileCode,"10");
                    break;
                }
            }
        }else {
            // Offline, a null entity drives the grade menu into its empty state: label 暂无数据 and
            // clicks disabled.
            setDataForMenu(null);
            ToastTool.Show(this,"网络错误",Toast.LENGTH_SHORT);
        }

    }

    void initView() {
        target = CourseTargetListViewAdapter.target;
        complete = (TextView) findViewById(R.id.course_Indicatore_editor_completeTv);
        backImg = (ImageView) findViewById(R.id.course_target_editor_topTitleLeft_img);
        backImg.setOnClickListener(this);
        topTitleTv = (TextView) findViewById(R.id.course_target_editor_topTitleTv);
        titleTv = (TextView) findViewById(R.id.course_indicator_editor_titleTv);
        filedNameTv = (TextView) findViewById(R.id.course_indicator_editor_fiveField_tv);
        filedNameTv.setOnClickListener(this);
        gradeNameTv = (TextView) findViewById(R.id.course_indicator_editor_gradeTv);
        gradeNameTv.setOnClickListener(this);
        myListView = (MyListView) findViewById(R.id.course_indicator_editor_listview);
        myScrollView = (MyScrollView) findViewById(R.id.course_indicator_editor_scrollview);
        myScrollView.setOnScrollListener(this);
        // The grade label stays unclickable until setDataForMenu receives a non-empty grade list.
        gradeNameTv.setClickable(false);
    }

    public void initFiledMenu() {
        fileContent = new ArrayList<>();
        for (int i = 0; i < target.size(); i++) {
            fileContent.add(target.get(i).getFieldName());
        }
        // The default field is the first entry, so target must not be empty.
        fileCode = target.get(0).getFieldCode();
        filedNameTv.setText(fileContent.get(0));
        fileAdapter = new PopupWindowAdapter(this, fileContent);
        fileMenu = new PopMenu(this, fileContent,fileAdapter);
        // fileContent was filled from target in the same order, so the clicked position indexes
        // target directly.
        fileMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                filedNameTv.setText(fileContent.get(position));
                fileMenu.dismiss();
                fileCode = target.get(position).getFieldCode();
                // Reuses whatever gradeCode is current; before the grade list arrives it is still
                // null.
                getDataFromServer(fileCode, gradeCode);
            }
        });
    }

    /**
     * Asks the item service for the grade list (TypeCode Grade) with the user code from
     * RoleJudgeTools and the stored password, sent as a JSON body.
     */
    public void getAllGrade(){
        RequestParams params=new RequestParams("http://api.example/Item/GetItem");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        RoleJudgeTools.setUserCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("TypeCode","Grade");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("获取年级成功------------>",result);
                Gson g=new Gson();
                activityFixationEntity=g.fromJson(result,ActivityFixationEntity.class);
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                activityFixationEntity=null;
                handler.sendEmptyMessage(0);
                ToastTool.Show(CourseIndicatorEditor.this,"网络错误",Toast.LENGTH_SHORT);
                Log.i("请求活动状态固定项失败", "step one"+ex.toString());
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
     * Rebuilds the grade menu from the entity. With a non-empty list, the first grade becomes both
     * the label and gradeCode, so a later field change filters by that grade.
     */
    public void setDataForMenu(final ActivityFixationEntity activityFixationEntity) {
        gradeConentent = new ArrayList<>();

        if (activityFixationEntity!=null&&activityFixationEntity.getList()!=null
                &&activityFixationEntity.getList().size()>0){
            gradeNameTv.setClickable(true);
        gradeCode=activityFixationEntity.getList().get(0).getItemIndex();
        int size=activityFixationEntity.getList().size();
        for (int i = 0; i < size; i++) {
            gradeConentent.add(activityFixationEntity.getList().get(i).getItemContent());
        }
        gradeNameTv.setText(activityFixationEntity.getList().get(0).getItemContent());}
        else {
            gradeNameTv.setText("暂无数据");
            gradeNameTv.setClickable(false);
        }
        // The menu is rebuilt even when the list is empty, so gradeMenu is not null once this has
        // run.
        gradeAdapter=new PopupWindowAdapter(this,gradeConentent);
        gradeMenu=new PopMenu(this,gradeConentent,gradeAdapter);
        // The click maps position straight into the parameter's list, whose order matches
        // gradeConentent. Label and code are updated before the request so that it sends the new
        // grade.
        gradeMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gradeNameTv.setText(activityFixationEntity.getList().get(position).getItemContent());
                gradeCode=activityFixationEntity.getList().get(position).getItemIndex();
                getDataFromServer(fileCode, gradeCode);
                gradeMenu.dismiss();
            }
        });
    }

    /**
     * The parameters shadow the fields of the same name; the request sends whatever pair the
     * caller passes.
     */
    public void getDataFromServer(final String fileCode, final String gradeCode) {
        RequestParams params = new RequestParams("http://api.example/Bas/GetAssIndex2");
        RoleJudgeTools.setUserCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("FieldCode", fileCode);
        params.addBodyParameter("GradeCode", gradeCode);
        params.setAsJsonContent(true);
        params.setConnectTimeout(5000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson g = new Gson();
                // The result is parsed into the shared field and rendered through message 1 on the
                // handler's thread.
                indicatorEntity = g.fromJson(result, IndicatorEntity.class);
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Null makes message 1 show 暂无数据 and install an empty adapter, clearing the
                // indicators of the previous choice.
                indicatorEntity = null;
                handler.sendEmptyMessage(1);
                ToastTool.Show(CourseIndicatorEditor.this,"网络错误",Toast.LENGTH_SHORT);
                Log.i("获取评量指标失败", "" + ex);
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
     * Created while the activity is built on the main thread, so handleMessage runs on the thread
     * that may touch views.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Reads activityFixationEntity as set by the last grade callback.
                    setDataForMenu(activityFixationEntity);
                    break;
                case 1:
                    // A non-empty list becomes the new adapter; otherwise an adapter over null
                    // replaces the old one, so rows from the previous query disappear.
                    if (indicatorEntity != null && indicatorEntity.getAssList().size()>0) {
                        adapter = new CourseIndicatorListViewAdapter(CourseIndicatorEditor.this, indicatorEntity.getAssList());
                        myListView.setAdapter(adapter);
                    } else {
                        ToastTool.Show(CourseIndicatorEditor.this,"暂无数据",Toast.LENGTH_SHORT);
                        adapter=new CourseIndicatorListViewAdapter(CourseIndicatorEditor.this,null);
                        myListView.setAdapter(adapter);
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    public void onScroll(int scrollY) {
        // With scrollY of 50 or more, the title moves into the top bar. From -50 to 49 it returns
        // to the page, and below -50 nothing changes.
        if (scrollY >= 50) {
            topTitleTv.setText("资源库");
            titleTv.setVisibility(View.INVISIBLE);
        } else if (scrollY >= -50) {
            topTitleTv.setText("");
            titleTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.course_indicator_editor_fiveField_tv:
                fileMenu.showAsDropDown(v);
                break;
            case R.id.course_indicator_editor_gradeTv:
                // Opens the grade menu only once a non-empty grade list has been loaded.
                if (activityFixationEntity!=null&&activityFixationEntity.getList().size()>0){
                    gradeMenu.showAsDropDown(v);}
                break;
            case R.id.course_target_editor_topTitleLeft_img:
                finish();
                break;
            case R.id.course_Indicatore_editor_completeTv:
                // Forwards the chosen standard's code and name and passes back the three positions
                // this activity was started with, each -1 when absent. It then finishes, so Back
                // does not return here.
                Intent intent=new Intent(CourseIndicatorEditor.this,CreateCourse.class);
                intent.putExtra("cTargetCode",standardEntity.getStandardCode());
                intent.putExtra("ctargetName",standardEntity.getStandard());
                int standardPosition=getIntent().getIntExtra("standardPosition",-1);
                int target=getIntent().getIntExtra("target",-1);
                int targetPosition=getIntent().getIntExtra("targetPosition",-1);
                intent.putExtra("targetPosition",targetPosition );
                intent.putExtra("target", target);
                intent.putExtra("standardPosition",standardPosition);
                startActivity(intent);
                finish();
                break;
        }
    }
}
