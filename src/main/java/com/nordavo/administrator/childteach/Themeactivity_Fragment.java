/*
 * Shows the stages of one theme activity. It reads the activity id and header text from the
 * launching Intent, posts the id with the user's credentials to the StageList service, and groups
 * the returned entries into six fixed stage buckets. The stage titles and buckets go to a
 * ThemeactivityAdapter on a list inside a scrolling view. The isFirst flag links onCreate,
 * onResume and the fetch: the first onResume skips a request, and every later resume fetches
 * again, such as after returning from CreateActivity. A scroll listener shows or clears a section
 * caption as the page moves.
 */
package com.nordavo.administrator.childteach;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavo.administrator.childteach.adapter.ThemeactivityAdapter;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.entity.ThemeActivityDetailEntity;
import com.nordavo.administrator.childteach.entity.Themeactivity_entity;
import com.nordavo.administrator.childteach.tools.NetTools;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.tools.ToastTool;
import com.nordavo.administrator.childteach.views.MyListView;
import com.nordavo.administrator.childteach.views.MyScrollView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Themeactivity_Fragment extends AppCompatActivity implements MyScrollView.OnScrollListener, View.OnClickListener {

    private TextView addActivityTv;
    private ImageView backImg;
    private TextView ss1, ss2;
    private ArrayList<Themeactivity_entity> list;
    Themeactivity_entity entity;
    private MyListView listview;
    private MyScrollView scrollView;

    private String id;//主题活动的ID
    private String date;
    private String hourOrDay;
    private String className;
    /**
     * Static, so the value from the most recent launch is shared by all instances of this class
     * and can be read without one.
     */
    public static String teacherName;
    private String title;

    private TextView titleTv;
    private TextView dateNumTv;
    private TextView hourOrDayTv;
    private TextView classNameTv;
    private TextView teacherNameTv;
    private TextView text_newreadinglist;
    private String TAG = this.toString();
    private ThemeActivityDetailEntity themeActivityDetailEntity;

    private List<String> titles;
    /**
     * Parallel to titles: element i holds the entries whose stage name equals titles.get(i).
     */
    private List<List<ThemeActivityDetailEntity.StageListBean>> stageListBeans;

    /**
     * Per-stage buckets, created once in initView and refilled in place by sortedThemeActivity on
     * each non-empty successful response.
     */
    List<ThemeActivityDetailEntity.StageListBean> arr1;
    List<ThemeActivityDetailEntity.StageListBean> arr2;
    List<ThemeActivityDetailEntity.StageListBean> arr3;
    List<ThemeActivityDetailEntity.StageListBean> arrOld;
    List<ThemeActivityDetailEntity.StageListBean> arrNew;
    List<ThemeActivityDetailEntity.StageListBean> arrPresent;

    /**
     * True only until the first onResume or the first non-empty response; onResume uses it to
     * avoid repeating the request onCreate already started.
     */
    private boolean isFirst = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.themeactivity_fragment);


        initView();
        if (NetTools.isNetworkConnected(this)) {
            getThemeActivtyDetail();

        } else {
            NetTools.connectionIsOff(this);
        }

    }


    public void initView() {

        // getStringExtra returns null for an absent extra, so any header field the caller did not
        // supply is shown without text.
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        date = getIntent().getStringExtra("dateNum");
        hourOrDay = getIntent().getStringExtra("hourOrDay");
        className = getIntent().getStringExtra("className");
        teacherName = getIntent().getStringExtra("teacherName");

        titleTv = (TextView) findViewById(R.id.title_tv);
        dateNumTv = (TextView) findViewById(R.id.date_tv);
        hourOrDayTv = (TextView) findViewById(R.id.hourOrDay);
        classNameTv = (TextView) findViewById(R.id.classname_tv);
        teacherNameTv = (TextView) findViewById(R.id.personName_tv);
        addActivityTv = (TextView) findViewById(R.id.addActivity_tv);
        addActivityTv.setOnClickListener(this);

        titleTv.setText(title);
        dateNumTv.setText(date);
        hourOrDayTv.setText(hourOrDay);
        classNameTv.setText(className);
        teacherNameTv.setText(teacherName);

        arr1 = new ArrayList<>();
        arr2 = new ArrayList<>();
        arr3 = new ArrayList<>();
        arrOld = new ArrayList<>();
        arrNew = new ArrayList<>();
        arrPresent = new ArrayList<>();
        scrollView = (MyScrollView) findViewById(R.id.scrollView);
        listview = (MyListView) findViewById(R.id.mylistview);

        // Disabled, so list items do not respond to clicks.
        listview.setEnabled(false);

        backImg = (ImageView) findViewById(R.id.back_img);
        ss1 = (TextView) findViewById(R.id.ss1);
        ss2 = (TextView) findViewById(R.id.ss2);
        // The caption starts empty; onScroll fills it once the page is scrolled far enough.
        ss1.setText("");

        scrollView.smoothScrollTo(0, 20);

        scrollView.setOnScrollListener(this);

        backImg.setOnClickListener(listener);
    }


    @Override
    public void onScroll(int scrollY) {
        // Trace: scrollY 60 shows the caption "课程规划", 20 clears it, and -80 matches neither
        // branch, so the caption keeps its last value.
        if (scrollY > 50) {
            ss1.setText("课程规划");
        } else if (scrollY > -50) {
            ss1.setText("");
        }

    }

    /**
     * Click handler used only by the back image; it closes this screen.
     */
    public View.OnClickListener listener = new View.OnClickListener() {


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_img:
                    finish();
                    break;

            }
        }
    };


    public void getThemeActivtyDetail() {
        // Posts a JSON body with UserCode, PassWord and ID. The connection must open within 2000
        // ms, and the reply is handled on the callback below.
        RequestParams requestParams = new RequestParams("http://api.example/ThemeA/StageList");
        requestParams.setConnectTimeout(2000);
        requestParams.setAsJsonContent(true);
        requestParams.addBodyParameter("UserCode", RoleJudgeTools.getUserCodeByRole());
        requestParams.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        requestParams.addBodyParameter("ID", id);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i(TAG, result);
                Gson g = new Gson();
                themeActivityDetailEntity = g.fromJson(result, ThemeActivityDetailEntity.class);
                // Data is shown only when the Return success flag equals "1" and a stage list is
                // present. Any other reply falls through to the "暂无数据" (no data) toast.
                if (themeActivityDetailEntity.getReturn().getSuccess().equals("1") && themeActivityDetailEntity.getStageList() != null) {
                    if (themeActivityDetailEntity.getStageList().size() > 0) {
                        // Set before sorting so sortedThemeActivity clears the reused buckets
                        // first. Without that, a refetch on resume would append every entry a
                        // second time.
                        isFirst = false;
                        sortedThemeActivity(themeActivityDetailEntity);
                        listview.setAdapter(new ThemeactivityAdapter(Themeactivity_Fragment.this, titles, stageListBeans));
                    } else {
                        ToastTool.Show(Themeactivity_Fragment.this, "暂无数据", Toast.LENGTH_SHORT);
                        // Null titles and lists give the adapter its empty state for a successful
                        // reply with no stages.
                        listview.setAdapter(new ThemeactivityAdapter(Themeactivity_Fragment.this, null, null));
                    }

                } else {
                    ToastTool.Show(Themeactivity_Fragment.this, "暂无数据", Toast.LENGTH_SHORT);
                    listview.setAdapter(new ThemeactivityAdapter(Themeactivity_Fragment.this, null, null));

                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //按阶段名称把活动分组，整理成适配器所需要的结构
    public void sortedThemeActivity(ThemeActivityDetailEntity themeActivityDetailEntity) {
        // These six names serve both as section headers and as the exact strings that entries are
        // matched against below.
        titles = new ArrayList<>();
        titles.add("第一阶段");
        titles.add("第二阶段");
        titles.add("第三阶段");
        titles.add("旧经验");
        titles.add("新经验");
        titles.add("呈现");
        stageListBeans = new ArrayList<List<ThemeActivityDetailEntity.StageListBean>>();

        // Buckets are fields shared across fetches, so earlier contents must go before refilling.
        if (!isFirst) {
            arr1.clear();
            arr2.clear();
            arr3.clear();
            arrOld.clear();
            arrNew.clear();
            arrPresent.clear();
        }

        int size = themeActivityDetailEntity.getStageList().size();
        for (int i = 0; i < size; i++) {
            // An entry whose stage name matches none of the six strings, for example "第四阶段", is
            // dropped and appears in no section.
            if (themeActivityDetailEntity.getStageList().get(i).getActivityStageName().equals("第一阶段")) {
                arr1.add(themeActivityDetailEntity.getStageList().get(i));
            } else if (themeActivityDetailEntity.getStageList().get(i).getActivityStageName().equals("第二阶段")) {
                arr2.add(themeActivityDetailEntity.getStageList().get(i));
            } else if (themeActivityDetailEntity.getStageList().get(i).getActivityStageName().equals("第三阶段")) {
                arr3.add(themeActivityDetailEntity.getStageList().get(i));
            } else if (themeActivityDetailEntity.getStageList().get(i).getActivityStageName().equals("旧经验")) {
                arrOld.add(themeActivityDetailEntity.getStageList().get(i));
            } else if (themeActivityDetailEntity.getStageList().get(i).getActivityStageName().equals("新经验")) {
                arrNew.add(themeActivityDetailEntity.getStageList().get(i));
            } else if (themeActivityDetailEntity.getStageList().get(i).getActivityStageName().equals("呈现")) {
                arrPresent.add(themeActivityDetailEntity.getStageList().get(i));
            }
        }
        // Buckets are added in the same order as titles, so index i in both lists describes the
        // same section.
        stageListBeans.add(arr1);
        stageListBeans.add(arr2);
        stageListBeans.add(arr3);
        stageListBeans.add(arrOld);
        stageListBeans.add(arrNew);
        stageListBeans.add(arrPresent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.addActivity_tv:
                // Set before the activity starts, so CreateActivity can see it when it is created;
                // the theme id and title travel as extras.
                CreateActivity.isFromC = 1;
                Intent intent = new Intent(Themeactivity_Fragment.this, CreateActivity.class);
                intent.putExtra("themeId", id);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
        }
    }


    /**
     * 再次进入的时候需要重新请求网络获取数据
     */
    @Override
    protected void onResume() {
        super.onResume();

        // On the first resume right after onCreate this is skipped, because onCreate already
        // requested the data.
        if (!isFirst) {
            getThemeActivtyDetail();
        }
        // From here on every resume, for example after CreateActivity closes, requests the stage
        // list again.
        isFirst = false;
    }
}
