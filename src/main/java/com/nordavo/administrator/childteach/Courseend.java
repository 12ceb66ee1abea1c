/*
 * Shows a finished course as five tabs, each a fragment swapped into one container, plus a class
 * picker and a scroll-driven title. onCreate builds the views and the first tab, fills the class
 * menu, then copies the course id, title and creator name from the intent when the static type is
 * 0, 1 or 2. Admin or post users load every class from the server; the reply reaches
 * setDataForMenu through handler message 0. Teachers get their own class fixed in the label. Every
 * tab click resets all five tabs with clickwrittenwords, highlights one, clears the title, scrolls
 * to the top and swaps in that tab's fragment.
 */
package com.nordavo.administrator.childteach;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.entity.ClassEntity;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.fragment.Courseend_Fragment1;
import com.nordavo.administrator.childteach.fragment.Courseend_Fragment2;
import com.nordavo.administrator.childteach.fragment.Courseend_Fragment3;
import com.nordavo.administrator.childteach.fragment.Courseend_Fragment4;
import com.nordavo.administrator.childteach.fragment.Courseend_Fragment5;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.views.MyScrollView;
import com.nordavo.administrator.childteach.views.PopMenu;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Courseend extends FragmentActivity implements MyScrollView.OnScrollListener {
    /**
     * Static, so a caller sets it before starting this activity and the value stays for later
     * instances until changed; any value other than 0, 1 or 2 leaves the three course fields null.
     */
    public static int type = -1;//判断是那个跳转过来的


    /**
     * These three fields are filled only in onCreate and only when type is 0, 1 or 2.
     */
    public String CurriculumID;//活动编号

    public String ActivityTitle;

    public String CreatePName;


    private ImageView bu_ima_diligent;//后退

    private ImageView imag_curriculu1;//已完结
    private ImageView imag_curriculu2;
    private ImageView imag_curriculu3;
    private ImageView imag_curriculu4;
    private ImageView imag_curriculu5;
    private TextView curriculu_textView1;//已完结
    private TextView curriculu_textView2;
    private TextView curriculu_textView3;
    private TextView curriculu_textView4;
    private TextView curriculu_textView5;
    private LinearLayout lin_curriculu1;//已完结
    private LinearLayout lin_curriculu2;
    private LinearLayout lin_curriculu3;
    private LinearLayout lin_curriculu4;
    private LinearLayout lin_curriculu5;
    //由本班学生进步的优势名言座右铭
    Courseend_Fragment1 courseend_fragment1;
    //给家长留言
    Courseend_Fragment2 courseend_fragment2;
    //以本班学生为范例的优势说
    Courseend_Fragment3 courseend_fragment3;
    //由本班学生进步的优势信封主题
    Courseend_Fragment4 courseend_fragment4;
    //动态图片
    Courseend_Fragment5 courseend_fragment5;
    private MyScrollView myScrollView;//滚动条

    private TextView mPopMenu_tex;
    private PopupWindowAdapter classAdapter;
    private ArrayList<ClassEntity> classEntitys;
    private ArrayList<String> classContent;
    private PopMenu classPopMenu;
    /**
     * Code of the selected class: the first loaded class for admins, the teacher's own class for
     * teachers, and left null when no class list loads.
     */
    public String classCode2;
    private TextView ss1;
    private TextView ss2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.courseend);
        // initView must run first because initClassMenu writes to mPopMenu_tex.
        initView();
        initClassMenu();
        // All three branches read the same three extras; any other type reads none.
        if (type == 0) {
            CurriculumID = getIntent().getStringExtra("CurriculumID");
            ActivityTitle = getIntent().getStringExtra("ActivityTitle");
            CreatePName = getIntent().getStringExtra("CreatePName");

        } else if (type == 1) {
            CurriculumID = getIntent().getStringExtra("CurriculumID");
            ActivityTitle = getIntent().getStringExtra("ActivityTitle");
            CreatePName = getIntent().getStringExtra("CreatePName");

        } else if (type == 2) {
            CurriculumID = getIntent().getStringExtra("CurriculumID");
            ActivityTitle = getIntent().getStringExtra("ActivityTitle");
            CreatePName = getIntent().getStringExtra("CreatePName");

        }
    }

    private void initView() {
        myScrollView = (MyScrollView) findViewById(R.id.scrollView);
        bu_ima_diligent = (ImageView) findViewById(R.id.bu_ima_diligent);
        mPopMenu_tex = (TextView) findViewById(R.id.mPopMenu_tex);

        ss1 = (TextView) findViewById(R.id.ss1);
        ss2 = (TextView) findViewById(R.id.ss2);
        ss1.setText("");
        //设置滚动条在顶部
        myScrollView.smoothScrollTo(0, 0);
        //监听滚动
        myScrollView.setOnScrollListener(this);
        lin_curriculu1 = (LinearLayout) findViewById(R.id.lin_curriculu1);
        lin_curriculu2 = (LinearLayout) findViewById(R.id.lin_curriculu2);
        lin_curriculu3 = (LinearLayout) findViewById(R.id.lin_curriculu3);
        lin_curriculu4 = (LinearLayout) findViewById(R.id.lin_curriculu4);
        lin_curriculu5 = (LinearLayout) findViewById(R.id.lin_curriculu5);
        imag_curriculu1 = (ImageView) findViewById(R.id.imag_curriculu1);
        imag_curriculu2 = (ImageView) findViewById(R.id.imag_curriculu2);
        imag_curriculu3 = (ImageView) findViewById(R.id.imag_curriculu3);
        imag_curriculu4 = (ImageView) findViewById(R.id.imag_curriculu4);
        imag_curriculu5 = (ImageView) findViewById(R.id.imag_curriculu5);
        curriculu_textView1 = (TextView) findViewById(R.id.curriculu_textView1);
        curriculu_textView2 = (TextView) findViewById(R.id.curriculu_textView2);
        curriculu_textView3 = (TextView) findViewById(R.id.curriculu_textView3);
        curriculu_textView4 = (TextView) findViewById(R.id.curriculu_textView4);
        curriculu_textView5 = (TextView) findViewById(R.id.curriculu_textView5);
        //页面选择事件
        courseend_fragment1 = new Courseend_Fragment1();
        FragMen(courseend_fragment1);
        clickwrittenwords();
        imag_curriculu1.setBackgroundResource(R.mipmap.yiwan);
        curriculu_textView1.setTextColor(getResources().getColor(R.color.ll));


        courseend_fragment2 = new Courseend_Fragment2();
        courseend_fragment3 = new Courseend_Fragment3();
        courseend_fragment4 = new Courseend_Fragment4();
        courseend_fragment5 = new Courseend_Fragment5();
        mPopMenu_tex.setOnClickListener(listener);
        bu_ima_diligent.setOnClickListener(listener);
        lin_curriculu1.setOnClickListener(listener);
        lin_curriculu2.setOnClickListener(listener);
        lin_curriculu3.setOnClickListener(listener);
        lin_curriculu4.setOnClickListener(listener);
        lin_curriculu5.setOnClickListener(listener);
    }

    //碎片切换

    public void FragMen(Fragment frm) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.curriculum_tiao_frme, frm);
        ft.commit();
    }


    //页面变色
    public  View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.mPopMenu_tex:
                    // classPopMenu stays null until setDataForMenu runs, so a tap before the class
                    // list arrives does nothing.
                    if (classPopMenu != null) {
                        classPopMenu.showAsDropDown(v);
                    }
                    break;
                //后退
                case R.id.bu_ima_diligent:
                    finish();
                    break;
                //完结
                case R.id.lin_curriculu1:
                    clickwrittenwords();
                    imag_curriculu1.setBackgroundResource(R.mipmap.yiwan);
                    curriculu_textView1.setTextColor(getResources().getColor(R.color.ll));
                    ss1.setText("");
                    myScrollView.smoothScrollTo(0, 0);
                    FragMen(courseend_fragment1);
                    break;
                case R.id.lin_curriculu2:
                    clickwrittenwords();
                    imag_curriculu2.setBackgroundResource(R.mipmap.erwan);
                    curriculu_textView2.setTextColor(getResources().getColor(R.color.ll));
                    ss1.setText("");
                    myScrollView.smoothScrollTo(0, 0);
                    FragMen(courseend_fragment2);
                    break;
                case R.id.lin_curriculu3:
                    clickwrittenwords();
                    imag_curriculu3.setBackgroundResource(R.mipmap.sanwan);
                    curriculu_textView3.setTextColor(getResources().getColor(R.color.ll));
                    ss1.setText("");
                    myScrollView.smoothScrollTo(0, 0);
                    FragMen(courseend_fragment3);
                    break;
                case R.id.lin_curriculu4:
                    clickwrittenwords();
                    imag_curriculu4.setBackgroundResource(R.mipmap.siwan);
                    curriculu_textView4.setTextColor(getResources().getColor(R.color.ll));
                    ss1.setText("");
                    myScrollView.smoothScrollTo(0, 0);
                    // Registers this activity again as the scroll listener before tabs 4 and 5 are
                    // shown.
                    myScrollView.setOnScrollListener(Courseend.this);
                    FragMen(courseend_fragment4);
                    break;
                case R.id.lin_curriculu5:
                    clickwrittenwords();
                    imag_curriculu5.setBackgroundResource(R.mipmap.wuwan);
                    curriculu_textView5.setTextColor(getResources().getColor(R.color.ll));
                    ss1.setText("");
                    myScrollView.smoothScrollTo(0, 0);
                    myScrollView.setOnScrollListener(Courseend.this);
                    FragMen(courseend_fragment5);
                    break;
            }
        }
    };

    //滚动条滚动监听事件
    @Override
    public void onScroll(int scrollY) {
        if (scrollY > 50) {
            ss1.setText("完结课程");
        } else if (scrollY > -50) {
            ss1.setText("");
        }
    }

    /**
     * The flags are strings compared to "true" and "false". Admin or post users load all classes.
     * A non-admin teacher gets a fixed, unclickable class. Any other combination sets nothing, so
     * the label keeps its layout text and classCode2 stays null.
     */
    public void initClassMenu() {
        if (Instance.getUser().getIsAdmin().equals("true") || Instance.getUser().getIsPost().equals("true")) {
            adminGetAllClass();
        } else if (Instance.getUser().getIsAdmin().equals("false") && Instance.getUser().getIsTeacher().equals("true")) {
            //老师登入
            //注意采用了TeacherInfo里面的内容
            mPopMenu_tex.setText(Instance.getUser().getTeacherInfo().getClassName());
            mPopMenu_tex.setClickable(false);
            classCode2 = Instance.getUser().getTeacherInfo().getClassCode();


        }
    }

    /**
     * Posts a JSON body with the user and kind codes from RoleJudgeTools and the password, with a
     * 5-second connect timeout. On success the list goes to the handler; on error
     * setDataForMenu(null) is called directly so the placeholder entry still shows.
     */
    public void adminGetAllClass() {
        //获取班级数据
        RequestParams requestParams = new RequestParams("http://service.example/BasClass/PostQuery");
        requestParams.setConnectTimeout(5000);
        requestParams.setAsJsonContent(true);
        RoleJudgeTools.setUserCodeAndKindCode(requestParams);
        requestParams.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {

                Log.i("", s);

                Gson g = new Gson();
                // The TypeToken keeps the generic element type that a plain class literal would
                // lose; Gson builds an ArrayList for a List type, which lets the result be stored
                // in the ArrayList field.
                classEntitys = g.fromJson(s, new TypeToken<List<ClassEntity>>() {
                }.getType());
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                setDataForMenu(null);
                Log.i("", throwable.toString());

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                Log.i("", "onFinished");
            }
        });
    }


    /**
     * Only message 0 is handled; it fills the menu from the class list that onSuccess just stored.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 0) {
                setDataForMenu(classEntitys);
            }
            return false;
        }
    });

    /**
     * Builds the names in class order and preselects the first class. Null or empty input gives a
     * single placeholder entry, makes the label unclickable and leaves classCode2 unchanged. For
     * example, with three classes the label shows the first and holds its code; picking position 2
     * switches to the third class's name and code.
     */
    public void setDataForMenu(final ArrayList<ClassEntity> classEntitys) {
        classContent = new ArrayList<>();
        if (classEntitys != null && classEntitys.size() > 0) {
            mPopMenu_tex.setClickable(true);
            for (int i = 0; i < classEntitys.size(); i++) {
                classContent.add(classEntitys.get(i).getClassName());
            }
            classCode2 = classEntitys.get(0).getClassCode();
        } else {
            classContent.add("暂无班级");
            mPopMenu_tex.setClickable(false);
        }

        // classContent always has at least one entry here, either a class name or the placeholder.
        mPopMenu_tex.setText(classContent.get(0));
        classAdapter = new PopupWindowAdapter(this, classContent);
        classPopMenu = new PopMenu(this, classContent, classAdapter);
        classPopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPopMenu_tex.setText(classContent.get(position));
                // Uses the classEntitys passed to this method, so positions match classContent one
                // for one.
                classCode2 = classEntitys.get(position).getClassCode();
                classPopMenu.dismiss();
            }
        });

    }
    //页面变色
    public void clickwrittenwords() {
        curriculu_textView1.setTextColor(getResources().getColor(R.color.white));
        curriculu_textView2.setTextColor(getResources().getColor(R.color.white));
        curriculu_textView3.setTextColor(getResources().getColor(R.color.white));
        curriculu_textView4.setTextColor(getResources().getColor(R.color.white));
        curriculu_textView5.setTextColor(getResources().getColor(R.color.white));
        imag_curriculu1.setBackgroundResource(R.mipmap.yiyiwan);
        imag_curriculu2.setBackgroundResource(R.mipmap.ererwan);
        imag_curriculu3.setBackgroundResource(R.mipmap.sansanwan);
        imag_curriculu4.setBackgroundResource(R.mipmap.sisiwan);
        imag_curriculu5.setBackgroundResource(R.mipmap.wuwuwan);
    }

}
