/*
 * Shows the children of one class for one day, each with three mutually exclusive choices, and
 * posts the choices back to the server. onCreate wires the views through initView, which also sets
 * the day string `str` to today. It then resolves the class in initClassMenu: admin or post users
 * fetch every class and go through the handler to setDataForMenu, while a teacher's own class is
 * used directly. Each class or day change calls getDataFromServer, which fills `listttt` for
 * MyAdapter. The top radio group rewrites every row at once. Confirming the dialog runs
 * childrenperformanceServer12, which reads the row radio buttons and posts them, then the activity
 * finishes.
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
 * 每日观察  设置
 */
public class Childrenperformance_Fragment12 extends Activity implements MyScrollView.OnScrollListener{
    /**
     * Its attached row views are read back directly at save time, so the saved choices come from
     * the widgets rather than from the row data.
     */
    private MyListView listview;
    private RadioGroup grg;
    private RadioButton radioButton1,radioButton2,radioButton3;
    private ImageView bu_ima_diligent;
    /**
     * ss1 serves as a header title that onScroll fills or clears depending on scroll position.
     */
    private TextView ss1, ss2, mPopMenu_tex,di_yi,te_di,te_er,te_san,te_attendance1,te_attendance2,te_attendance3;
    private ArrayList<String> classContent;
    private ArrayList<ClassEntity> classEntitys;
    private PopupWindowAdapter classAdapter;
    private PopMenu classPopMenu;
    /**
     * The picker's public birthday field is read when it is dismissed to decide whether the day
     * changed.
     */
    private DatePickerPopWindow popWindow;
    MyAdapter adapter;
    private LinearLayout text_childrenperformance12;//"查看设置"
    private MyScrollView myScrollView;
    private MyAdapter myAdapter;
    private Dailyobservation_gs recommendCompanyBean;
    private ProgressBar pb;
    /**
     * Class code sent with both the list and update requests. It is set by initClassMenu for
     * teachers, by setDataForMenu (first class) for admins, and by each menu selection.
     */
    String classCode2;
    private View view=null;
    boolean isMonthSetted = false;
    boolean isDaySetted = false;
    /**
     * Observation day in yyyy-MM-dd form. It starts as today in initView, is replaced by the
     * picker's result, and is sent as ObservationDay by both requests.
     */
    String str;
    /**
     * Rows of the last successful list response, shared by MyAdapter and the save method. It is
     * null before any load and after an error, which makes the adapter report zero rows.
     */
    private ArrayList<Dailyobservation_gs.DayList> listttt;
    /**
     * Kept as a field so the button listener inside the dialog's own layout can dismiss it.
     */
    private AlertDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.childrenperformance_fragment12);
        // initView must run first because initClassMenu writes to mPopMenu_tex and
        // getDataFromServer needs pb and the default day in str.
        initView();//初始化控件
        if (NetTools.isNetworkConnected(this)) {
            pb.setVisibility(View.VISIBLE);
            initClassMenu();
            // On the teacher path classCode2 has already been filled synchronously above. On the
            // admin path the class list arrives later, and setDataForMenu then issues its own
            // request for the first class.
            getDataFromServer(classCode2);
        } else {
            ToastTool.Show(Childrenperformance_Fragment12.this, "网络错误", Toast.LENGTH_SHORT);
        }
        // Runs outside the network check, so the bulk selection listener is attached even when
        // nothing was loaded.
        initData();
    }
    public void initView() {
        myScrollView = (MyScrollView) findViewById(R.id.scrollView);
        listview = (MyListView) findViewById(R.id.mylistview);
        bu_ima_diligent = (ImageView) findViewById(R.id.bu_ima_diligent);
        ss1= (TextView) findViewById(R.id.ss1);
        ss2= (TextView) findViewById(R.id.ss2);
        mPopMenu_tex= (TextView) findViewById(R.id.mPopMenu_tex);
        text_childrenperformance12= (LinearLayout) findViewById(R.id.text_childrenperformance12);
        di_yi= (TextView) findViewById(R.id.di_yi);
        pb = (ProgressBar) findViewById(R.id.pb_home);
        grg= (RadioGroup) findViewById(R.id.grg);
        radioButton1= (RadioButton) findViewById(R.id.radioButton1);
        radioButton2= (RadioButton) findViewById(R.id.radioButton2);
        radioButton3= (RadioButton) findViewById(R.id.radioButton3);
        te_di= (TextView) findViewById(R.id.te_di);
        te_er= (TextView) findViewById(R.id.te_er);
        te_san= (TextView) findViewById(R.id.te_san);
        te_attendance1= (TextView) findViewById(R.id.te_attendance1);
        te_attendance2= (TextView) findViewById(R.id.te_attendance2);
        te_attendance3= (TextView) findViewById(R.id.te_attendance3);
        ss1.setText("");
        myScrollView.smoothScrollTo(0, 20);
        myScrollView.setOnScrollListener(this);
        mPopMenu_tex.setOnClickListener(listener);

        bu_ima_diligent.setOnClickListener(listener);
        text_childrenperformance12.setOnClickListener(listener);
        di_yi.setOnClickListener(listener);
        myAdapter = new MyAdapter();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
         // The formatted day is four-digit year, two-digit month and day joined by hyphens, the
         // same form the server receives as ObservationDay.
         str=formatter.format(curDate);
        di_yi.setText(str);
    }
