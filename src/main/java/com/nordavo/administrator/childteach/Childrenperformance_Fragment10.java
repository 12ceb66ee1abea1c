/*
 * Shows one class's daily observation sheet for a chosen date: one row per child with three radio
 * choices, plus a count and a percentage for each choice. On start it binds views, sets the date
 * to today, works out the class from the user's role (fixed for teachers, fetched as a menu for
 * admin or post users), then posts a list query whose JSON reply is parsed with Gson into
 * recommendCompanyBean and listttt for MyAdapter. The class code in classCode2 and the date in str
 * drive every query and the save; changing either through the menu or the date picker refetches.
 * The header radio group sets one choice on every row, and the save dialog uploads the rows'
 * checked states and closes the screen.
 */
package com.nordavo.administrator.childteach;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.entity.Checkattendance_entity;
import com.nordavo.administrator.childteach.entity.ClassEntity;
import com.nordavo.administrator.childteach.entity.Dailyobservation_gs;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.tools.NetTools;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.tools.ToastTool;
import com.nordavo.administrator.childteach.views.MyListView;
import com.nordavo.administrator.childteach.views.MyScrollView;
import com.nordavo.administrator.childteach.views.PopMenu;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements the scroll callback only to show or clear the title text in ss1 as the page scrolls.
 */
public class Childrenperformance_Fragment10 extends Activity implements MyScrollView.OnScrollListener {
    MyAdapter adapter;
    private MyScrollView myScrollView;
    private View view = null;
    private MyListView listview;
    private ImageView bu_ima_diligent;      //返回
    private TextView ss1, ss2;
    private TextView mPopMenu_tex;     //班级列表
    private LinearLayout text_childrenperformance10;//保持
    private PopMenu classPopMenu;// 班级选择PopMenu
    private AlertDialog dialog;
    /**
     * Class code sent with both the list query and the save; set by the teacher branch, the first
     * admin class, or a menu pick, and null until one of them runs.
     */
    String classCode2;  //班级id
    /**
     * Selected date as yyyy-MM-dd, sent as ObservationDay; starts as today and is replaced by the
     * date picker's result.
     */
    String str;
    private ProgressBar pb;
    private RadioGroup grg;
    private TextView di_yi;
    boolean isMonthSetted = false;
    boolean isDaySetted = false;
    /**
     * Recreated on every date click; its birthday field is read when it is dismissed.
     */
    private DatePickerPopWindow popWindow;
    /**
     * Last parsed list reply, overwritten on each successful fetch.
     */
    private Dailyobservation_gs recommendCompanyBean;
    private MyAdapter myAdapter;
    private RadioButton radioButton1;
    private RadioButton radioButton2;
    private RadioButton radioButton3;
    private TextView te_di;
    private TextView te_er;
    private TextView te_san;
    private TextView te_attendance1;
    private TextView te_attendance2;
    private TextView te_attendance3;
    /**
     * Rows shown by MyAdapter and read by the save; null before the first successful fetch and set
     * back to null when a fetch fails.
     */
    private ArrayList<Dailyobservation_gs.DayList> listttt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run first because it creates pb and sets str, both used by the fetch
        // below; initClassMenu runs before the fetch so a teacher's classCode2 is already set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.childrenperformance_fragment10);

        initView();
        // Offline, only a toast is shown: no class menu, no fetch, and the list stays empty,
        // though the header radio group is still wired by initData.
        if (NetTools.isNetworkConnected(this)) {
            pb.setVisibility(View.VISIBLE);
            initClassMenu();
            // For admin or post users the class list is still loading here, so this query uses
            // whatever classCode2 holds now; setDataForMenu fetches again once the first class is
            // known.
            getDataFromServer(classCode2);

        } else {
            ToastTool.Show(this, "网络错误", Toast.LENGTH_SHORT);
        }

