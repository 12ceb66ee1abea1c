/*
 * Hosts a study screen in which four tab fragments swap inside a scroll view, with a header title
 * that appears on scroll and dropdown menus for choosing a class and a student. onCreate binds the
 * views and shows the first fragment, then initClassMenu picks the class source by role: a teacher
 * gets their own class, while admin or post users get every class over HTTP, delivered to
 * setDataForMenu through the handler. Each chosen class sets classCode2 and calls getChildList,
 * whose response rebuilds the student menu in initChildMenuu. The chosen child code is stored in
 * ChildCode and pushed to the registered OnChildCodeChangeListener, which must be set before the
 * first child list response arrives.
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
import com.nordavo.administrator.childteach.entity.Children_entity;
import com.nordavo.administrator.childteach.entity.ClassEntity;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.fragment.Study_Fragment_Four;
import com.nordavo.administrator.childteach.fragment.Study_Fragment_One;
import com.nordavo.administrator.childteach.fragment.Study_Fragment_Three;
import com.nordavo.administrator.childteach.fragment.Study_Fragment_Two;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.views.MyScrollView;
import com.nordavo.administrator.childteach.views.PopMenu;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 学习界面
 */
public class Study extends FragmentActivity implements MyScrollView.OnScrollListener {
    //标题栏
    private ImageView bu_ima_diligent;
    /**
     * ss1 serves as the header title, which onScroll and every tab switch set or clear.
     */
    private TextView ss1, ss2;
    private TextView tex_read_fragment, tex_study_fragment, tex_tale_fragment, tex_index_fragment;
    //班级、学生
    private TextView mPopMenu_tex, name_texx;
    //打开新书阅读列表
    private TextView text_newreadinglist;
    //订单信息
    private TextView orderinformationtext;

    //四个Fragment的对象
    Study_Fragment_One fragment_one;
    /**
     * The four fragments are created once in initView and reused on every tab switch, so FragMen
     * always swaps in these same instances.
     */
    Study_Fragment_Two fragment_two;
    Study_Fragment_Three fragment_three;
    Study_Fragment_Four fragment_four;

    //班级菜单
    private PopMenu classPopMenu;
    private ArrayList<String> popWindowContent;
    private PopupWindowAdapter mPopupWindowAdapter;
    private PopMenu mPopMenu;
    /**
     * Holds the parsed class list in the same order as classContent, so a menu position indexes
     * both lists.
     */
    private ArrayList<ClassEntity> classEntitys;
    private ArrayList<String> classContent;
    private PopupWindowAdapter classAdapter;
    //班级编码
    public String classCode2;

