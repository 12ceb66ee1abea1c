/*
 * Shows one of two lists of courses filtered by grade: courses that have no observation lesson
 * yet, or the observation lessons that the current user created. onCreate builds the views,
 * requests the grade items, wires the menus and then loads the first list with an empty class
 * code. Each network callback parses its JSON with Gson into a field and posts a message code (0,
 * 1 or 2) to the handler, which updates the views on the thread that created the activity. Ticking
 * a row stores the chosen course in public static fields and reveals the "set" button, which opens
 * SetVideoActivity.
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
import com.nordavo.administrator.childteach.adapter.LocalSchoolAndGoodTeacherListViewAdapter;
import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.adapter.UnclosedCoursseAdapter;
import com.nordavo.administrator.childteach.entity.ActivityFixationEntity;
import com.nordavo.administrator.childteach.entity.DiscussListEntity;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.entity.Noknotcourse_entity;
import com.nordavo.administrator.childteach.interfaces.OnCheckBoxCheckedListener;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.views.MyListView;
import com.nordavo.administrator.childteach.views.MyScrollView;
import com.nordavo.administrator.childteach.views.PopMenu;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 未建课录课界面
 */
public class UnclosedCourseActivity extends AppCompatActivity implements MyScrollView.OnScrollListener, OnCheckBoxCheckedListener {
    private ImageView imgBack;//返回图标
    private TextView topTitleTv;
    private TextView set;//设置看课
    private MyScrollView scrollView;

    private TextView class_spinner;
    private TextView emulate_spinner;
    private PopupWindowAdapter adapter;
    private PopupWindowAdapter classAdapter;
    /**
     * The two mode labels; their positions 0 and 1 are the values stored in emulateIndex.
     */
    private List<String> emulateList;
    /**
     * Built in handler case 2 for non-teacher users only, with the same length and order as
     * listGradeCode, so one menu position indexes both lists.
     */
    private List<String> className;
    private List<String> listGradeCode;
    private PopMenu emulatePopMenu;
    private PopMenu classPopMenu;

    private View topTitle;
    private MyListView listView;
    private Noknotcourse_entity noknotcourse_entity;
    private ActivityFixationEntity grade;

    /**
     * Grade code of the current class filter, sent by both list requests; it stays "" until a
     * class is chosen or a teacher's class is matched.
     */
    private String itemIndex = "";
    /**
     * 0 while the no-observation-lesson list is shown, 1 while the created list is shown; the
     * class menu reads it to decide which request to repeat.
     */
    private int emulateIndex = 0;
    public static String WatchMainID;
    public static String curriculumID;
    public static String activityName;
    /**
     * False when the last selection came from the course list (getChecked), true when it came from
     * the created list (getUncheck).
     */
    public static boolean isHave;