public void initData(){
    // The bulk setter changes the DayList flags rather than the row views, so exactly one flag per
    // row becomes true, including rows not currently on screen. notifyDataSetChanged then makes
    // getView redraw the rows from those flags. When listttt is null, getDatasFromAsapter returns
    // an empty list and the loop does nothing.
    grg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            int childCount = listview.getCount();
            switch (checkedId) {
                case R.id.radioButton1:
                    //全部设为第一项
                    ArrayList<Dailyobservation_gs.DayList> datas = myAdapter.getDatasFromAsapter();
                    for (Dailyobservation_gs.DayList myData : datas) {
                        myData.setIs_1(true);
                        myData.setIs_2(false);
                        myData.setIs_3(false);
                    }
                    // 通知更新UI
                    myAdapter.notifyDataSetChanged();
                    break;

                case R.id.radioButton2:
                    //全部设为第二项
                    datas = myAdapter.getDatasFromAsapter();
                    for (Dailyobservation_gs.DayList myData : datas) {
                        myData.setIs_1(false);
                        myData.setIs_2(true);
                        myData.setIs_3(false);
                    }
                    // 通知更新UI
                    myAdapter.notifyDataSetChanged();
                    break;

                case R.id.radioButton3:
                    //全部设为第三项
                    datas = myAdapter.getDatasFromAsapter();
                    for (Dailyobservation_gs.DayList myData : datas) {
                        myData.setIs_1(false);
                        myData.setIs_2(false);
                        myData.setIs_3(true);
                    }
                    // 通知更新UI
                    myAdapter.notifyDataSetChanged();
                    break;

            }

        }
    });
}
    @Override
    public void onScroll(int scrollY) { //scrollY当前滚动的坐标
        if(scrollY>50){
            ss1.setText("每日观察");
        }else if(scrollY>-50){
            ss1.setText("");
        }
    }

    /**
     * One listener serves the class menu, back button, save row and date field, dispatching on the
     * clicked view's id.
     */
    public View.OnClickListener listener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.mPopMenu_tex:
                    // classPopMenu exists only after setDataForMenu has run on the admin path. On
                    // the teacher path it is never built and the text view is made unclickable.
                    if (classPopMenu != null) {
                        classPopMenu.showAsDropDown(v);
                    }
                    break;
                case R.id.bu_ima_diligent:
                    finish();
                    break;
                case R.id.text_childrenperformance12:
                    //弹框
                    AlertDialog.Builder builder=new AlertDialog.Builder(Childrenperformance_Fragment12.this);
                    View view =View.inflate(Childrenperformance_Fragment12.this,R.layout.shiujijiamm_duihuakuang1, null);
                    Button butt_shezhianniu2= (Button) view.findViewById(R.id.butt_shezhianniu2);
                    butt_shezhianniu2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The request body is assembled synchronously from the list rows
                            // before finish runs, so the row views are still present when read.
                            // The network reply arrives after the activity is finishing.
                            childrenperformanceServer12(classCode2);
                            finish();
                            dialog.dismiss();
                        }
                    });
                    builder.setView(view);
                    builder.setCancelable(false);
                    dialog = builder.show();
                    break;
                case R.id.di_yi:
                    Date date = new Date();
                    // The picker receives the current time as yyyyMMddHHmmss for its initial
                    // value, while its chosen result is stored in str as given.
                    SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");//设置日期格式
                    popWindow=new DatePickerPopWindow(Childrenperformance_Fragment12.this, df.format(date));
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    // The window is dimmed to half opacity while the picker is open, and onDismiss
                    // restores full opacity.
                    lp.alpha = 0.5f;//设置透明度
                    getWindow().setAttributes(lp);
                    popWindow.showAtLocation(findViewById(R.id.di_yi), Gravity.CENTER, 0, 0);
                    popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            WindowManager.LayoutParams lp = getWindow().getAttributes();
                            lp.alpha = 1f;
                            getWindow().setAttributes(lp);
                            // Only a non-null birthday changes the day and reloads. Otherwise the
                            // previous str and list stay.
                            if (popWindow.birthday != null) {
                                str= popWindow.birthday;
                                di_yi.setText(str);
                                getDataFromServer(classCode2);
                            }
                        }
                    });
                    break;
            }
        }
    };
    //班级
    public void initClassMenu(){
        // The role flags are compared as the strings "true" and "false". A user who is neither
        // admin nor post nor teacher matches no branch, leaving classCode2 null and the menu
        // empty.
        if (Instance.getUser().getIsAdmin().equals("true") || Instance.getUser().getIsPost().equals("true")) {
            adminGetAllClass();
        } else if (Instance.getUser().getIsAdmin().equals("false") && Instance.getUser().getIsTeacher().equals("true")) {
            mPopMenu_tex.setText(Instance.getUser().getTeacherInfo().getClassName());
            mPopMenu_tex.setClickable(false);
            classCode2=Instance.getUser().getTeacherInfo().getClassCode();
        }
    }
    /*
    * admin获取所有班级
    * */
    public void adminGetAllClass(){
        // Posts a JSON body carrying the user and kind codes plus the password, and expects a JSON
        // array of ClassEntity in reply.
        RequestParams params = new RequestParams("http://server.example/BasClass/PostQuery");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        RoleJudgeTools.setUserCodeAndKindCode(params);
        params.addBodyParameter("PassWord",Instance.getUser().getPassWord());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("", result);
                Gson g = new Gson();
                classEntitys = g.fromJson(result,new TypeToken<List<ClassEntity>>(){}.getType());
                // The parsed list is left in classEntitys and message 0 tells the handler to build
                // the menu from it.
                handler.sendEmptyMessage(0);
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastTool.Show(Childrenperformance_Fragment12.this, "网络错误", Toast.LENGTH_SHORT);
                Log.i("", ex.toString());
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
            @Override
            public void onFinished() {
                Log.i("", "onFinished");
            }
        });
    }
    /**
     * The no-argument Handler binds to the looper of the thread constructing the activity, which
     * is where setDataForMenu then touches the views.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                setDataForMenu(classEntitys);
            }
            // Returning false also lets Handler's own handleMessage run, which does nothing by
            // default.
            return false;
        }
    });
    /*
       * 班级菜单
       * */
    public void setDataForMenu(ArrayList<ClassEntity> classEntitys) {
        // Names are added in the same order as classEntitys, so a menu position is also the index
        // of that class's entity. With three classes, for example, the menu lists three names,
        // shows the first, and loads the first class's rows.
        classContent = new ArrayList<String>();
        if (classEntitys != null && classEntitys.size() > 0) {
            mPopMenu_tex.setClickable(true);
            for (int i = 0; i < classEntitys.size(); i++) {
                classContent.add(classEntitys.get(i).getClassName());
            }
            classCode2=classEntitys.get(0).getClassCode();
            getDataFromServer(classCode2);
        } else {
            // A null or empty list yields a single placeholder entry with the menu disabled, so
            // classContent always has at least one element for get(0) below.
            classContent.add("暂无班级");
            mPopMenu_tex.setClickable(false);
        }
        mPopMenu_tex.setText(classContent.get(0));
        classAdapter = new PopupWindowAdapter(this, classContent);
        classPopMenu = new PopMenu(this, classContent, classAdapter);
        classPopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPopMenu_tex.setText(classContent.get(position));
                // The position indexes classEntitys directly, relying on the shared ordering built
                // above.
                classCode2 =classEntitys.get(position).getClassCode();
                getDataFromServer(classCode2);
                classPopMenu.dismiss();
            }
        });
    }
  /**
   * The parameter shadows the field of the same name. TypeCode "U" and the current str select the
   * day's rows. If parsing gives no object or no DailyTotal, only the progress bar is hidden and
   * the previous rows and totals stay on screen.
   */
  private void getDataFromServer(String classCode2) {
        RequestParams params = new RequestParams("http://server.example/Daily3/List");
        RoleJudgeTools.setUserCodeAndKindCode(params);
        params.addBodyParameter("PassWord",Instance.getUser().getPassWord());
        params.addBodyParameter("ClassCode",classCode2);
        params.addBodyParameter("TypeCode","U");
        params.addBodyParameter("ObservationDay",str);
        params.setAsJsonContent(true);
        params.setConnectTimeout(5000);
        x.http().post(params,
                new Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        System.out.println(result);
                        parseData(result);
                        pb.setVisibility(View.INVISIBLE);
                        if (recommendCompanyBean == null || recommendCompanyBean.DailyTotal == null)
                            return;
                        listttt = recommendCompanyBean.DailyList;
                        // Setting the adapter again makes the list re-query getCount and redraw
                        // from the new listttt.
                        listview.setAdapter(myAdapter);
                        // The counts arrive as strings and are shown unchanged.
                        te_di.setText(recommendCompanyBean.DailyTotal.Is1_Count);
                        te_er.setText(recommendCompanyBean.DailyTotal.Is2_Count);
                        te_san.setText(recommendCompanyBean.DailyTotal.Is3_Count);
                        //百分比
                        float scale = Float.parseFloat(recommendCompanyBean.DailyTotal.Is1_Percent) * (float)100;
                        // "##0.0" keeps at least one integer digit and exactly one decimal, so 0.0
                        // shows as "0.0" and 33.333 shows as "33.3".
                        DecimalFormat fnum = new DecimalFormat("##0.0");
                        String dd = fnum.format(scale);
                        te_attendance1.setText(dd);

                        float scale1 = Float.parseFloat(recommendCompanyBean.DailyTotal.Is2_Percent) * (float)100;
                        DecimalFormat fnum1 = new DecimalFormat("##0.0");
                        String dd1 = fnum1.format(scale1);
                        te_attendance2.setText(dd1);

                        float scale2= Float.parseFloat(recommendCompanyBean.DailyTotal.Is3_Percent) * (float)100;
                        DecimalFormat fnum2 = new DecimalFormat("##0.0");
                        String dd2 = fnum2.format(scale2);
                        te_attendance3.setText(dd2);

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        System.out.println(ex.toString());
                        pb.setVisibility(View.INVISIBLE);
                        // An error clears the rows, but the counts and percentages keep their
                        // previous text.
                        listttt = null;
                        myAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {}

                    @Override
                    public void onFinished() {}});
    }
    protected void parseData(String result) {
        Gson gson = new Gson();
        // Gson maps the reply onto Dailyobservation_gs, and malformed JSON throws here, inside the
        // success callback.
        recommendCompanyBean = gson.fromJson(result, Dailyobservation_gs.class);
    }
    /**
     * The adapter reads the activity's listttt field directly, so replacing that field and calling
     * notifyDataSetChanged or setAdapter is how new data appears.
     */
    private class MyAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return listttt!= null?listttt.size():0;
        }
        public  ArrayList<Dailyobservation_gs.DayList> getDatasFromAsapter(){
            // Returns the live list so the bulk setter's edits show on the next redraw. When
            // listttt is null the fresh empty list is discarded, along with any edits made to it.
            return listttt != null ? listttt : new ArrayList<Dailyobservation_gs.DayList>();
        }
        @Override
        public Object getItem(int position) {
            // There is no null check here, and the ListView only asks for positions below
            // getCount, which is zero when listttt is null.
            return listttt.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            // A new row view is inflated only when there is none to recycle. Its holder caches the
            // lookups in the view's tag, and recycled rows reuse it.
            if(convertView==null){
                view=View.inflate(Childrenperformance_Fragment12.this,R.layout.childrenperformance_fragment_listview_ite,null);
                holder=new ViewHolder();
                holder.tex_dik=(TextView)view.findViewById(R.id.tex_dik);
                holder.rggg=(RadioGroup)view.findViewById(R.id.rggg);
                holder.rb1=(RadioButton)view.findViewById(R.id.b1);
                holder.rb2=(RadioButton)view.findViewById(R.id.b2);
                holder.rb3=(RadioButton)view.findViewById(R.id.b3);
                view.setTag(holder);
            }else{
                view=convertView;
                holder=(ViewHolder)view.getTag();
            }
            holder.tex_dik.setText(listttt.get(position).ChildName);
            // Each row is redrawn from its DayList flags. This adapter adds no listener that
            // copies taps back to the flags, so a redraw shows the server or bulk-selected values.
            holder.rb1.setChecked(listttt.get(position).Is_1);
            holder.rb2.setChecked(listttt.get(position).Is_2);
            holder.rb3.setChecked(listttt.get(position).Is_3);

            return view;
        }

        public class ViewHolder {
            TextView tex_dik;
            RadioGroup rggg;
            RadioButton rb1, rb2, rb3;
        }
    }

    /**
     * 保存设置 post请求方法
     * @param classCode2
     */
    private void childrenperformanceServer12(String classCode2) {
        Checkattendance_entity checkattendance_entity = new Checkattendance_entity();
        // MParameter and List are inner classes, so each needs an enclosing Checkattendance_entity
        // instance, created inline here.
        Checkattendance_entity.MParameter Parameter =new Checkattendance_entity(). new MParameter();
        Parameter.UserCode= RoleJudgeTools.getUserCodeByRole();
        Parameter.PassWord= Instance.getUser().getPassWord();
        Parameter.KindCode=RoleJudgeTools.getKindCodeByRole();
        Parameter.ClassCode=classCode2;
        Parameter.TypeCode="U";
        Parameter.ObservationDay=str;
        checkattendance_entity.DailyLists = new ArrayList<Checkattendance_entity.List>();
        // getChildCount and getChildAt cover only the row views the list currently holds. The
        // pairing with listttt.get(i) relies on child i showing data row i.
        int itemCount=listview.getChildCount();//listview 有几条
        for (int i=0;i<itemCount;i++){
            View view=listview.getChildAt(i); //获取 listview中的 第 i 条
            String childCode=listttt.get(i).getChildCode();//获取到 ChildCode
            RadioButton rbb1= (RadioButton) view.findViewById(R.id.b1);
            RadioButton rbb2= (RadioButton) view.findViewById(R.id.b2);
            RadioButton rbb3= (RadioButton) view.findViewById(R.id.b3);
            Checkattendance_entity.List dailyList =new Checkattendance_entity(). new List();
            dailyList.ChildCode =childCode;
            // Values are taken from the radio buttons, not from the DayList flags, so taps made
            // directly on a row are what gets sent.
            dailyList.Is_1=rbb1.isChecked();
            dailyList.Is_2=rbb2.isChecked();
            dailyList.Is_3=rbb3.isChecked();
            checkattendance_entity.DailyLists.add(dailyList);
            System.out.println("codeid"+childCode);
            System.out.println("Is_1"+rbb1.isChecked());
            System.out.println("Is_2"+rbb2.isChecked());
            System.out.println("Is_3"+rbb3.isChecked());
        }
        RequestParams params = new RequestParams("http://server.example/Daily3/Update");
        params.setConnectTimeout(5000);
        // Both objects are serialized into the JSON body because setAsJsonContent is set below.
        // Credentials travel inside Parameter rather than through
        // RoleJudgeTools.setUserCodeAndKindCode.
        params.addParameter("Parameter", Parameter);
        params.addParameter("DailyList", checkattendance_entity.DailyLists);
        params.setAsJsonContent(true);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The reply is only logged, since the activity has already been told to finish.
                System.out.println(result+"保存成功=====================+Childrenperformance_Fragment12");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println(ex.toString()+"保失败=====================");
                // The application context is used because the activity has already finished by the
                // time this callback runs.
                ToastTool.Show(getApplicationContext(), "保存失败", Toast.LENGTH_SHORT);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                System.out.println("==finish==================");
            }
        });
    }
}