        initData();
    }

    public void initView() {
        myScrollView = (MyScrollView) findViewById(R.id.scrollView);
        listview = (MyListView) findViewById(R.id.mylistview);
        bu_ima_diligent = (ImageView) findViewById(R.id.bu_ima_diligent);
        ss1 = (TextView) findViewById(R.id.ss1);
        ss2 = (TextView) findViewById(R.id.ss2);
        mPopMenu_tex = (TextView) findViewById(R.id.mPopMenu_tex);
        text_childrenperformance10 = (LinearLayout) findViewById(R.id.text_childrenperformance10);
        di_yi = (TextView) findViewById(R.id.di_yi); //时间选择器
        pb = (ProgressBar) findViewById(R.id.pb_home);//进度条
        grg = (RadioGroup) findViewById(R.id.grg);

        radioButton1 = (RadioButton) findViewById(R.id.radioButton1);
        radioButton2 = (RadioButton) findViewById(R.id.radioButton2);
        radioButton3 = (RadioButton) findViewById(R.id.radioButton3);

        te_di = (TextView) findViewById(R.id.te_di);
        te_er = (TextView) findViewById(R.id.te_er);
        te_san = (TextView) findViewById(R.id.te_san);

        te_attendance1 = (TextView) findViewById(R.id.te_attendance1);
        te_attendance2 = (TextView) findViewById(R.id.te_attendance2);
        te_attendance3 = (TextView) findViewById(R.id.te_attendance3);

        ss1.setText("");
        myScrollView.smoothScrollTo(0, 20);

        // Routes scroll positions to onScroll below.
        myScrollView.setOnScrollListener(this);
        mPopMenu_tex.setOnClickListener(listener);
        bu_ima_diligent.setOnClickListener(listener);
        text_childrenperformance10.setOnClickListener(listener);
        di_yi.setOnClickListener(listener);
        // Created here but only attached to the list after the first successful fetch.
        myAdapter = new MyAdapter();

        // Today's date in yyyy-MM-dd is both the label text and the initial value of str sent to
        // the server.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        str = formatter.format(curDate);
        di_yi.setText(str);
    }

    public void initData() {
        // The header group works as "select all": choosing button N sets Is_N true and the other
        // two false on every row, then notifyDataSetChanged makes getView re-check each row's
        // buttons from those flags.
        grg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int i = listview.getCount();
                switch (checkedId) {
                    case R.id.radioButton1:

                        // Never null; with no data it returns a fresh empty list, so the loop does
                        // nothing and nothing is kept.
                        ArrayList<Dailyobservation_gs.DayList> datas = myAdapter.getDatasFromAsapter();
//              如果传递进来的数据对象不为空，就遍历这个数据源，并更新
                        if (datas != null) {
                            for (Dailyobservation_gs.DayList myData : datas) {
                                myData.setIs_1(true);
                                myData.setIs_2(false);
                                myData.setIs_3(false);
                            }
                        }
                        myAdapter.notifyDataSetChanged();
                        break;
                    case R.id.radioButton2:

                        ArrayList<Dailyobservation_gs.DayList> datas1 = myAdapter.getDatasFromAsapter();
//            如果传递进来的数据对象不为空，就遍历这个数据源，并更新
                        if (datas1 != null) {
                            for (Dailyobservation_gs.DayList myData : datas1) {
                                myData.setIs_1(false);
                                myData.setIs_2(true);
                                myData.setIs_3(false);
                            }
                        }

                        myAdapter.notifyDataSetChanged();
                        break;
                    case R.id.radioButton3:

                        ArrayList<Dailyobservation_gs.DayList> datas2 = myAdapter.getDatasFromAsapter();
//            如果传递进来的数据对象不为空，就遍历这个数据源，并更新
                        if (datas2 != null) {
                            for (Dailyobservation_gs.DayList myData : datas2) {
                                myData.setIs_1(false);
                                myData.setIs_2(false);
                                myData.setIs_3(true);
                            }
                        }

                        myAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });

    }


