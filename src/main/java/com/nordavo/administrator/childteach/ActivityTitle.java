/*
 * Lets the user pick one theme activity from a server list, filtered by class and by a title
 * search, and hands the choice back to the calling screen as a result. onCreate checks the
 * network, then starts two requests: getDataFromServer for the activity list and getAllClass for
 * the class options. Each callback only stores its parsed entity in a field and sends message 0 or
 * 1 to the handler, which builds the list adapter or the class popup menu. The shared classCode
 * field carries the current class filter between the first load, the popup menu and the search
 * icon. Checking a row shows completeTv, whose click returns that row's title and themeAid; the
 * back arrow and the back key return empty strings after a confirmation dialog.
 */
package com.nordavo.administrator.childteach;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.nordavo.administrator.childteach.adapter.ActivityTitleListViewAdapter;
import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.entity.ActivityFixationEntity;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.entity.ThemeActivityEntity;
import com.nordavo.administrator.childteach.interfaces.OnCheckBoxCheckedListener;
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

public class ActivityTitle extends AppCompatActivity implements AdapterView.OnItemClickListener,MyScrollView.OnScrollListener,View.OnClickListener,View.OnTouchListener {
    /**
     * The same code is set whether a row was chosen or the user backed out; only the extras
     * differ, and they are empty strings when backing out.
     */
    public static final int TO_CREATE_COURSE_STEP_ONE_RESULT_CODE = 0x00;
    private ThemeActivityEntity themeActivityEntity;
    private ActivityTitleListViewAdapter activityTitleListViewAdapter;
    private ImageView backImg;
    private TextView  topTitleTv,titleTv,childTitle,completeTv,classNameTv;
    private ImageView likeImg,hateImg;
    private EditText searchEd;
    private PopMenu classPopMenu;
    private PopupWindowAdapter classAdapter;
    private ArrayList<String>  titles,classContent;
    private MyScrollView myScrollView;
    private MyListView myListView;
    /**
     * Stays null until a teacher with class info opens the screen or a class is picked from the
     * popup. A non-teacher's first load sends "" without storing it, so an early search sends this
     * null value.
     */
    private String classCode;
    /**
     * Starts at -1 and takes the last checked row's index; the return click uses its own captured
     * position, not this field.
     */
    private int mPosition = -1;
    /**
     * Set by getAllClass, or nulled when that request fails. The popup click handler indexes its
     * list to find the class code.
     */
    private ActivityFixationEntity activityFixationEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_title);
        initView();
        if (NetTools.isNetworkConnected(ActivityTitle.this)) {
            // The teacher flag is compared as the string "true". Teachers with class info load
            // their own class first; everyone else loads with an empty class and an empty title.
            if (Instance.getUser().getIsTeacher().equals("true")&&Instance.getUser().getTeacherInfo()!=null){
                classCode = Instance.getUser().getTeacherInfo().getClassCode();
                getDataFromServer("",classCode);
            }else getDataFromServer("",""); //获取ThemeAlist
            // Offline, no request is made; a one-entry placeholder menu is built instead, so
            // classNameTv still shows text and classPopMenu is not null.
            getAllClass();
        }else {
            classContent = new ArrayList<>();
            classContent.add("暂无数据");
            initClassPopMenu(classContent);
            ToastTool.Show(ActivityTitle.this, "网络错误", 0);
        }




    }

    /**
     * what 0 means a new activity list is in themeActivityEntity, and what 1 means the class
     * options request has finished, whether it succeeded or failed. Returning false lets Handler
     * also run its own handleMessage, which does nothing here.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Each rebuild of the list hides the confirm button, so a row checked before a
                    // new search must be checked again.
                    completeTv.setVisibility(View.INVISIBLE);
                    if (themeActivityEntity.getThemeAList().size()>0) {
                        activityTitleListViewAdapter = new ActivityTitleListViewAdapter(ActivityTitle.this, themeActivityEntity.getThemeAList());
                        myListView.setOnItemClickListener(ActivityTitle.this);
                        myListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
                        myListView.setAdapter(activityTitleListViewAdapter);
                        // Each check replaces completeTv's click listener with one bound to that
                        // position, so the last checked row is the one returned.
                        activityTitleListViewAdapter.setOnCheckBoxCheckedListener(new OnCheckBoxCheckedListener() {
                            @Override
                            public void getChecked(final int position) {
                                mPosition = position;
                                if (!completeTv.isShown()){
                                    completeTv.setVisibility(View.VISIBLE);
                                }
                                completeTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        completeTv.setVisibility(View.INVISIBLE);
                                        Intent toCreateCourse = new Intent(ActivityTitle.this, CreateCourse.class);
                                        // For example, if row 2 is checked and then complete is
                                        // tapped, the title and ID of getThemeAList().get(2) are
                                        // returned.
                                        toCreateCourse.putExtra("title", themeActivityEntity.getThemeAList().get(position).getThemeATitle());
                                        toCreateCourse.putExtra("themeAid", themeActivityEntity.getThemeAList().get(position).getThemeAID());
                                        setResult(TO_CREATE_COURSE_STEP_ONE_RESULT_CODE, toCreateCourse);
                                        finish();
                                    }
                                });
                            }

                            // Unchecking does nothing, so completeTv stays visible and still
                            // returns the last checked row.
                            @Override
                            public void getUncheck(int position) {

                            }
                        });
                    }else {
                        // An adapter is still set for the empty list so rows from an earlier
                        // search are cleared.
                        activityTitleListViewAdapter = new ActivityTitleListViewAdapter(ActivityTitle.this, themeActivityEntity.getThemeAList());
                        myListView.setAdapter(activityTitleListViewAdapter);
                        myListView.setOnItemClickListener(ActivityTitle.this);
                        ToastTool.Show(ActivityTitle.this,"暂无数据",Toast.LENGTH_SHORT);
                    }
                    break;
                case 1:
                    if (activityFixationEntity!=null && activityFixationEntity.getList()!=null){
                        ArrayList<String> content = new ArrayList<>();
                        // For teachers, "本班" (own class) is put first, shifting the server items
                        // down by one; initClassPopMenu undoes this with position - 1. Example: 3
                        // server items give a 4-entry menu, and tapping index 2 picks
                        // getList().get(1).
                        if (Instance.getUser().getIsTeacher().equals("true")&&Instance.getUser().getTeacherInfo()!=null){
                            content.add("本班");
                        }
                        int size = activityFixationEntity.getList().size();
                        for (int i=0;i<size;i++){
                            content.add(activityFixationEntity.getList().get(i).getItemContent());
                        }
                        initClassPopMenu(content);
                    }else {
                        // When the request failed or the list is missing, the menu is not rebuilt
                        // and the label shows the no-data text.
                        classNameTv.setText("暂无数据");
                        classNameTv.setClickable(false);
                    }
                    break;
            }
            return false;        }
    });

    public void initView(){
        backImg = (ImageView) findViewById(R.id.activity_title_backImg);
        backImg.setOnClickListener(this);
        topTitleTv = (TextView) findViewById(R.id.activity_title_topTitleTv);
        titleTv = (TextView) findViewById(R.id.activity_title_titleTv);
        childTitle = (TextView) findViewById(R.id.activity_title_title_child_tv);
        completeTv = (TextView) findViewById(R.id.activity_title_completeTv);
        classNameTv  = (TextView) findViewById(R.id.activity_title_classSelectTv);
        classNameTv.setClickable(false);
        classNameTv.setOnClickListener(this);
        likeImg = (ImageView) findViewById(R.id.activity_title_likeImg);
        likeImg.setOnClickListener(this);
        searchEd = (EditText) findViewById(R.id.activity_title_searchEd);
        searchEd.setOnTouchListener(this);
        myScrollView = (MyScrollView)findViewById(R.id.activity_title_scrollView);
        // Starts the page at the top so the header is fully shown.
        myScrollView.smoothScrollTo(0,0);
        myScrollView.setOnScrollListener(this);
        myListView = (MyListView) findViewById(R.id.activity_title_listview);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ToastTool.Show(ActivityTitle.this,position+"",0);

    }

    @Override
    public void onScroll(int scrollY) {
        System.out.println(scrollY);
        // Above 50 the large titles are hidden and the top bar shows "资源库"; from -49 to 50 they
        // return. Example: scrollY 80 collapses the header and scrollY 10 restores it; -50 or
        // lower changes nothing.
        if (scrollY>50){
            topTitleTv.setText("资源库");
            titleTv.setVisibility(View.INVISIBLE);
            childTitle.setVisibility(View.INVISIBLE);

        }else if (scrollY>-50){
            topTitleTv.setText("");
            titleTv.setVisibility(View.VISIBLE);
            childTitle.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.activity_title_backImg:
                postDataToLastActivity();
                break;
            case R.id.activity_title_hateImg:
                ToastTool.Show(ActivityTitle.this,"踩",0);
            case R.id.activity_title_classSelectTv:
                if (classPopMenu != null) {
                    classPopMenu.showAsDropDown(v);
                }
                break;
            case R.id.activity_title_likeImg:
                ToastTool.Show(ActivityTitle.this,"赞",0);
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.activity_title_searchEd:
                // Compound drawables are ordered left, top, right, bottom, so index 2 is the
                // search icon on the right.
                Drawable drawable = searchEd.getCompoundDrawables()[2];
                // 如果右边没有图片，不再处理
                if (drawable == null)
                    return false;
                // 如果不是抬起事件，不再处理
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;
                // x1 to x2 is the icon's horizontal span just inside the right padding. Example:
                // width 600, paddingRight 20, icon width 40 gives 540 to 580; a lift of the finger
                // at x 560 runs the search.
                int x1 = searchEd.getWidth() - searchEd.getPaddingRight()
                        - drawable.getIntrinsicWidth();
                int x2 = searchEd.getWidth() - searchEd.getPaddingRight();
                if (event.getX() >= x1 && event.getX() <= x2) {
                    String title = searchEd.getText().toString();
                    if (NetTools.isNetworkConnected(ActivityTitle.this)) {
                        // The search keeps the current classCode, so a title search stays within
                        // the chosen class.
                        getDataFromServer(title, classCode);
                    }else
                        ToastTool.Show(ActivityTitle.this, "网络错误", 0);
                }
                break;
        }
        // Returns false in every case so the EditText still handles the touch for focus and the
        // cursor.
        return false;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity stays open if the dialog is
        // cancelled.
        postDataToLastActivity();
    }

    /**
     * Posts a JSON body with the user code, password, class code and title. A success replaces
     * themeActivityEntity and sends message 0 to rebuild the list.
     */
    public void getDataFromServer(final String themeTitle, final String classCode) {
        RequestParams params = new RequestParams("http://tpsp.example/ThemeA/List");
        // Connect timeout of 5000 ms, that is 5 seconds.
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        RoleJudgeTools.setUserCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("ClassCode", classCode);
        params.addBodyParameter("ThemeATitle", themeTitle);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("获取新建课程第一步搜索活动资源库成功", result);
                Gson g = new Gson();
                // Replaces the earlier result, so the list always shows the latest response that
                // succeeded.
                themeActivityEntity = g.fromJson(result, ThemeActivityEntity.class);
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure the previous entity and list stay as they were.
                ToastTool.Show(ActivityTitle.this, "网络错误", 0);
                Log.i("获取新建课程第一步搜索活动资源库失败", ex.toString());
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
     * 获取班级固定项
     */
    public void getAllClass() {
        RequestParams params = new RequestParams("http://tpsp.example/Item/GetItem");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        RoleJudgeTools.setUserCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        // Asks for items of type "Grade", which become the class options in the popup.
        params.addBodyParameter("TypeCode", "Grade");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("请求活动班级固定项成功", result);
                Gson g = new Gson();
                activityFixationEntity = g.fromJson(result, ActivityFixationEntity.class);
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Clears any earlier options and still sends message 1, so the handler shows the
                // no-data label rather than a stale menu.
                activityFixationEntity = null;
                handler.sendEmptyMessage(1);
                ToastTool.Show(ActivityTitle.this, "网络错误", 0);
                Log.i("建课程第一步 资源库 活动", ex.toString());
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
     * 初始化PopView
     */
    public void initClassPopMenu(final ArrayList<String> contents) {
        // contents must not be empty, since its first entry becomes the default label; for
        // teachers that entry is "本班".
        classNameTv.setText(contents.get(0));
        classAdapter = new PopupWindowAdapter(this, contents);
        classPopMenu = new PopMenu(this, contents, classAdapter);
        classPopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                classNameTv.setText(contents.get(position));
                if (NetTools.isNetworkConnected(ActivityTitle.this)) {
                    if (Instance.getUser().getIsTeacher().equals("true")&&Instance.getUser().getTeacherInfo()!=null){
                        if (contents.get(position).equals("本班")) {
                            classCode = Instance.getUser().getTeacherInfo().getClassCode();
                        } else {
                            // Teacher menus start with "本班", so server items sit one index higher
                            // and position - 1 maps back to them.
                            classCode = activityFixationEntity.getList().get(position - 1).getItemIndex();
                        }
                    }else{
                         classCode = activityFixationEntity.getList().get(position).getItemIndex();
                    }
                    // The current search text is sent along, so changing the class keeps the title
                    // filter.
                    String title = searchEd.getText().toString();
                    getDataFromServer(title, classCode);
                } else {
                    ToastTool.Show(ActivityTitle.this, "网络错误", Toast.LENGTH_SHORT);
                }
                // The menu closes whether or not a request was sent.
                classPopMenu.dismiss();
            }
        });
    }

    public void postDataToLastActivity() {
        // "取消" (cancel) only closes the dialog. "确定" (confirm) returns empty title and themeAid
        // with the same result code and finishes the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityTitle.this)
                .setTitle("您还没有保存，确定返回？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent toCreateCourse = new Intent(ActivityTitle.this, CreateCourse.class);
                        toCreateCourse.putExtra("title", "");
                        toCreateCourse.putExtra("themeAid", "");
                        setResult(TO_CREATE_COURSE_STEP_ONE_RESULT_CODE, toCreateCourse);
                        finish();
                    }
                });
        builder.create().show();
    }
}