    //学生菜单
    private PopMenu studentPopMenu;
    private ArrayList<String> studenPopWindowContent;
    private PopupWindowAdapter studentPopupWindowAdapter;
    /**
     * The last parsed child list, index-aligned with studenPopWindowContent; until the first
     * response it is null, and the student menu click is ignored while it is null or empty.
     */
    private List<Children_entity> allth;
    /**
     * Code of the selected child, or an empty string when the current class has no children.
     */
    public String ChildCode;
    /**
     * Called without a null check in initChildMenuu, so it must be registered before getChildList
     * gets its first response.
     */
    private OnChildCodeChangeListener onChildCodeChangeListener;
    private MyScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // For admin or post users, classCode2 is still unset when getChildList runs here, because
        // adminGetAllClass answers asynchronously; setDataForMenu requests the list again once the
        // first class is known.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.study);
        initView();
        initClassMenu();
        getChildList();

    }

    public void initView() {
        scrollView = (MyScrollView) findViewById(R.id.scrollView);
        bu_ima_diligent = (ImageView) findViewById(R.id.bu_ima_diligent);
        ss1 = (TextView) findViewById(R.id.ss1);
        ss2 = (TextView) findViewById(R.id.ss2);
        mPopMenu_tex = (TextView) findViewById(R.id.mPopMenu_tex);
        name_texx = (TextView) findViewById(R.id.name_tex);
        text_newreadinglist = (TextView) findViewById(R.id.text_newreadinglist);
        tex_read_fragment = (TextView) findViewById(R.id.tex_read_fragment);
        tex_study_fragment = (TextView) findViewById(R.id.tex_study_fragment);
        tex_tale_fragment = (TextView) findViewById(R.id.tex_tale_fragment);
        tex_index_fragment = (TextView) findViewById(R.id.tex_index_fragment);
        orderinformationtext = (TextView) findViewById(R.id.orderinformationtext);


        //设置读后感字体默认颜色
        tex_read_fragment.setTextColor(getResources().getColor(R.color.shome_bg_color));
        //创建4个Fragment对象
        fragment_one = new Study_Fragment_One();
        fragment_two = new Study_Fragment_Two();
        fragment_three = new Study_Fragment_Three();
        fragment_four = new Study_Fragment_Four();
        //一开始默认选中第一个Fragment
        FragMen(fragment_one);
        // The screen starts at the top with no header title, matching what onScroll shows for a
        // scroll position near zero.
        ss1.setText("");
        scrollView.smoothScrollTo(0, 0);
        scrollView.setOnScrollListener(this);


        mPopMenu_tex.setOnClickListener(listener);
        name_texx.setOnClickListener(listener);
        bu_ima_diligent.setOnClickListener(listener);
        tex_read_fragment.setOnClickListener(listener);
        tex_study_fragment.setOnClickListener(listener);
        tex_tale_fragment.setOnClickListener(listener);
        tex_index_fragment.setOnClickListener(listener);
        text_newreadinglist.setOnClickListener(listener);
        orderinformationtext.setOnClickListener(listener);
    }

    /**
     * One listener serves every clickable view and dispatches on its id; the two menu cases open a
     * dropdown only once that menu's data exists.
     */
    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.mPopMenu_tex://班级菜单

                    if (classPopMenu != null) {
                        classPopMenu.showAsDropDown(v);
                    }
                    break;
                case R.id.name_tex://学生菜单
                    if (allth != null && allth.size() > 0) {
                        studentPopMenu.showAsDropDown(v);
                    }
                    break;
                case R.id.bu_ima_diligent:
                    finish();
                    break;
                case R.id.text_newreadinglist:
                    Intent reading = new Intent(Study.this,Newreadinglist.class);
                    startActivity(reading);
                    break;
                case R.id.tex_read_fragment:
                    // All four tab labels are reset to white before the chosen one is highlighted;
                    // without this reset, the label of the previously selected tab would stay
                    // highlighted.
                    clickwrittenwords();
                    tex_read_fragment.setTextColor(getResources().getColor(R.color.shome_bg_color));
                    ss1.setText("");
                    scrollView.smoothScrollTo(0, 0);
                    FragMen(fragment_one);
                    break;
                case R.id.tex_study_fragment:
                    clickwrittenwords();
                    tex_study_fragment.setTextColor(getResources().getColor(R.color.shome_bg_color));
                    ss1.setText("");
                    scrollView.smoothScrollTo(0, 0);
                    FragMen(fragment_two);
                    break;
                case R.id.tex_tale_fragment:
                    clickwrittenwords();
                    tex_tale_fragment.setTextColor(getResources().getColor(R.color.shome_bg_color));
                    ss1.setText("");
                    scrollView.smoothScrollTo(0, 0);
                    FragMen(fragment_three);
                    break;
                case R.id.tex_index_fragment:
                    clickwrittenwords();
                    tex_index_fragment.setTextColor(getResources().getColor(R.color.shome_bg_color));
                    ss1.setText("");
                    scrollView.smoothScrollTo(0, 0);
                    FragMen(fragment_four);
                    break;
                case R.id.orderinformationtext:
                    Intent read = new Intent(Study.this, Newreadinglist.class);
                    startActivity(read);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Replaces whatever is in the fragment_zong container with the given fragment and commits at
     * once, so only one tab fragment is attached at a time.
     */
    public void FragMen(Fragment fragment) {
        //获得Fragment管理者，通过他可以开启事务进行Fragment的切换
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        //开启事务，
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        //传递要切换的目标Fragment
        transaction.replace(R.id.fragment_zong, fragment);
        //真实地提交事务
        transaction.commit();
    }

    /**
     * Shows the title past 50 pixels of scroll and clears it between -50 and 50; for example 60
     * shows it, 20 clears it, and -80 leaves it as it was.
     */
    @Override
    public void onScroll(int scrollY) {
        if (scrollY > 50) {
            ss1.setText("学习");
        } else if (scrollY > -50) {
            ss1.setText("");
        }
    }

    /**
     * 初始化班级菜单
     */
    public  void initClassMenu(){
        //1.判断角色
        if (!Instance.getUser().getIsAdmin().equals("true")&&!Instance.getUser().getIsPost().equals("true")) {
            //老师只显示自己的班级
            if (Instance.getUser().getIsAdmin().equals("false")&&Instance.getUser().getIsTeacher().equals("true")) {
                mPopMenu_tex.setText(Instance.getUser().getTeacherInfo().getClassName());
                // A teacher sees only their own class, so the class label is made unclickable and
                // the menu is never built.
                mPopMenu_tex.setClickable(false);
                classCode2=Instance.getUser().getTeacherInfo().getClassCode();
                getChildList();
            }

        }else{
            //查询所有班级
            adminGetAllClass();
        }
    }

    /**
     * 所有班级
     */
    public  void adminGetAllClass(){
        // Sends the role-based user and kind codes plus the password as a JSON body with a
        // five-second connect timeout; the class list comes back as a JSON array.
        RequestParams params=new RequestParams("http://api.childteach.example/BasClass/PostQuery");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        RoleJudgeTools.setUserCodeAndKindCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("",result);
                //用Gson解析
                Gson g=new Gson();
                // Gson builds an ArrayList for the List type token, which lets the result be
                // stored in the ArrayList field.
                classEntitys = g.fromJson(result, new TypeToken<List<ClassEntity>>() {}.getType());
                //把数据加载到班级菜单
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request is only logged, so the class menu stays unbuilt and the label
                // keeps its layout text.
                Log.i("",ex.toString());


            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                Log.i("","onFinished");

            }
        });

    }
    /**
     * Created as a field, so it is bound to the looper of the thread that constructs the activity;
     * only what 0 is handled, and returning false marks the message as not consumed.
     */
    Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what==0){
                //把数据加载到班级菜单
                setDataForMenu(classEntitys);
            }

            return false;
        }
    });

    /**
     * 把指定数据加载到班级菜单
     * @param classEntitys
     */
    public void setDataForMenu(ArrayList<ClassEntity> classEntitys) {
        classContent = new ArrayList<>();

        // A null or empty result still yields one entry, the placeholder "暂无班级", so
        // classContent.get(0) below always exists.
        if (classEntitys != null && classEntitys.size() > 0) {
            mPopMenu_tex.setClickable(true);
            for (int i = 0; i < classEntitys.size(); i++) {
                classContent.add(classEntitys.get(i).getClassName());
            }
            //默认选中第一个
            classCode2 = classEntitys.get(0).getClassCode();
            getChildList();
        } else {
            classContent.add("暂无班级");
            // With only the placeholder, the label is disabled, which keeps item clicks from
            // indexing the empty classEntitys.
            mPopMenu_tex.setClickable(false);
        }

        mPopMenu_tex.setText(classContent.get(0));//正在显示的第一个班级

        classAdapter = new PopupWindowAdapter(this, classContent);
        //初始化菜单
        classPopMenu = new PopMenu(this, classContent, classAdapter);
        classPopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPopMenu_tex.setText(classContent.get(position));
                // The position works as an index into classEntitys because classContent was filled
                // from it in the same order.
                classCode2 = classEntitys.get(position).getClassCode();
                getChildList();
                classPopMenu.dismiss();
            }
        });
    }

    /**
     * 获取学生
     */
    public void getChildList() {
        // The class is sent as ClassCode together with the role-based user code and the password;
        // each successful response replaces allth and rebuilds the student menu.
        RequestParams params = new RequestParams("http://api.childteach.example/Child/PostQuery");
        params.addBodyParameter("UserCode", RoleJudgeTools.getUserCodeByRole());
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("ClassCode", classCode2);
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println(result + "sssss");
                //用Gson解析
                Gson g = new Gson();
                allth = g.fromJson(result, new TypeToken<List<Children_entity>>() {
                }.getType());

                initChildMenuu();

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("", ex.toString());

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
     * 学生菜单
     */
    public void initChildMenuu() {
        studenPopWindowContent = new ArrayList<>();

        // An empty list gives one placeholder entry, so the get(0) below always has a value to
        // show.
        if (allth.size() > 0) {
            for (int i = 0; i < allth.size(); i++) {
                studenPopWindowContent.add(allth.get(i).ChildName);

            }
        } else {
            studenPopWindowContent.add("暂无班级");

        }
        name_texx.setText(studenPopWindowContent.get(0));//正在显示的行
        //没有学生时不选中任何学生
        if (allth.size() > 0) {
            ChildCode = allth.get(0).ChildCode;

            onChildCodeChangeListener.Changed(ChildCode);
        } else {
            ChildCode = "";
            onChildCodeChangeListener.Changed(ChildCode);
        }
        System.out.println(ChildCode + "11111111111111111");
        // A new adapter and PopMenu are built on every call, replacing the menu for the previous
        // class.
        studentPopupWindowAdapter = new PopupWindowAdapter(this, studenPopWindowContent);
        //初始化菜单
        studentPopMenu = new PopMenu(this, studenPopWindowContent, studentPopupWindowAdapter);
        studentPopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                name_texx.setText(studenPopWindowContent.get(position));
                //学生编号
                ChildCode = allth.get(position).ChildCode;
                onChildCodeChangeListener.Changed(ChildCode);
                studentPopMenu.dismiss();
            }
        });
    }

    //切换时先把所有标签文字设置为白色
    public void clickwrittenwords() {
        tex_study_fragment.setTextColor(getResources().getColor(R.color.white));
        tex_tale_fragment.setTextColor(getResources().getColor(R.color.white));
        tex_index_fragment.setTextColor(getResources().getColor(R.color.white));
        tex_read_fragment.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * 接口回调
     */
    public interface OnChildCodeChangeListener {
        /**
         * Receives the selected child's code, or an empty string when the class has no children.
         */
        public void Changed(String childCode);
    }

    public void setOnChildCodeChangeListener(OnChildCodeChangeListener onChildCodeChangeListener) {
        this.onChildCodeChangeListener = onChildCodeChangeListener;
    }


}