// 以下为点击监听。

    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.mPopMenu_tex://班级菜单点击
                    // classPopMenu exists only after the admin class list has arrived; for
                    // teachers it stays null and the label is also made non-clickable.
                    if (classPopMenu != null) {
                        classPopMenu.showAsDropDown(view);
                    }
                    break;
                case R.id.text_childrenperformance10://保持
                    // Confirmation dialog; setCancelable(false) means only its button closes it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(Childrenperformance_Fragment10.this);
                    final View view2 = View.inflate(Childrenperformance_Fragment10.this, R.layout.shiujijiamm_duihuakuang1, null);

                    Button butt_shezhianniu2 = (Button) view2.findViewById(R.id.butt_shezhianniu2);

                    butt_shezhianniu2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The upload runs before finish() because it reads the list's row
                            // views synchronously; the network result arrives later through its
                            // callback.
                            childrenperformanceServer10(classCode2);
                            finish();
                            // dialog was assigned from builder.show() before this button could be
                            // clicked, so it refers to this dialog.
                            dialog.dismiss();
                        }
                    });
                    builder.setView(view2);
                    builder.setCancelable(false);
                    dialog = builder.show();
                    break;

                case R.id.bu_ima_diligent://返回
                    finish();
                    break;
                case R.id.di_yi://切换时间筛选
                    Date date = new Date();
                    // The picker is given the current time as yyyyMMddHHmmss as its starting
                    // value.
                    DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");// 设置日期格式
                    popWindow = new DatePickerPopWindow(
                            Childrenperformance_Fragment10.this, df.format(date));
                    WindowManager.LayoutParams lp = getWindow()
                            .getAttributes();
                    // Dims the screen to half opacity while the picker shows; the dismiss listener
                    // restores alpha 1.
                    lp.alpha = 0.5f;
                    getWindow().setAttributes(lp);
                    popWindow.showAtLocation(findViewById(R.id.di_yi),
                            Gravity.CENTER, 0, 0);
                    popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            WindowManager.LayoutParams lp = getWindow()
                                    .getAttributes();
                            lp.alpha = 1f;
                            getWindow().setAttributes(lp);
                            // A null birthday means no date was picked, so str, the label and the
                            // list stay as they were; otherwise the new date is shown and the list
                            // is refetched for the same class.
                            if (null != popWindow.birthday) {
                                str = popWindow.birthday;
                                di_yi.setText(str);//改成日期选择器的内容
                                getDataFromServer(classCode2);
                            }


                        }
                    });

                    break;
            }

        }
    };

//    以下为滑动的监听
    @Override
    public void onScroll(int scrollY) {
        // Thresholds on scrollY: above 50 shows the title, e.g. 60; from -49 to 50 clears it, e.g.
        // 10; at -50 or below the text is left as it was.
        if (scrollY > 50) {
            ss1.setText("每日观察");
        } else if (scrollY > -50) {
            ss1.setText("");
        }
    }

    // 第二部分
