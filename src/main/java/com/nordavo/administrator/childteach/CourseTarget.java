/*
 * Loads the field list from the server and shows it grouped under three headings, 五大领域, 六大领域 and
 * 八大领域, by education code. onCreate reads three positions from the intent and, when online, posts
 * the request. The success callback stores the parsed entity and sends message 0. The handler then
 * splits the entity in getData and passes headings, groups and positions to
 * CourseTargetListViewAdapter. The activity also publishes itself in the static instance field.
 */
package com.nordavo.administrator.childteach;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavo.administrator.childteach.adapter.CourseTargetListViewAdapter;
import com.nordavo.administrator.childteach.entity.FiledAreaEntity;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.fragment.StepTwo;
import com.nordavo.administrator.childteach.tools.NetTools;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.tools.ToastTool;
import com.nordavo.administrator.childteach.views.MyListView;
import com.nordavo.administrator.childteach.views.MyScrollView;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CourseTarget extends AppCompatActivity implements View.OnClickListener, MyScrollView.OnScrollListener {
    private ImageView backImg;
    private FiledAreaEntity filedAreaEntity;
    private TextView titleTv;
    private MyScrollView myScrollView;
    private TextView topTitleTv;
    private TextView childTitleTv;
    private CourseTargetListViewAdapter courseTargetListViewAdapter;
    private ArrayList<FiledAreaEntity.Area> fiveArea;
    private ArrayList<FiledAreaEntity.Area> sixArea;
    private ArrayList<FiledAreaEntity.Area> eightArea;

    private ArrayList<ArrayList<FiledAreaEntity.Area>> arrayAreaLists;
    private ArrayList<String> areas;
    private int targetPosition;
    private MyListView myListView;
    private TextView classTv;
    public int standardPosition;
    /**
     * Set to this in onCreate and not cleared in this class, so other classes can reach the
     * running activity through it.
     */
    public static CourseTarget instance = null;
    public int tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_target);
        initView();
        instance = this;
        // Each position extra defaults to -1 when absent; all three go to the adapter unchanged.
        standardPosition = getIntent().getIntExtra("standardPosition", -1);
        tag = getIntent().getIntExtra("target", -1);
        targetPosition = getIntent().getIntExtra("targetPosition", -1);
        // Offline, no request is made and the list gets no adapter.
        if (NetTools.isNetworkConnected(this)) {
            getFiledAreaFromServer();
        }
    }

    public void initView() {
        backImg = (ImageView) findViewById(R.id.course_target_topTitleLeft_img);
        backImg.setOnClickListener(this);
        topTitleTv = (TextView) findViewById(R.id.course_target_topTitleTv);
        titleTv = (TextView) findViewById(R.id.course_target_titleTv);
        childTitleTv = (TextView) findViewById(R.id.course_target_childTitleTv);
        // StepTwo.type picks the subtitle: 0 for course goals, 1 for assessment indicators; any
        // other value keeps the layout's text.
        if (StepTwo.type == 0) {
            childTitleTv.setText("（课程目标）");
        } else if (StepTwo.type == 1) {
            childTitleTv.setText("（评量指标）");
        }
        myListView = (MyListView) findViewById(R.id.course_target_listview);
        myScrollView = (MyScrollView) findViewById(R.id.course_target_scrollview);
        myScrollView.smoothScrollTo(0, 0);
        myScrollView.setOnScrollListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {

            case R.id.course_target_topTitleLeft_img:
                finish();
                break;
        }
    }


    @Override
    public void onScroll(int scrollY) {
        // With scrollY of 50 or more, both titles hide and 资源库 shows in the top bar. From -50 to
        // 49 they return, and below -50 nothing changes.
        if (scrollY >= 50) {
            topTitleTv.setText("资源库");
            titleTv.setVisibility(View.INVISIBLE);
            childTitleTv.setVisibility(View.INVISIBLE);
        } else if (scrollY >= -50) {
            topTitleTv.setText("");
            titleTv.setVisibility(View.VISIBLE);
            childTitleTv.setVisibility(View.VISIBLE);
        }
    }

    public void getFiledAreaFromServer() {
        RequestParams params = new RequestParams("http://api.example/Bas/GetField");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        RoleJudgeTools.setUserCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        // Sent as JSON with the user code and stored password, like the requests in
        // CourseIndicatorEditor.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("获取五大领域成功", result);
                Gson g = new Gson();
                filedAreaEntity = g.fromJson(result, FiledAreaEntity.class);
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

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    getData(filedAreaEntity);
                    // Built after getData so the adapter receives the fresh headings and groups.
                    // When the server list was empty, these fields keep their previous values,
                    // which are null on first load.
                    courseTargetListViewAdapter = new CourseTargetListViewAdapter(CourseTarget.this, areas, arrayAreaLists, targetPosition, tag, standardPosition);
                    myListView.setAdapter(courseTargetListViewAdapter);
                    break;
            }
            return false;
        }
    });

    /**
     * 获取数据
     */
    public void getData(FiledAreaEntity filedAreaEntity) {
        // getList must not be null; an empty list only shows 暂无数据.
        int size = filedAreaEntity.getList().size();
        if (size > 0) {
            areas = new ArrayList<>();
            areas.add("五大领域");
            areas.add("六大领域");
            areas.add("八大领域");
            // arrayAreaLists index i holds the entries for heading i, so the add order below must
            // match the heading order.
            arrayAreaLists = new ArrayList<>();
            fiveArea = new ArrayList<>();
            sixArea = new ArrayList<>();
            eightArea = new ArrayList<>();
            // Entries are sorted by education code: for codes 5, 5, 6, 8, 3 the groups get 2, 1
            // and 1 entries, and the code-3 entry is dropped.
            for (int i = 0; i < size; i++) {
                if (filedAreaEntity.getList().get(i).getEducationCode().equals("5")) {
                    fiveArea.add(filedAreaEntity.getList().get(i));
                } else if (filedAreaEntity.getList().get(i).getEducationCode().equals("6")) {
                    sixArea.add(filedAreaEntity.getList().get(i));
                } else if (filedAreaEntity.getList().get(i).getEducationCode().equals("8")) {
                    eightArea.add(filedAreaEntity.getList().get(i));
                }
            }
            arrayAreaLists.add(fiveArea);
            arrayAreaLists.add(sixArea);
            arrayAreaLists.add(eightArea);
        } else {
            ToastTool.Show(this, "暂无数据", Toast.LENGTH_SHORT);
        }

    }


}