    private Noknotcourse_entity.HageList hageList;
    private MyListView listView2;
    private DiscussListEntity discussListEntity;
    /**
     * Rebuilt on every case-1 message; getUncheck indexes into it, so positions follow this
     * filtered list, not the full server list.
     */
    private List<DiscussListEntity.WatchList> watchLists;  //显示的(当前用户创建的)观摩课
    private String classIndex;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unclosed_course);
        initView();
        // The grade request and the first list request run at the same time, so their replies can
        // reach the handler in either order.
        getGrade();
        setListener();
        // For teachers the argument is ignored and their own class code is sent.
        getDataFromServer("");

    }

    private void initView() {
        scrollView = (MyScrollView) findViewById(R.id.activity_unclosed_scrollview);
        // Resets the scroll position when the screen opens.
        scrollView.smoothScrollTo(0, 0);

        emulateList = new ArrayList<>();
        emulateList.add("未建观摩课");
        emulateList.add("已建观摩课");

        classAdapter = new PopupWindowAdapter(UnclosedCourseActivity.this, className);

        emulate_spinner = (TextView) findViewById(R.id.activity_unclosed_emulate_spinner);
        class_spinner = (TextView) findViewById(R.id.activity_unclosed_class_spinner);

        topTitle = findViewById(R.id.unclosed_course_topTitle_layout);
        topTitleTv = (TextView) topTitle.findViewById(R.id.unclosed_topTitle_title);
        imgBack = (ImageView) topTitle.findViewById(R.id.unclosed_course_topTitle_img_back);
        set = (TextView) topTitle.findViewById(R.id.unclosed_course_topTitle_set);

        listView = (MyListView) findViewById(R.id.activity_unclosed_listView);
        listView2 = (MyListView) findViewById(R.id.activity_unclosed_listView2);
    }

    private void setListener() {
        // The menu starts in mode 0, matching the emulateIndex default and the request sent from
        // onCreate.
        emulate_spinner.setText(emulateList.get(0));
        adapter = new PopupWindowAdapter(UnclosedCourseActivity.this, emulateList);
        emulatePopMenu = new PopMenu(UnclosedCourseActivity.this, emulateList, adapter);
        emulatePopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The current itemIndex is passed on, so the class filter is kept when the mode
                // changes.
                if (position == 0) {
                    emulateIndex = 0;
                    getDataFromServer(itemIndex);
                } else if (position == 1) {
                    emulateIndex = 1;
                    getDataCurrentCouser(itemIndex);
                }
                emulate_spinner.setText(emulateList.get(position));
                emulatePopMenu.dismiss();
            }
        });

        emulate_spinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emulatePopMenu.showAsDropDown(v);
            }
        });
        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UnclosedCourseActivity.this, SetVideoActivity.class);
                startActivity(intent);
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnclosedCourseActivity.this.finish();
            }
        });
    }


    /**
     * Posts the user code, kind code, password and the given grade code, then stores the parsed
     * reply in discussListEntity and posts message 1. On error the reply is only logged and the
     * list on screen is left unchanged.
     */
    public void getDataCurrentCouser(String itemIndex) {
        RequestParams params = new RequestParams("http://courses.example/Video/WatchList3");
        params.setConnectTimeout(5000);
        // With JSON content on, the body parameters are sent as a JSON request body, not as form
        // fields.
        params.setAsJsonContent(true);
        RoleJudgeTools.setUserCodeAndKindCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("GradeCode", itemIndex);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("TAG", "onSuccess:yi建观摩课： " + result);
                discussListEntity = new Gson().fromJson(result, DiscussListEntity.class);

                // The view work is left to the handler, because this callback only parses the
                // reply.
                handler.sendEmptyMessage(1);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                Log.i("TAG", "onError: ex:" + ex);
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
     * Requests the "Grade" item list. The parsed reply feeds handler case 2, which sets the
     * default class and, for non-teachers, builds the class menu. Errors are ignored, so the class
     * menu is never built if this request fails.
     */
    public void getGrade() {
        RequestParams params = new RequestParams("http://courses.example/Item/GetItem");
        params.setAsJsonContent(true);
        params.setConnectTimeout(5000);
        // Only the user code is set here, while getDataCurrentCouser also sets the kind code.
        RoleJudgeTools.setUserCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("TypeCode", "Grade");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                grade = new Gson().fromJson(result, ActivityFixationEntity.class);
                handler.sendEmptyMessage(2);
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
     * Loads the courses without an observation lesson for a class and posts message 0 when the
     * reply is parsed. Type and IsHaveWatch are sent as fixed values on every call.
     */
    private void getDataFromServer(String classCode) {
        RequestParams params = new RequestParams("http://courses.example/CPlan/HPage");
        RoleJudgeTools.setUserCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        // A teacher is tied to the class in their profile, so their class code replaces whatever
        // the caller passed.
        if (Instance.getUser().getIsTeacher().equals("true")) {
            params.addBodyParameter("ClassCode", Instance.getUser().getTeacherInfo().getClassCode());
        } else {
            params.addBodyParameter("ClassCode", classCode);
        }

        params.addBodyParameter("Type", "1");
        params.addBodyParameter("IsHaveWatch", "0");
        params.setAsJsonContent(true);
        params.setConnectTimeout(5000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                noknotcourse_entity = new Gson().fromJson(result, Noknotcourse_entity.class);
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors are only printed, so the list keeps its earlier content.
                System.out.println(ex.toString());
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
     * Hides the top bar once the scroll passes 50 pixels. For example, scrollY 51 sets the title
     * text and hides the bar, while scrollY 50 or less clears the text and shows the bar again.
     */
    @Override
    public void onScroll(int scrollY) {
        if (scrollY > 50) {
            topTitleTv.setText(getResources().getString(R.string.outstanding_course));
            topTitle.setVisibility(View.INVISIBLE);
        } else {
            topTitleTv.setText("");
            topTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Created as a field on the main thread, so handleMessage runs there and can touch views. Code
     * 0 shows the course list, code 1 shows the created list filtered by creator name, and code 2
     * applies the grade reply.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    listView.setVisibility(View.VISIBLE);
                    listView2.setVisibility(View.GONE);
                    // The scroll position is reset before the list content changes.
                    scrollView.smoothScrollTo(0, 0);
                    // A new adapter is made for every reply, and the activity becomes its checkbox
                    // listener so that a tick reaches getChecked with a position in HPageList.
                    UnclosedCoursseAdapter adapter = new UnclosedCoursseAdapter(UnclosedCourseActivity.this, noknotcourse_entity.HPageList);
                    adapter.setOnCheckBoxCheckedListener(UnclosedCourseActivity.this);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    break;
                case 1:
                    listView2.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    // 只显示当前用户创建的观摩课
                    watchLists = new ArrayList<>();
                    String creatName;
                    // If the reply or its list is null, listView2 is shown but its adapter is not
                    // replaced.
                    if (discussListEntity != null && discussListEntity.getWatchList() != null) {
                        // The roles are checked in order: teacher, then admin, then post. A user
                        // flagged as both teacher and admin is matched by the teacher name. Each
                        // branch keeps only the rows whose creator name equals that user name.
                        if (Instance.getUser().getIsTeacher().equals("true") && Instance.getUser().getTeacherInfo() != null) {
                            creatName = Instance.getUser().getTeacherInfo().getUserName();
                            for (int i = 0; i < discussListEntity.getWatchList().size(); i++) {
                                if (creatName.equals(discussListEntity.getWatchList().get(i).getCreaterName())) {
                                    DiscussListEntity.WatchList wathc = discussListEntity.getWatchList().get(i);
                                    watchLists.add(wathc);
                                }
                            }
                        } else if (Instance.getUser().getIsAdmin().equals("true") && Instance.getUser().getAdminInfo() != null) {
                            creatName = Instance.getUser().getAdminInfo().getUserName();
                            for (int i = 0; i < discussListEntity.getWatchList().size(); i++) {
                                if (creatName.equals(discussListEntity.getWatchList().get(i).getCreaterName())) {
                                    DiscussListEntity.WatchList wathc = discussListEntity.getWatchList().get(i);
                                    watchLists.add(wathc);
                                }
                            }
                        } else {
                            // This branch is reached by any user who is neither a teacher nor an
                            // admin with profile info.
                            creatName = Instance.getUser().getPostInfo().getUserName();
                            for (int i = 0; i < discussListEntity.getWatchList().size(); i++) {
                                if (creatName.equals(discussListEntity.getWatchList().get(i).getCreaterName())) {
                                    DiscussListEntity.WatchList wathc = discussListEntity.getWatchList().get(i);
                                    watchLists.add(wathc);
                                }
                            }
                        }
                        scrollView.smoothScrollTo(0, 0);
                        // The third argument is passed as true. The activity listens for ticks,
                        // which reach getUncheck with a position in watchLists.
                        LocalSchoolAndGoodTeacherListViewAdapter adapter1 = new LocalSchoolAndGoodTeacherListViewAdapter(UnclosedCourseActivity.this, watchLists, true);
                        adapter1.setOnCheckBoxCheckedListener(UnclosedCourseActivity.this);
                        listView2.setAdapter(adapter1);
                        adapter1.notifyDataSetChanged();
                    }
                    break;
                case 2:
                    //为班级的默认值选择一个班级进行读取数据库
                    if ((Instance.getUser().getIsTeacher().equals("true"))) {
                        class_spinner.setText(Instance.getUser().getTeacherInfo().getClassName());
                        if (grade != null && grade.getList() != null) {
                            for (int i = 0; i < grade.getList().size(); i++) {
                                if (Instance.getUser().getTeacherInfo().getClassName().equals(grade.getList().get(i).getItemContent())) {
                                    itemIndex = grade.getList().get(i).getItemIndex();
                                }
                            }
                        }

                    } else {
                        // Index 0 holds the "全部" entry with an empty code, so every grade item is
                        // shifted by one. For example, items A (code 3) and B (code 5) give
                        // className [全部, A, B] and listGradeCode ["", 3, 5], so tapping B at
                        // position 2 sends code 5.
                        className = new ArrayList<>();
                        listGradeCode = new ArrayList<>();
                        className.add("全部");
                        listGradeCode.add("");
                        if (grade != null && grade.getList() != null) {
                            for (int i = 0; i < grade.getList().size(); i++) {
                                className.add(grade.getList().get(i).getItemContent());
                                listGradeCode.add(grade.getList().get(i).getItemIndex());
                            }
                            // The default selection is "全部" with code "", which matches the empty
                            // code that onCreate already used for the first list.
                            itemIndex = listGradeCode.get(0);
                            class_spinner.setText(className.get(0));

                            //添加listener
                            classAdapter = new PopupWindowAdapter(UnclosedCourseActivity.this, className);
                            classPopMenu = new PopMenu(UnclosedCourseActivity.this, className, classAdapter);

                            classPopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The chosen code is saved first so that a later mode change
                                    // reuses it. The request matching the current mode is then
                                    // sent again.
                                    itemIndex = listGradeCode.get(position);
                                    if (emulateIndex == 0) {
                                        getDataFromServer(listGradeCode.get(position));
                                    } else if (emulateIndex == 1) {
                                        getDataCurrentCouser(listGradeCode.get(position));
                                    }

                                    class_spinner.setText(className.get(position));

                                    classPopMenu.dismiss();
                                }
                            });

                            class_spinner.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    classPopMenu.showAsDropDown(v);
                                }
                            });
                        }
                    }
                    break;
                default:

            }
        }
    };

    /**
     * Called from the course list adapter. It records the course at that position of HPageList in
     * the static fields and shows the set button. isHave is cleared to mark the source.
     */
    @Override
    public void getChecked(int position) {
        isHave = false;
        hageList = noknotcourse_entity.HPageList.get(position);
        activityName = hageList.getActivityTitle();
        curriculumID = noknotcourse_entity.HPageList.get(position).getCurriculumID();
        // The set button is shown only after a selection, so SetVideoActivity is opened with the
        // static fields already filled.
        set.setText(R.string.set);
        set.setVisibility(View.VISIBLE);
    }

    /**
     * Called from the created-list adapter with a position in the filtered watchLists. It stores
     * that lesson's name and WatchMainID and sets isHave.
     */
    @Override
    public void getUncheck(int position) {
        isHave = true;
        activityName = watchLists.get(position).getActivityName();
        WatchMainID = watchLists.get(position).getWatchMainID();
        set.setText(R.string.set);
        set.setVisibility(View.VISIBLE);
    }
}