// 以下为app页面后台从网络获取的数据进行处理的方法
// 一、登录不同的账号，有关班级的模逻辑判断，并到创建为可选的班级项
    public void initClassMenu() {

        // 1.判断是否系统管理超级账号
        if (Instance.getUser().getIsAdmin().equals("true") || Instance.getUser().getIsPost().equals("true")) {
            // The admin or post check comes first, so a user who is both admin and teacher gets
            // the fetched class menu rather than the fixed teacher class.
            adminGetAllClass();
        }
        // 2.判断是教师
        else if (Instance.getUser().getIsAdmin().equals("false") && Instance.getUser().getIsTeacher().equals("true")) {
            // A teacher sees only their own class, so the label shows it and cannot open a menu.
            mPopMenu_tex.setText(Instance.getUser().getTeacherInfo().getClassName());
            mPopMenu_tex.setClickable(false);
            classCode2 = Instance.getUser().getTeacherInfo().getClassCode();
        } else {
            // Any other role leaves classCode2 unset and builds no menu.
            return;
        }

    }

    /**
     * 处理班级PopMenu用的数据
     */
    private ArrayList<ClassEntity> classEntitys;// 从网络获取班级列表用的
    /**
     * Holds names in the same order as classEntitys, so menu position i maps to
     * classEntitys.get(i).
     */
    private ArrayList<String> classContent; // 班级列表,用于在PopMenu中展示，

    /**
     * Menu building is deferred to a message with what 0 on this handler's looper, posted once
     * classEntitys has been parsed.
     */
    Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                setDataForMenu(classEntitys);
            }
            return false;
        }
    });

    // 访问网络的方法
    public void adminGetAllClass() {

        // Posts a JSON body with the user and kind codes added by RoleJudgeTools plus the
        // password, with a 5-second connect timeout.
        RequestParams params = new RequestParams("http://server.example/BasClass/PostQuery");
        params.setConnectTimeout(5 * 1000);
        params.setAsJsonContent(true);
        RoleJudgeTools.setUserCodeAndKindCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("", result);

                Gson g = new Gson();
                // The reply is read as a JSON array of ClassEntity and replaces classEntitys
                // before the handler message is sent.
                classEntitys = (g.fromJson(
                        result,
                        new TypeToken<List<ClassEntity>>() {
                        }.getType()));

                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure the menu is never built, so classPopMenu stays null and the class
                // label does nothing when tapped.
                ToastTool.Show(Childrenperformance_Fragment10.this, "网络错误", Toast.LENGTH_SHORT);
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

    private PopupWindowAdapter classAdapter;

    /**
     * 根据传进来的班级列表设置PopMenu,并且设置班级表
     *
     * @param classEntitys
     */
    public void setDataForMenu(final ArrayList<ClassEntity> classEntitys) {
        classContent = new ArrayList<>();
        if (classEntitys != null && classEntitys.size() > 0) {
            mPopMenu_tex.setClickable(true);
            for (int i = 0; i < classEntitys.size(); i++) {
                classContent.add(classEntitys.get(i).getClassName());
            }
            classCode2 = classEntitys.get(0).getClassCode();
            getDataFromServer(classCode2);
        } else {
            classContent.add("暂无班级");
            mPopMenu_tex.setClickable(false);
        }
        // Both branches leave at least one entry in classContent, so index 0 exists.
        mPopMenu_tex.setText(classContent.get(0));
        classAdapter = new PopupWindowAdapter(this,
                classContent);
        // A new menu and adapter are built on each call, replacing any earlier ones.
        classPopMenu = new PopMenu(this, classContent, classAdapter);

        classPopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes both lists; in the placeholder case the label is
                // non-clickable, so the menu does not open.
                mPopMenu_tex.setText(classContent.get(i));
                classCode2 = classEntitys.get(i).getClassCode();
                getDataFromServer(classCode2);
                classPopMenu.dismiss();

            }
        });

    }


    //   第三部分
    // 以下为从网络获取数据以及listview的适配器的方法
    private void getDataFromServer(String classCode2) {
        // The parameter shadows the field; the body carries that class code, the fixed type code
        // "S" and the date in str, with a 5-second connect timeout.
        RequestParams params = new RequestParams("http://server.example/Daily3/List");
        RoleJudgeTools.setUserCodeAndKindCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());//     密码
        params.addBodyParameter("ClassCode", classCode2);                                        //班级id
        params.addBodyParameter("TypeCode", "S");   //就读类型编码
        params.addBodyParameter("ObservationDay", str); //     日期
        params.setAsJsonContent(true);
        params.setConnectTimeout(5000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String reuslt) {
                System.out.println(reuslt);
                // Replaces recommendCompanyBean before any check, and the progress bar is hidden
                // whatever the reply holds.
                parseData(reuslt);
                pb.setVisibility(View.INVISIBLE);
                // A reply without totals returns early, leaving the earlier rows and labels on
                // screen.
                if (recommendCompanyBean == null || recommendCompanyBean.DailyTotal == null) {
                    return;
                }

                // Setting the adapter again after swapping listttt forces every row to rebind from
                // the new data.
                listttt = recommendCompanyBean.DailyList;
                listview.setAdapter(myAdapter);

                // Counts come back as strings and are shown as received.
                te_di.setText(recommendCompanyBean.DailyTotal.Is1_Count);
                te_er.setText(recommendCompanyBean.DailyTotal.Is2_Count);
                te_san.setText(recommendCompanyBean.DailyTotal.Is3_Count);

                // Percentages arrive as fractions and are shown times 100 with one decimal, e.g.
                // "0.256" gives 25.6 and "25.6", "1" gives "100.0", and "0" gives "0.0".
                float scale = Float.parseFloat(recommendCompanyBean.DailyTotal.Is1_Percent) * 100;
                DecimalFormat fnum = new DecimalFormat("##0.0");
                String dd = fnum.format(scale);
                te_attendance1.setText(dd);

                float scale1 = Float.parseFloat(recommendCompanyBean.DailyTotal.Is2_Percent) * 100;
                DecimalFormat fnum1 = new DecimalFormat("##0.0");
                String dd1 = fnum1.format(scale1);
                te_attendance2.setText(dd1);

                float scale2 = Float.parseFloat(recommendCompanyBean.DailyTotal.Is3_Percent) * 100;
                DecimalFormat fnum2 = new DecimalFormat("##0.0");
                String dd2 = fnum2.format(scale2);
                te_attendance3.setText(dd2);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                System.out.println(throwable.toString());
                pb.setVisibility(View.INVISIBLE);
                // Clearing the rows makes getCount return 0, while the count and percentage labels
                // keep their old values.
                listttt = null;
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    //    从网络获取数据并解析
    protected void parseData(String result) {
        // The whole JSON object maps onto Dailyobservation_gs, replacing the previous reply.
        Gson gson = new Gson();
        recommendCompanyBean = gson.fromJson(result, Dailyobservation_gs.class);
    }

    //    listview的适配器
    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            //有数据时返回数据的数量，否则返回0
            return listttt != null ? listttt.size() : 0;
        }

        // 对外共有方法，从中获取被adapter操作的数据对象
        public ArrayList<Dailyobservation_gs.DayList> getDatasFromAsapter() {
            // Returns the live list when present, so the header group's flag changes land in the
            // shown rows.
            return listttt != null ? listttt : new ArrayList<Dailyobservation_gs.DayList>();
        }

        @Override
        public Object getItem(int i) {
            return listttt.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;

            //        通过holder优化adapter，让listview滑动的时候不卡顿
            if (convertView == null) {
                convertView = View.inflate(Childrenperformance_Fragment10.this, R.layout.childrenperformance_fragment_listview_ite, null);
                holder = new ViewHolder();
                holder.tex_dik = (TextView) convertView.findViewById(R.id.tex_dik);
                holder.rggg = (RadioGroup) convertView.findViewById(R.id.rggg);
                holder.rb1 = (RadioButton) convertView.findViewById(R.id.b1);
                holder.rb2 = (RadioButton) convertView.findViewById(R.id.b2);
                holder.rb3 = (RadioButton) convertView.findViewById(R.id.b3);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //        对holder进行数据绑定
            holder.tex_dik.setText(listttt.get(i).ChildName);
            holder.rb1.setChecked(listttt.get(i).Is_1);
            holder.rb2.setChecked(listttt.get(i).Is_2);
            holder.rb3.setChecked(listttt.get(i).Is_3);

            return convertView;
        }

        /**
         * Caches a row's name label, radio group and three buttons so recycled rows skip
         * findViewById.
         */
        public class ViewHolder {
            TextView tex_dik;
            RadioGroup rggg;
            RadioButton rb1, rb2, rb3;
        }
    }

