/*
 * Hosts an open-course screen that swaps three tab fragments into one container and shows a class
 * picker above them. The tab handlers and initView route through FragMen, which records the shown
 * fragment in currentFragment so that onActivityResult can forward results to it. Admin or post
 * users get their class list from a server POST: the callback parses the JSON, posts message 0 to
 * the handler, and the handler builds the popup menu through setDataForMenu. Teachers who are not
 * admins get their own class fixed in the label instead. classCode1 holds the selected class code
 * for whichever path ran.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.entity.ClassEntity;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.fragment.Opencourse_Fragment_Activityrecord;
import com.nordavo.administrator.childteach.fragment.Opencourse_Fragment_Childrenevaluation;
import com.nordavo.administrator.childteach.fragment.Opencourse_Fragment_Teachingreflection;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.views.MyScrollView;
import com.nordavo.administrator.childteach.views.PopMenu;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Opencourse extends FragmentActivity implements MyScrollView.OnScrollListener {
    private MyScrollView scrollView_opencourse;
    private ImageView bu_ima_opencourse, ima_fragm1, ima_fragm2, ima_fragm3;
    private TextView tex_0pencourse_Fragment_Activityrecord, tex_Opencourse_Fragment_Childrenevaluation, tex_Opencourse_Fragment_Teachingreflection, ss1, ss2;
    private TextView mPopMenu_tex;

    /**
     * Each fragment is created once in initView and reused on every tab switch, so FragMen swaps
     * the same three instances in and out of the container.
     */
    Opencourse_Fragment_Activityrecord opencourse_fragment_activityrecord;
    Opencourse_Fragment_Childrenevaluation opencourse_fragment_childrenevaluation;
    Opencourse_Fragment_Teachingreflection opencourse_fragment_teachingreflection;
    /**
     * Read from the launching intent's "CurriculumID" extra; getStringExtra yields null if the
     * extra is absent.
     */
    public String CurriculumID;
    /**
     * The selected class code. It is set by the teacher branch, by the first entry of a loaded
     * list, or by a popup choice, and stays null when none of these happen.
     */
    String classCode1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.opencourse);
        initView();

        // Read after initView has already created the fragments and shown the first one.
        CurriculumID = getIntent().getStringExtra("CurriculumID");
        initClassMenu();
    }

    public void initView() {

        scrollView_opencourse = (MyScrollView) findViewById(R.id.scrollView_opencourse);
        bu_ima_opencourse = (ImageView) findViewById(R.id.bu_ima_opencourse);
        ss1 = (TextView) findViewById(R.id.ss1);
        ss2 = (TextView) findViewById(R.id.ss2);

        tex_0pencourse_Fragment_Activityrecord = (TextView) findViewById(R.id.tex_0pencourse_Fragment_Activityrecord);

        tex_Opencourse_Fragment_Childrenevaluation = (TextView) findViewById(R.id.tex_Opencourse_Fragment_Childrenevaluation);
        tex_Opencourse_Fragment_Teachingreflection = (TextView) findViewById(R.id.tex_Opencourse_Fragment_Teachingreflection);
        ima_fragm1 = (ImageView) findViewById(R.id.ima_fragm1);
        // The first indicator starts visible because the first tab is the one FragMen shows by
        // default below.
        ima_fragm1.setVisibility(View.VISIBLE);
        ima_fragm2 = (ImageView) findViewById(R.id.ima_fragm2);
        ima_fragm3 = (ImageView) findViewById(R.id.ima_fragm3);
        mPopMenu_tex = (TextView) findViewById(R.id.mPopMenu_tex);

        opencourse_fragment_activityrecord = new Opencourse_Fragment_Activityrecord();

        //添加默认开始界面
        FragMen(opencourse_fragment_activityrecord);

        opencourse_fragment_childrenevaluation = new Opencourse_Fragment_Childrenevaluation();


        opencourse_fragment_teachingreflection = new Opencourse_Fragment_Teachingreflection();

        // Clears the scroll header and returns to the top, matching the state each tab click
        // resets to.
        ss1.setText("");
        scrollView_opencourse.smoothScrollTo(0, 0);


        // onScroll below drives the header text from the scroll value.
        scrollView_opencourse.setOnScrollListener(this);
        mPopMenu_tex.setOnClickListener(listener);
        bu_ima_opencourse.setOnClickListener(listener);
        tex_0pencourse_Fragment_Activityrecord.setOnClickListener(listener);
        tex_Opencourse_Fragment_Childrenevaluation.setOnClickListener(listener);
        tex_Opencourse_Fragment_Teachingreflection.setOnClickListener(listener);

    }

    //fragment管理在avtivity
    public void FragMen(Fragment fragment) {
        FragmentManager manager = this.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        // replace removes whatever fragment is in the container, so only one tab's content shows
        // at a time.
        transaction.replace(R.id.opencourse_zong_fragem, fragment);
        transaction.commit();
        // Kept so onActivityResult knows which fragment to forward results to.
        currentFragment = fragment;
    }

    @Override
    public void onScroll(int b) {
        // There are three bands: above 50 sets the header text, from -49 to 50 clears it, and -50
        // or below leaves it as it was. For example, b = 60 sets the text, b = 10 clears it, and b
        // = -80 changes nothing.
        if (b > 50) {

            ss1.setText("未结课程");

        } else if (b > -50) {
            ss1.setText("");

        }
    }


    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.mPopMenu_tex:
                    // classPopMenu stays null until setDataForMenu runs, and the teacher-only path
                    // never creates it, so a tap before the list loads does nothing.
                    if (classPopMenu != null) {
                        classPopMenu.showAsDropDown(v);
                    }
                    break;
                case R.id.bu_ima_opencourse:
                    finish();
                    break;

                //切换到Opencourse_Fragment_Activityrecord布局
                case R.id.tex_0pencourse_Fragment_Activityrecord:
                    // Exactly one of the three indicator images is visible, marking the active
                    // tab. Each tab case sets all three so that no earlier indicator is left
                    // showing.
                    ima_fragm1.setVisibility(View.VISIBLE);
                    ima_fragm2.setVisibility(View.INVISIBLE);
                    ima_fragm3.setVisibility(View.INVISIBLE);

                    ss1.setText("");
                    scrollView_opencourse.smoothScrollTo(0, 0);

                    FragMen(opencourse_fragment_activityrecord);
                    break;
                //Opencourse_Fragment_Childrenevaluation
                case R.id.tex_Opencourse_Fragment_Childrenevaluation:
                    ima_fragm1.setVisibility(View.INVISIBLE);
                    ima_fragm2.setVisibility(View.VISIBLE);
                    ima_fragm3.setVisibility(View.INVISIBLE);

                    ss1.setText("");
                    scrollView_opencourse.smoothScrollTo(0, 0);
                    FragMen(opencourse_fragment_childrenevaluation);
                    break;
                //Opencourse_Fragment_Teachingreflection
                case R.id.tex_Opencourse_Fragment_Teachingreflection:
                    ima_fragm1.setVisibility(View.INVISIBLE);
                    ima_fragm2.setVisibility(View.INVISIBLE);
                    ima_fragm3.setVisibility(View.VISIBLE);

                    ss1.setText("");
                    scrollView_opencourse.smoothScrollTo(0, 0);
                    FragMen(opencourse_fragment_teachingreflection);
                    break;
                default:
                    break;
            }

        }
    };


    // 切换班级部分在Activity层进行
    private ArrayList<ClassEntity> classEntitys;
    private PopMenu classPopMenu;
    private ArrayList<String> classContent;
    private PopupWindowAdapter classAdapter;

    public void initClassMenu() {

        // Admins and post holders choose among every class from the server. A non-admin teacher is
        // locked to their own class. Any other user gets neither, so the label and classCode1 are
        // left untouched.
        if (Instance.getUser().getIsAdmin().equals("true")
                || Instance.getUser().getIsPost().equals("true")) {
            adminGetAllClass();
        } else if (Instance.getUser().getIsAdmin().equals("false") && Instance.getUser().getIsTeacher().equals("true")) {
            mPopMenu_tex.setText(Instance.getUser().getTeacherInfo().getClassName());
            // Makes the label unclickable, because a teacher has only one class and no menu is
            // built.
            mPopMenu_tex.setClickable(false);
            classCode1 = Instance.getUser().getTeacherInfo().getClassCode();
        }
    }

    public void adminGetAllClass() {
        RequestParams params = new RequestParams("http://tpsp.example/BasClass/PostQuery");

//超时时间
        params.setConnectTimeout(5000);
        // Sends the body parameters as JSON rather than form fields.
        params.setAsJsonContent(true);
        RoleJudgeTools.setUserCodeAndKindCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());


        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("", result);
                Gson g = new Gson();
                // The TypeToken makes Gson build a list of ClassEntity from the JSON array; Gson's
                // default List implementation is ArrayList, which is what the field holds.
                classEntitys = g.fromJson(result, new TypeToken<List<ClassEntity>>() {
                }.getType());
                // Passes the parsed list on through message 0 rather than building the menu inside
                // the callback.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A null list sends setDataForMenu into its placeholder branch.
                setDataForMenu(null);
                Log.i("", ex.toString());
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
     * Built while the activity is constructed, so its callback runs on the main thread, where
     * setDataForMenu touches views.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                setDataForMenu(classEntitys);
            }
            // Returning false lets Handler also call its own handleMessage, which does nothing by
            // default.
            return false;
        }
    });

    public void setDataForMenu(final ArrayList<ClassEntity> classEntitys) {

        // Rebuilt on every call, so a second load replaces the old entries instead of appending to
        // them.
        classContent = new ArrayList<>();
        if (classEntitys != null && classEntitys.size() > 0) {
            mPopMenu_tex.setClickable(true);
            for (int i = 0; i < classEntitys.size(); i++) {
                classContent.add(classEntitys.get(i).getClassName());
            }
            // Selects the first class by default, in step with the label set below.
            classCode1 = classEntitys.get(0).getClassCode();
        } else {
            classContent.add("暂无班级");
            mPopMenu_tex.setClickable(false);
        }
        // classContent always has at least one entry here, either a class name or the placeholder,
        // so index 0 exists.
        mPopMenu_tex.setText(classContent.get(0));
        classAdapter = new PopupWindowAdapter(this, classContent);
        // A new popup replaces any earlier one, and the label's click handler shows this one.
        classPopMenu = new PopMenu(this, classContent, classAdapter);
        classPopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPopMenu_tex.setText(classContent.get(position));
                // position indexes classEntitys directly because classContent was filled in the
                // same order. For example, picking row 2 takes the name from classContent.get(2)
                // and the code from classEntitys.get(2).
                classCode1 = classEntitys.get(position).getClassCode();
                classPopMenu.dismiss();
            }
        });
    }

    private Fragment currentFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // currentFragment is set by the FragMen call inside initView during onCreate, so it holds
        // a fragment before any result can arrive.
        currentFragment.onActivityResult(requestCode, resultCode, data);
    }
}
