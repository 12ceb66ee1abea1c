/*
 * Lets the user pick one activity resource from server-provided lists, filtered by field, activity
 * type and class, and returns the chosen title and ID to the calling screen as an activity result.
 * When the network is up, onCreate starts four asynchronous xUtils POST requests. Each callback
 * parses the JSON with Gson into a field and posts a numbered message to the handler, which
 * rebuilds the matching drop-down menu or the title list. The menus store the selected codes in
 * fileCode, typeCode and gradeCode, and the search request reads them when the search icon is
 * tapped. Checking a row records mPosition and shows the complete button; the back image, the back
 * key and the complete button all finish with result code 1, carrying the title and SourceID when
 * a row was chosen.
 */
package com.nordavo.administrator.childteach;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.adapter.ResourceActivityListViewAdapter;
import com.nordavo.administrator.childteach.entity.ActivityFixationEntity;
import com.nordavo.administrator.childteach.entity.ActivityTitleEntity;
import com.nordavo.administrator.childteach.entity.EightAreaEntity;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.interfaces.OnCheckBoxCheckedListener;
import com.nordavo.administrator.childteach.tools.NetTools;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.tools.ToastTool;
import com.nordavo.administrator.childteach.views.MyListView;
import com.nordavo.administrator.childteach.views.MyScrollView;
import com.nordavo.administrator.childteach.views.PopMenu;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 选择资源 活动所在页面
 */

