/*
 * Shows a class's course plans in a list, with three buttons that filter it by plan state and a
 * drop-down for choosing the class. onCreate wires the views, then initClassMenu uses the user's
 * role to decide whether the class comes fixed from teacher info or is fetched from the server; a
 * fetched class list reaches setDataForMenu through the handler. Each chosen class code goes to
 * getDataFromServer, whose response parseData splits into hageLists1 to hageLists3 while the full
 * list is shown. The filter buttons then swap the adapter to one of those lists, and tapping a row
 * opens Opencourse with that row's CurriculumID.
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
import com.google.gson.reflect.TypeToken;
import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.adapter.TestreAdapter;
import com.nordavo.administrator.childteach.entity.ClassEntity;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.entity.Noknotcourse_entity;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.tools.ToastTool;
import com.nordavo.administrator.childteach.tools.TopTitleTools;
import com.nordavo.administrator.childteach.views.MyListView;
import com.nordavo.administrator.childteach.views.MyScrollView;
import com.nordavo.administrator.childteach.views.PopMenu;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class OutstandingCourse extends AppCompatActivity implements View.OnClickListener,MyScrollView.OnScrollListener{

    private View topTitle;
    private ImageView backHomeImg;//返回
    private TextView topTitleTv;
    private TextView titleTv;//标题
    private ImageView lookImg;
    private ImageView refreshImg;
    private ImageView likeImg;
    private MyScrollView myScrollView;
    private TestreAdapter myAdapter;
    /**
     * Last parsed plan response, replaced on every successful fetch; its HPageList is what the
     * list shows until a filter button is tapped.
     */
    private Noknotcourse_entity recommendCompanyBean;
    private MyListView listview;
    public String CurriculumID;
    /**
     * Subsets of the last response by PlanState (18, 17 and 9, in that order), rebuilt by
     * parseData and shown by the look, refresh and like buttons respectively.
     */
    ArrayList<Noknotcourse_entity.HageList>hageLists1;
    ArrayList<Noknotcourse_entity.HageList>hageLists2;
    ArrayList<Noknotcourse_entity.HageList>hageLists3;
    private PopupWindowAdapter classAdapter;
    private PopMenu classPopMenu;
    private TextView mPopMenu_tex;
    private ArrayList<String> classContent;
    /**
     * Classes from the admin query; a menu position indexes into this list in the same order as
     * classContent.
     */
    private ArrayList<ClassEntity> classEntitys;
    /**
     * Carries the parsed class list from the admin request's success callback to setDataForMenu;
     * only message 0 is acted on, and returning false leaves the message unconsumed.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                setDataForMenu(classEntitys);
            }
            return false;
        }
    });
    /**
     * Class code sent with every plan request; set from teacher info, from the first fetched
     * class, or from the menu choice.
     */
    String classCode1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outstanding_course);
        initView();
        initData();
        recommendCompanyBean = new Noknotcourse_entity();
        initClassMenu();//设置班级菜单
        // For a teacher classCode1 is already set at this point; for an admin the class list is
        // still in flight, so this sends the current value and setDataForMenu requests again once
        // the classes arrive.
        getDataFromServer(classCode1);
    }

    /**
     * Unfiltered plan list from the latest response, as shown before any filter is chosen.
     */
    private ArrayList<Noknotcourse_entity.HageList>listttt;
    public void initView() {
        topTitle = findViewById(R.id.outstanding_course_topTitle);
        listview = (MyListView) findViewById(R.id.mylistview);
        TopTitleTools.setTopTitleRightImgInVisible(topTitle);
        topTitleTv = TopTitleTools.getTopTitleTextView(topTitle);
        topTitleTv.setText("");
        backHomeImg = TopTitleTools.getTitleLeftImg(topTitle);
        backHomeImg.setOnClickListener(this);
        myScrollView = (MyScrollView) findViewById(R.id.outstanding_course_scrollView);
        myScrollView.smoothScrollTo(0, 0);
        myScrollView.setOnScrollListener(this);
        titleTv = (TextView) findViewById(R.id.outstanding_course_titleTv);
        lookImg = (ImageView) findViewById(R.id.outstanding_course_lookImg);
        lookImg.setOnClickListener(this);
        refreshImg = (ImageView) findViewById(R.id.outstanding_course_refreshImg);
        refreshImg.setOnClickListener(this);
        likeImg = (ImageView) findViewById(R.id.outstanding_course_likeImg);
        likeImg.setOnClickListener(this);
        mPopMenu_tex=(TextView)findViewById(R.id.mPopMenu_tex);
        mPopMenu_tex.setOnClickListener(this);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(OutstandingCourse.this,Opencourse.class);
                // The row is read from whichever adapter is current, so after a filter the
                // position maps into the filtered list rather than HPageList.
                intent.putExtra("CurriculumID",((Noknotcourse_entity.HageList) myAdapter.getItem(position)).CurriculumID);
                startActivity(intent);
            }
        });

    }

    public void setTopTitle() {
        topTitleTv = (TextView) findViewById(R.id.title_title);
        topTitleTv.setText("");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.outstanding_course_lookImg:
                // initData first puts all three icons back to their idle images, so only the
                // tapped one ends up showing as selected.
                initData();
                lookImg.setBackgroundResource(R.mipmap.bang);
                ToastTool.Show(OutstandingCourse.this,"审核通过",0);
                // A new adapter is built on each tap instead of changing the old adapter's data.
                myAdapter=new TestreAdapter(OutstandingCourse.this,hageLists1);
                listview.setAdapter(myAdapter);
                myAdapter.notifyDataSetChanged();
                break;
            case R.id.outstanding_course_refreshImg:
                initData();
                refreshImg.setBackgroundResource(R.mipmap.bbb);
                ToastTool.Show(OutstandingCourse.this,"审核未通过",0);
                myAdapter=new TestreAdapter(OutstandingCourse.this,hageLists2);
                listview.setAdapter(myAdapter);
                myAdapter.notifyDataSetChanged();
                break;
            case R.id.outstanding_course_likeImg:
                initData();
                likeImg.setBackgroundResource(R.mipmap.weisheng);
                ToastTool.Show(OutstandingCourse.this,"未审",0);
                myAdapter=new TestreAdapter(OutstandingCourse.this,hageLists3);
                listview.setAdapter(myAdapter);
                myAdapter.notifyDataSetChanged();
                break;
            case R.id.mPopMenu_tex:
                if (classPopMenu != null) {
                    // classPopMenu stays null until setDataForMenu has run, so taps before the
                    // class list arrives do nothing.
                    classPopMenu.showAsDropDown(v);
                }
                break;
            // Left image of the shared top title bar, used as the back button.
            case R.id.title_left_img:
                finish();
                break;
        }
    }

    public void initData() {
        lookImg.setBackgroundResource(R.mipmap.san);
        refreshImg.setBackgroundResource(R.mipmap.weiwei);
        likeImg.setBackgroundResource(R.mipmap.weishen);
    }

    public void initClassMenu() {
        // Admins and users whose IsPost is true get the full class list; a non-admin teacher is
        // locked to their own class with the label not clickable; any other user gets neither,
        // which leaves classCode1 null.
        if (Instance.getUser().getIsAdmin().equals("true") || Instance.getUser().getIsPost().equals("true")) {
            //管理员
            adminGetAllClass();
        } else if (Instance.getUser().getIsAdmin().equals("false") && Instance.getUser().getIsTeacher().equals("true")) {
            //老师
            mPopMenu_tex.setText(Instance.getUser().getTeacherInfo().getClassName());
            mPopMenu_tex.setClickable(false);
            classCode1=Instance.getUser().getTeacherInfo().getClassCode();
        }
    }

    public void adminGetAllClass() {
        RequestParams params = new RequestParams("http://api.example/BasClass/PostQuery");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        // Sends a JSON body with the user and kind codes added by RoleJudgeTools plus the
        // password, and waits up to 5000 ms to connect.
        RoleJudgeTools.setUserCodeAndKindCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("", result);
                Gson g = new Gson();
                classEntitys = g.fromJson(result, new TypeToken<List<ClassEntity>>() {}.getType());
                // Hands off to the handler instead of calling setDataForMenu here; on error the
                // menu is reset directly with a null list instead.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A null list produces the placeholder entry and a label that cannot be clicked.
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
     * Rebuilds the class names, label and popup menu from the given list, and selects the first
     * class when the list is non-empty.
     */
    public void setDataForMenu(final ArrayList<ClassEntity> classEntitys) {
        this.classContent = new ArrayList<>();
        if (classEntitys != null && classEntitys.size() > 0) {
            mPopMenu_tex.setClickable(true);
            for (int i = 0; i < classEntitys.size(); i++) {
                classContent.add(classEntitys.get(i).getClassName());
            }
            // The first class becomes current and its plans are fetched at once; with classes A
            // and B, classCode1 becomes A's code and the label shows A.
            classCode1=classEntitys.get(0).getClassCode();
            getDataFromServer(classCode1);
        } else {
            classContent.add("暂无班级");
            mPopMenu_tex.setClickable(false);
        }
        // Index 0 always exists here because both branches add at least one entry.
        mPopMenu_tex.setText(classContent.get(0));
        classAdapter = new PopupWindowAdapter(OutstandingCourse.this, classContent);
        classPopMenu = new PopMenu(OutstandingCourse.this,classContent,classAdapter);
        classPopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPopMenu_tex.setText(classContent.get(position));
                // position lines up with classEntitys because classContent was built from it in
                // the same order; the placeholder case never gets here, since the label is then
                // not clickable.
                classCode1=classEntitys.get(position).getClassCode();
                getDataFromServer(classCode1);
                classPopMenu.dismiss();
            }
        });
    }
    @Override
    public void onScroll(int scrollY) {
        // Past 50 px the page title moves into the top bar; for example, scrollY 60 shows it in
        // the bar and hides titleTv, 20 restores titleTv, and values of -50 or less change
        // nothing.
        if (scrollY > 50) {
            topTitleTv.setText(getResources().getString(R.string.outstanding_course));
            titleTv.setVisibility(View.INVISIBLE);
        } else if (scrollY > -50) {
            topTitleTv.setText("");
            titleTv.setVisibility(View.VISIBLE);
        }
    }


    private void getDataFromServer(String s) {
        RequestParams params = new RequestParams("http://api.example/CPlan/HPage");
        params.addBodyParameter("UserCode", RoleJudgeTools.getUserCodeByRole());
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("ClassCode", s);
        // Type is always sent as "1" from this screen.
        params.addBodyParameter("Type", "1");
        params.setAsJsonContent(true);
        params.setConnectTimeout(5000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println(result + "888888888888888888888");
                parseData(result);//调用数据解析方法
                // The full list is shown first; the filter buttons pick later from the lists that
                // parseData just rebuilt.
                listttt=recommendCompanyBean.HPageList;
                myAdapter = new TestreAdapter(OutstandingCourse.this,listttt);
                listview.setAdapter(myAdapter);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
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

    protected void parseData(String result) {

        Gson gson = new Gson();
        recommendCompanyBean = gson.fromJson(result, Noknotcourse_entity.class);
        // Fresh lists on every response, so plans from a newly chosen class never mix with the
        // previous class's plans.
        hageLists1=new ArrayList<>();
        hageLists2=new ArrayList<>();
        hageLists3=new ArrayList<>();
        // The three lists stay empty when the response parses to null or has no plans.
        if (recommendCompanyBean != null && recommendCompanyBean.HPageList.size() > 0) {
            for (int i = 0; i < recommendCompanyBean.HPageList.size(); i++) {
                // PlanState arrives as text; a non-numeric value makes parseInt throw
                // NumberFormatException out of the success callback.
                int type = Integer.parseInt(recommendCompanyBean.HPageList.get(i).getPlanState());
                // A state other than 18, 17 or 9 goes into none of the filter lists, yet it still
                // appears in the unfiltered HPageList view.
                if (type == 18) {
                    hageLists1.add(recommendCompanyBean.HPageList.get(i));
                } else if (type == 17) {
                    hageLists2.add(recommendCompanyBean.HPageList.get(i));
                }else if (type == 9) {
                    hageLists3.add(recommendCompanyBean.HPageList.get(i));
                }
            }
        }
    }
}