//    第四部分

    //    上传数据到服务器
    private void childrenperformanceServer10(String classCode2) {

        Checkattendance_entity checkattendance_entity = new Checkattendance_entity();
        Checkattendance_entity.MParameter Parameter = (new Checkattendance_entity().new MParameter());

        if (Instance.getUser().getIsAdmin().equals("true") && Instance.getUser().getIsTeacher().equals("true")) {
            Parameter.UserCode = Instance.getUser().getAdminInfo().getUserCode();//       用户编码
            Parameter.PassWord = Instance.getUser().getPassWord();//               密码
            Parameter.KindCode = Instance.getUser().getAdminInfo().getKindCode();//                幼儿园编码
            Parameter.ClassCode = classCode2;
        } else if (Instance.getUser().getIsTeacher().equals("true")) {
            Parameter.UserCode = Instance.getUser().getTeacherInfo().getUserCode();//       教师编码
            Parameter.PassWord = Instance.getUser().getPassWord();//               密码
            Parameter.KindCode = Instance.getUser().getTeacherInfo().getKindCode();//                幼儿园编码
            Parameter.ClassCode = Instance.getUser().getTeacherInfo().getClassCode();//班级编码
        } else if (Instance.getUser().getIsAdmin().equals("true") || Instance.getUser().getIsPost().equals("true")) {
            if (Instance.getUser().getAdminInfo() != null) {
                Parameter.UserCode = Instance.getUser().getAdminInfo().getUserCode();//       用户编码
                Parameter.PassWord = Instance.getUser().getPassWord();//               密码
                Parameter.KindCode = Instance.getUser().getAdminInfo().getKindCode();//                幼儿园编码
                Parameter.ClassCode = classCode2;
            } else {
                Parameter.UserCode = Instance.getUser().getPostInfo().getUserCode();//       用户编码
                Parameter.PassWord = Instance.getUser().getPassWord();//               密码
                Parameter.KindCode = Instance.getUser().getPostInfo().getKindCode();//                幼儿园编码
                Parameter.ClassCode = classCode2;
            }
        }

        // Type code and date match those used by the list query, so the save targets the same
        // sheet that was loaded.
        Parameter.TypeCode = "S"; //       就读类型编码
        Parameter.ObservationDay = str; //       日期

        checkattendance_entity.DailyLists = new ArrayList<Checkattendance_entity.List>();


        // Rows are read from the list's attached child views; child i is paired with
        // listttt.get(i), which assumes the children start at list position 0.
        int itemCount = listview.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            View view = listview.getChildAt(i);
            String childCode = listttt.get(i).getChildCode();
            // Values come from the buttons' checked state, so header "select all" changes reach
            // the upload through getView's rebinding.
            RadioButton rbb1 = (RadioButton) view.findViewById(R.id.b1);
            RadioButton rbb2 = (RadioButton) view.findViewById(R.id.b2);
            RadioButton rbb3 = (RadioButton) view.findViewById(R.id.b3);

            Checkattendance_entity.List dailyList = (new Checkattendance_entity()).new List();
            dailyList.ChildCode = childCode;
            dailyList.Is_1 = rbb1.isChecked();
            dailyList.Is_2 = rbb2.isChecked();
            dailyList.Is_3 = rbb3.isChecked();
            checkattendance_entity.DailyLists.add(dailyList);


            System.out.println("codeid" + childCode);
            System.out.println("Is_1" + rbb1.isChecked());
            System.out.println("Is_2" + rbb2.isChecked());
            System.out.println("Is_3" + rbb3.isChecked());

        }


        // The JSON body has two top-level keys: Parameter with the credentials, class, type and
        // date, and DailyList with one entry per read row.
        RequestParams params = new RequestParams("http://server.example/Daily3/Update");
        params.setConnectTimeout(5 * 1000);
        params.addParameter("Parameter", Parameter);
        params.addParameter("DailyList", checkattendance_entity.DailyLists);
        params.setAsJsonContent(true);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A successful save is only logged; the activity has already called finish().
                System.out.println(result + "保存成功=====================+Childrenperformance_Fragment10");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println(ex.toString() + "保失败=====================");
                // Uses the application context because finish() is called right after the upload
                // starts.
                ToastTool.Show(getApplicationContext(), "保存失败", Toast.LENGTH_SHORT);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                System.out.println("==finish==================");

            }

        });

    }

}