public class ResourceActivity extends AppCompatActivity implements View.OnClickListener,
        MyScrollView.OnScrollListener, View.OnTouchListener, OnCheckBoxCheckedListener {

    /**
     * Result code passed to setResult on every exit path, whether or not a title was chosen.
     */
    public static final int TO_CREATE_COURSE_STEP_TWO_RESULT_CODE_ONE = 1;
    private ImageView backImg;
    private EditText searchEditText;
    private TextView topTitleTv;
    private TextView completeTv;
    private TextView filedTv;
    private PopMenu fieldMenu;
    private PopupWindowAdapter filedAdapter;
    private ArrayList<String> filedContent;
    private TextView activityKindTv;
    private PopMenu activityKindMenu;
    private PopupWindowAdapter activityKindAdapter;
    private ArrayList<String> activityKindContent;
    private TextView classSelectedTv;
    private PopMenu classMenu;
    private PopupWindowAdapter classAdapter;
    private ArrayList<String> classContent;  //班级菜单内容集合
    private TextView titleTv;
    private TextView childTitleTv;
    private MyListView myListView;
    private ResourceActivityListViewAdapter resourceActivityListViewAdapter;
    /**
     * Holds activity titles shown in the list, index-aligned with titleCode so one position gives
     * both the title and its curriculum ID.
     */
    private ArrayList<String> titles;
    private List<String> titleCode;
    private EightAreaEntity eightAreaEntity;   //所有领域实体类对象
    private ActivityFixationEntity activityFixationEntity;  //活动类型固定项实体类对象
    private ActivityFixationEntity activityFixationEntity1;  //班级固定项实体类对象
    private ActivityTitleEntity activityTitleEntity;  //活动标题实体类对象

    private String fileCode;  //领域编码，用于传给后台
    private String typeCode;  //类型编码，用于传给后台
    private String gradeCode;  //班级编码，用于传给后台
    private MyScrollView myScrollView;
    /**
     * -1 means no row is checked; initActivityTitle resets it to -1 each time the list is rebuilt.
     */
    private int mPosition = -1;  //获取checkbox选中的position

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_resource);

            initView();
            // Offline, each menu is built from null so it shows the "暂无数据" placeholder and its
            // trigger text is not clickable.
            if (NetTools.isNetworkConnected(this)) {
                getEightAreaData();   //获取八大领域
                getActivityType();   //获取活动类型（首次默认值为第1项）
                getAllClass(); //获取全部班级（首次默认值为第1项）
                // The four requests run concurrently and may reply in any order; each reply
                // updates only its own menu or list through the handler.
                getAllActivityTitle(); //查询全部活动标题
            } else {
                initActivityKindMenu(null);
                initClassMenu(null);
                initEightAreaMenu(null);
                NetTools.connectionIsOff(this);
            }
        }

    public void initView() {

        backImg = (ImageView) findViewById(R.id.resource_activity_topTitleLeft_img);
        searchEditText = (EditText) findViewById(R.id.resource_activity_searchEd);
        // The touch listener detects taps on the right-hand compound drawable, which acts as the
        // search button.
        searchEditText.setOnTouchListener(this);

        topTitleTv = (TextView) findViewById(R.id.resource_activity_topTitleTv);
        completeTv = (TextView) findViewById(R.id.resource_activity_completeTv);
        titleTv = (TextView) findViewById(R.id.resource_activity_titleTv);
        childTitleTv = (TextView) findViewById(R.id.resource_activity_childTitleTv);

        backImg.setOnClickListener(this);

        filedTv = (TextView) findViewById(R.id.resource_activity_fieldTv);
        filedTv.setOnClickListener(this);


        activityKindTv = (TextView) findViewById(R.id.resource_activity_activityTypeTv);
        activityKindTv.setOnClickListener(this);

        classSelectedTv = (TextView) findViewById(R.id.resource_activity_classTv);
        classSelectedTv.setOnClickListener(this);

        myListView = (MyListView) findViewById(R.id.resource_activity_listview);
        // The row click handler is empty; the selection instead arrives through the adapter's
        // checkbox callback getChecked.
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        myScrollView = (MyScrollView) findViewById(R.id.resource_activity_scrollview);
        myScrollView.smoothScrollTo(0, 0); //滚到最顶部
        myScrollView.setOnScrollListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.resource_activity_topTitleLeft_img:
                // Both branches finish with the same result code; a checked row adds its title and
                // SourceID, while no selection sends an empty title and no SourceID.
                if(mPosition!=-1) {

                    Intent toCreateCourse = new Intent(this,CreateCourse.class);
                    toCreateCourse.putExtra("resource_title",titles.get(mPosition));
                    toCreateCourse.putExtra("SourceID",titleCode.get(mPosition));
                    setResult(TO_CREATE_COURSE_STEP_TWO_RESULT_CODE_ONE,toCreateCourse);
                    finish();
                }else{

                    Intent toCreateCourse = new Intent(this,CreateCourse.class);
                    toCreateCourse.putExtra("resource_title","");
                    setResult(TO_CREATE_COURSE_STEP_TWO_RESULT_CODE_ONE,toCreateCourse);
                    finish();
                }
                break;
            case R.id.resource_activity_fieldTv:
                // Each menu stays null until its response or the offline path has built it, so a
                // tap before then does nothing.
                if (fieldMenu != null) {
                    fieldMenu.showAsDropDown(v);
                }
                break;
            case R.id.resource_activity_activityTypeTv:
                if (activityKindMenu != null) {
                    activityKindMenu.showAsDropDown(v);
                }
                break;
            case R.id.resource_activity_classTv:
                if (classMenu != null) {
                    classMenu.showAsDropDown(v);
                }
                break;
        }

    }

    @Override
    public void onScroll(int scrollY) {

        // At 50 or more the top bar shows "资源库" and the large titles hide; from -50 up to 49 the
        // bar clears and the titles show again. For example, scrollY 30 restores the titles, and
        // below -50 nothing changes.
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


    /**
     * 初始化“所有领域”菜单
     */
    private void initEightAreaMenu(final EightAreaEntity eightAreaEntity) {

        // A fresh list is built on each call, and the adapter and PopMenu are recreated around it.
        filedContent = new ArrayList<>();
        if (eightAreaEntity != null) {
            // The server signals success with the string "1" in the return block.
            if (eightAreaEntity.getReturn().getSuccess().equals("1")) {
                if (eightAreaEntity.getList() != null && eightAreaEntity.getList().size() > 0) {
                     // Defaults the field code to the first item so a search sends a field before
                     // the user opens the menu.
                     fileCode = eightAreaEntity.getList().get(0).getFieldCode();
                    filedTv.setClickable(true);
                    //遍历完各个部分
                    int size = eightAreaEntity.getList().size();
                    for (int i = 0; i < size; i++) {
                        String filed = eightAreaEntity.getList().get(i).getFieldName();
                        filedContent.add(filed);
                    }
                } else {
                    filedContent.add("暂无数据");
                    filedTv.setClickable(false);
                }
            } else {
                filedContent.add("暂无数据");
                filedTv.setClickable(false);
            }
        } else {
            filedContent.add("暂无数据");
            filedTv.setClickable(false);
        }
        // Every branch adds at least one entry, so index 0 always exists.
        filedTv.setText(filedContent.get(0));
        filedAdapter = new PopupWindowAdapter(this, filedContent);
        fieldMenu = new PopMenu(this, filedContent, filedAdapter);
        fieldMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                filedTv.setText(filedContent.get(position));
                // Menu positions map one-to-one to entity list indexes because the content was
                // filled in list order with one name per item.
                fileCode = eightAreaEntity.getList().get(position).getFieldCode();
                fieldMenu.dismiss();
            }
        });
    }


    /**
     * 请求八大领域数据
     */
    private void getEightAreaData() {

        // Sends a JSON body with a five-second connect timeout, the user code set by
        // RoleJudgeTools, and the stored password.
        RequestParams params = new RequestParams("http://service.example/Bas/GetField");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        RoleJudgeTools.setUserCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());

        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("获取八大领域成功", result);

                Gson g = new Gson();
                eightAreaEntity = g.fromJson(result, EightAreaEntity.class);
                // Message 0 makes the handler rebuild the field menu from eightAreaEntity.
                handler.sendEmptyMessage(0);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The entity is cleared and the message still sent, so the menu falls back to the
                // placeholder instead of keeping stale data.
                eightAreaEntity = null;
                handler.sendEmptyMessage(0);
                ToastTool.Show(ResourceActivity.this, "网络错误", Toast.LENGTH_SHORT);
                Log.i("获取八大领域失败", ex.toString());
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
     * 初始化活动类型菜单
     */
    public void initActivityKindMenu(final ActivityFixationEntity activityFixationEntity) {

        activityKindContent = new ArrayList<>();
        if(activityFixationEntity!=null){
        if (activityFixationEntity.getReturn().getSuccess().equals("1")) {
            if (activityFixationEntity.getList() != null && activityFixationEntity.getList().size() > 0) {
                activityKindTv.setClickable(true);
                // Defaults the activity type code to the first item's ItemIndex so a search has a
                // value before any menu choice.
                typeCode = activityFixationEntity.getList().get(0).getItemIndex();
                int size = activityFixationEntity.getList().size();
                for (int i = 0; i < size; i++) {
                    String type = activityFixationEntity.getList().get(i).getItemContent();
                    activityKindContent.add(type);
                }
            } else {
                activityKindContent.add("暂无数据");
                activityKindTv.setClickable(false);
            }
        } else {
            activityKindContent.add("暂无数据");
            activityKindTv.setClickable(false);
        }
        }else{
            activityKindContent.add("暂无数据");
            activityKindTv.setClickable(false);
        }
        activityKindTv.setText(activityKindContent.get(0));

        activityKindAdapter = new PopupWindowAdapter(this, activityKindContent);
        activityKindMenu = new PopMenu(this, activityKindContent, activityKindAdapter);

        activityKindMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                activityKindTv.setText(activityKindContent.get(position));
                // Like the field menu, the position indexes the entity list directly because the
                // content has one entry per list item.
                typeCode = activityFixationEntity.getList().get(position).getItemIndex();
                activityKindMenu.dismiss();
            }
        });
    }

    /**
     * 请求活动类型数据(重新设置类型编码)
     */
    public void getActivityType() {

        RequestParams params = new RequestParams("http://service.example/Item/GetItem");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        RoleJudgeTools.setUserCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        // The same endpoint serves the class list; only TypeCode ("ActivityType" here, "Grade"
        // there) selects which fixed items are returned.
        params.addBodyParameter("TypeCode", "ActivityType");

        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("请求活动类型固定项成功", result);
                Gson g = new Gson();
                activityFixationEntity = g.fromJson(result, ActivityFixationEntity.class);
                // Message 1 makes the handler rebuild the activity type menu.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Clearing the entity and still sending message 1 lets the menu show the
                // placeholder.
                activityFixationEntity = null;
                handler.sendEmptyMessage(1);
                ToastTool.Show(ResourceActivity.this, "网络错误", Toast.LENGTH_SHORT);
                Log.i("请求活动类型固定项失败", "step two" + ex.toString());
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
     * 初始化全部班级菜单
     */
    public void initClassMenu(final ActivityFixationEntity activityFixationEntity1) {
        classContent = new ArrayList<>();

        /**
         * 老师角色时班级菜单首项为本园
         */
        if (activityFixationEntity1 != null) {

            if (activityFixationEntity1.getReturn().getSuccess().equals("1")) {
                if (activityFixationEntity1.getList().size() > 0) {
                    // Defaults to the first class; a teacher with teacher info then gets "本园"
                    // prepended and gradeCode replaced by the teacher's own class code.
                    gradeCode = activityFixationEntity1.getList().get(0).getItemIndex();
                    classSelectedTv.setClickable(true);
                    int size = activityFixationEntity1.getList().size();
                    if (Instance.getUser().getIsTeacher().equals("true") && Instance.getUser().getTeacherInfo() != null) {
                        classContent.add("本园");
                        gradeCode = Instance.getUser().getTeacherInfo().getClassCode();
                    }

                    // For a teacher with server items [A, B], the content becomes [本园, A, B];
                    // otherwise it is just [A, B].
                    for (int i = 0; i < size; i++) {
                        String className = activityFixationEntity1.getList().get(i).getItemContent();
                        classContent.add(className);
                    }
                } else {
                    classContent.add("暂无数据");
                    classSelectedTv.setClickable(false);

                }
            } else {
                classContent.add("暂无数据");
                classSelectedTv.setClickable(false);
            }
        } else {
            classContent.add("暂无数据");
            classSelectedTv.setClickable(false);
        }
        classSelectedTv.setText(classContent.get(0));

        classAdapter = new PopupWindowAdapter(this, classContent);
        classMenu = new PopMenu(this, classContent, classAdapter);
        classMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                classSelectedTv.setText(classContent.get(position));
                // For a teacher, menu entries are shifted by one because of the prepended "本园", so
                // position 2 in [本园, A, B] reads list index 1 (B).
                if (Instance.getUser().getIsTeacher().equals("true") && Instance.getUser().getTeacherInfo() != null) {

                    if (classContent.get(position).equals("本园")) {
                        gradeCode = Instance.getUser().getTeacherInfo().getClassCode();
                    } else {
                        gradeCode = activityFixationEntity1.getList().get(position - 1).getItemIndex();
                    }
                } else {
                    // Without the "本园" entry, the menu position matches the list index directly.
                    gradeCode = activityFixationEntity1.getList().get(position).getItemIndex();

                }
                classMenu.dismiss();
            }
        });
    }

    /**
     * 请求全部班级数据
     */
    public void getAllClass() {

        RequestParams params = new RequestParams("http://service.example/Item/GetItem");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        RoleJudgeTools.setUserCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("TypeCode", "Grade");

        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("请求活动班级固定项成功", result);

                Gson g = new Gson();
                activityFixationEntity1 = g.fromJson(result, ActivityFixationEntity.class);
                // Message 2 makes the handler rebuild the class menu.
                handler.sendEmptyMessage(2);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Clearing the entity and still sending message 2 makes the class menu show the
                // placeholder.
                activityFixationEntity1 = null;
                ToastTool.Show(ResourceActivity.this, "网络错误", Toast.LENGTH_SHORT);
                handler.sendEmptyMessage(2);
                Log.i("请求活动班级固定项失败", "step two" + ex.toString());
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
     * 初始化活动标题
     */
    public void initActivityTitle() {

        // Rebuilding both lists resets the selection and hides the complete button, so a stale
        // position cannot index the new lists.
        titles = new ArrayList<>();
        titleCode = new ArrayList<>();
        mPosition = -1;
        completeTv.setVisibility(View.INVISIBLE);

        if (activityTitleEntity != null) {

            if (activityTitleEntity.getReturn().getSuccess().equals("1")) {
                if (activityTitleEntity.getATitleList() != null && activityTitleEntity.getATitleList().size() > 0) {

                    int size = activityTitleEntity.getATitleList().size();
                    for (int i = 0; i < size; i++) {
                        String title = activityTitleEntity.getATitleList().get(i).getActivityTitle();
                        titles.add(title);
                        String code = activityTitleEntity.getATitleList().get(i).getCurriculumID();
                        titleCode.add(code);
                    }
                } else {
                    ToastTool.Show(this, "暂无数据", Toast.LENGTH_SHORT);
                }
            } else {
                ToastTool.Show(this, "暂无数据", Toast.LENGTH_SHORT);
            }
        } else {
            ToastTool.Show(this, "暂无数据", Toast.LENGTH_SHORT);
        }

        // When no titles were collected, the adapter is given null rather than an empty list.
        if (titles.size() > 0) {
            resourceActivityListViewAdapter = new ResourceActivityListViewAdapter(this, titles);
            myListView.setAdapter(resourceActivityListViewAdapter);
        } else {
            resourceActivityListViewAdapter = new ResourceActivityListViewAdapter(this, null);
            myListView.setAdapter(resourceActivityListViewAdapter);
        }
        // The checkbox listener must be reattached because a new adapter is created on every
        // rebuild.
        resourceActivityListViewAdapter.setOnCheckBoxCheckedListener(this);  //checkbox选中的事件

        // Single-choice mode lets only one row be checked at a time.
        myListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);  //单选功能
    }

    /**
     * 请求全部活动标题数据
     */
    public void getAllActivityTitle() {

        // Same endpoint as the search, but with no filter parameters, so it loads the unfiltered
        // title list.
        RequestParams params = new RequestParams("http://service.example/CPlan/ActivityTitle");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        RoleJudgeTools.setUserCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());

        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("获取全部活动标题成功", result);

                Gson g = new Gson();
                activityTitleEntity = g.fromJson(result, ActivityTitleEntity.class);
                handler.sendEmptyMessage(3);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure this request only shows a toast and logs; no message is sent, so the
                // list is not rebuilt.
                ToastTool.Show(ResourceActivity.this, "网络错误", Toast.LENGTH_SHORT);
                Log.i("获取全部活动标题失败", ex.toString());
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
     * 根据活动标题查找活动列表
     */
    public void getTitleListByTitleName(final String activityTitle) {
         // Reads the codes current at tap time; each stays null until its menu has been built from
         // a successful response.
         String fileArea = fileCode;
         String type = typeCode;
         String mgradeCode = gradeCode;

        RequestParams params = new RequestParams("http://service.example/CPlan/ActivityTitle");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        RoleJudgeTools.setUserCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("FieldCode", fileArea);
        params.addBodyParameter("ActivityType", type);
        params.addBodyParameter("GradeCode", mgradeCode);
        params.addBodyParameter("ActivityTitle", activityTitle);

        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("根据活动名称查找活动", result);

                Gson g = new Gson();
                activityTitleEntity = g.fromJson(result, ActivityTitleEntity.class);
                // Message 4 rebuilds the title list the same way as the initial load.
                handler.sendEmptyMessage(4);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Clearing the entity before sending message 4 makes initActivityTitle show "暂无数据"
                // and an empty list.
                activityTitleEntity = null;
                ToastTool.Show(ResourceActivity.this, "网络错误", Toast.LENGTH_SHORT);
                handler.sendEmptyMessage(4);
                Log.i("根据活动名称查找活动失败", ex.toString());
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
     * The handler is built when the activity is created and bound to the main looper, so menu and
     * list rebuilding runs on the UI thread.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // Codes: 0 is the field menu, 1 the activity type menu, 2 the class menu, and 3 and 4
            // rebuild the title list from activityTitleEntity.
            switch (msg.what) {

                case 0:
                    initEightAreaMenu(eightAreaEntity);
                    break;
                case 1:
                    initActivityKindMenu(activityFixationEntity);
                    break;
                case 2:
                    initClassMenu(activityFixationEntity1);
                    break;
                case 3:
                    initActivityTitle();
                    break;
                case 4:
                    initActivityTitle();
                    break;

                default:
                    break;
            }
            // Returning false means the message is not marked as handled by this callback.
            return false;
        }
    });

    /**
     * @param event 点击搜索框右侧图标时按输入的标题搜索活动
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (v.getId()) {
            case R.id.resource_activity_searchEd:
                // Index 2 of the compound drawables array is the right-hand drawable, the search
                // icon.
                Drawable drawable = searchEditText.getCompoundDrawables()[2];
                //DrawableRight  依次为左-上-右-下

                if (drawable != null && event.getAction() == MotionEvent.ACTION_UP) {
                    //判断触摸点在右侧图标的可见区域
                    int x1 = searchEditText.getWidth() - searchEditText.getPaddingRight() - drawable.getIntrinsicWidth();
                    // The hit area is the icon's horizontal span just inside the right padding;
                    // for example, width 600, padding 20 and icon width 40 give x from 540 to 580.
                    int x2 = searchEditText.getWidth() - searchEditText.getPaddingRight();

                    // Only the x coordinate is checked, so a tap anywhere in that vertical strip
                    // of the field triggers the search.
                    if (event.getX() >= x1 && event.getX() <= x2) {
                        getTitleListByTitleName(searchEditText.getText().toString());
                    }
                }

                break;
        }
        // Returning false lets the EditText still handle the touch normally, so focus and typing
        // keep working.
        return false;
    }


    /**
     * @param position 当前选中checkBox 实现单选功能
     */
    @Override
    public void getChecked(int position) {
        // Records the checked row; it indexes titles and titleCode when the result is sent.
        mPosition = position;
        if (!completeTv.isShown()) {
            completeTv.setVisibility(View.VISIBLE);
        }
        // The listener is replaced on every check and reads mPosition only at click time, so the
        // most recently checked row is returned.
        completeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the button before finishing, then returns the same extras as the back
                // paths.
                completeTv.setVisibility(View.INVISIBLE);
                /**
                 * 点击“完成”完成传回标题
                 */
                Intent toCreateCourse = new Intent(ResourceActivity.this, CreateCourse.class);
                toCreateCourse.putExtra("resource_title",titles.get(mPosition));
                toCreateCourse.putExtra("SourceID",titleCode.get(mPosition));
                setResult(TO_CREATE_COURSE_STEP_TWO_RESULT_CODE_ONE, toCreateCourse);
                finish();
            }
        });
    }

    /**
     * Unchecking leaves mPosition unchanged, so the last checked row is still returned on exit.
     */
    @Override
    public void getUncheck(int position) {
    }

    /**
     * 重写返回键
     */
    @Override
    public void onBackPressed() {

        // Same result as the back image: the title and SourceID of the checked row, or an empty
        // title when none is checked.
        if(mPosition!=-1) {
            Intent toCreateCourse = new Intent(this,CreateCourse.class);
            toCreateCourse.putExtra("resource_title",titles.get(mPosition));
            toCreateCourse.putExtra("SourceID",titleCode.get(mPosition));
            setResult(TO_CREATE_COURSE_STEP_TWO_RESULT_CODE_ONE,toCreateCourse);
            finish();
        }else{
            Intent toCreateCourse = new Intent(this,CreateCourse.class);
            toCreateCourse.putExtra("resource_title","");
            setResult(TO_CREATE_COURSE_STEP_TWO_RESULT_CODE_ONE,toCreateCourse);
            finish();
        }
    }

}
