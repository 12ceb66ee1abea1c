/*
 * Shows and edits one day's observation sheet for a class, where each child row has three radio
 * choices and the header shows a count and a percentage for each choice. onCreate builds the views
 * and resolves the class: teachers get a fixed class, while admins and staff get a menu that is
 * filled asynchronously. It then loads the sheet for the class code in classCode2 and the day in
 * str. Picking another class or day reloads the sheet through getDataFromServer, and the header
 * radio buttons rewrite every row's choice at once. The submit dialog reads the choices from the
 * attached row views, posts them with the same class and day, and closes the activity.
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

public class Childrenperformance_Fragment5 extends Activity implements MyScrollView.OnScrollListener {
    MyAdapter adapter;
    private  MyScrollView   myScrollView;
    private MyListView listview;
    private ImageView bu_ima_diligent;
    private TextView    ss1,ss2,mPopMenu_tex,di_yi;
    private PopupWindowAdapter classAdapter;
    private LinearLayout text_childrenperformance5;
    private View view=null;
    private AlertDialog dialog;
    private PopMenu classPopMenu;
    private DatePickerPopWindow popWindow;
    private ArrayList<ClassEntity> classEntitys;
    private ArrayList<String> classContent;
    private TextView te_attendance1,te_attendance2,te_attendance3;
    private ProgressBar pb;
    /**
     * Shared request state: the class code and the yyyy-MM-dd observation day that both the load
     * and the save requests send, read at the moment each request is built.
     */
    String  classCode2,str;
    private MyAdapter myAdapter;
    private RadioGroup grg;
    private RadioButton radioButton1,radioButton2,radioButton3;
    private TextView te_di,te_er,te_san;
    /**
     * Rows of the last sheet that loaded with totals; the adapter reads this field directly, so
     * replacing or nulling it and then notifying the adapter changes what the list shows.
     */
    private ArrayList<Dailyobservation_gs.DayList> listttt;
    /**
     * Written by parseData and read straight afterwards in the load callback; counts and
     * percentages arrive as strings.
     */
    private Dailyobservation_gs recommendCompanyBean;
    boolean isMonthSetted = false;
    boolean isDaySetted = false;

    /**
     * Without a connection only a toast appears and nothing is loaded, yet initData still attaches
     * the header listener, which then works on an empty list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.childrenperformance_fragment5);
        initView();
        if (NetTools.isNetworkConnected(this)){
            pb.setVisibility(View.VISIBLE);
            initClassMenu();
            // initClassMenu runs first because the teacher branch sets classCode2 synchronously
            // before this fetch. For admins and staff the class list arrives later, so this fetch
            // uses whatever classCode2 holds now, and setDataForMenu fetches again with the first
            // class.
            getDataFromServer(classCode2);

        }else{
            ToastTool.Show(this,"网络错误",Toast.LENGTH_SHORT);
        }
        initData();
    }

    /**
     * Finds every view, routes the date label, class label, back and submit clicks through one
     * shared listener, and sets str to today so the first load asks for the current day.
     */
    public void initView(){
        myScrollView= (MyScrollView) this.findViewById(R.id.scrollView);
        listview= (MyListView) this.findViewById(R.id.mylistview);
        bu_ima_diligent= (ImageView) this.findViewById(R.id.bu_ima_diligent);
        ss1= (TextView) this.findViewById(R.id.ss1);
        ss2= (TextView) this.findViewById(R.id.ss2);
        mPopMenu_tex= (TextView) this.findViewById(R.id.mPopMenu_tex);
        text_childrenperformance5= (LinearLayout) this.findViewById(R.id.text_childrenperformance5);
        di_yi= (TextView) this.findViewById(R.id.di_yi);//选择日期标题
        pb = (ProgressBar) findViewById(R.id.pb_home);
        grg = (RadioGroup) this.findViewById(R.id.grg);
        radioButton1 = (RadioButton) this.findViewById(R.id.radioButton1);
        radioButton2 = (RadioButton) this.findViewById(R.id.radioButton2);
        radioButton3 = (RadioButton) this.findViewById(R.id.radioButton3);

        te_di = (TextView) this.findViewById(R.id.te_di);
        te_er = (TextView) this.findViewById(R.id.te_er);
        te_san = (TextView) this.findViewById(R.id.te_san);
        te_attendance1= (TextView) this.findViewById(R.id.te_attendance1);
        te_attendance2= (TextView) this.findViewById(R.id.te_attendance2);
        te_attendance3= (TextView) this.findViewById(R.id.te_attendance3);
        ss1.setText("");
        myScrollView.smoothScrollTo(0, 20);//初始滚动位置，设置距离顶部20
        myScrollView.setOnScrollListener(this);//滚动后回调
        //监听
        //班级菜单popmenu
        mPopMenu_tex.setOnClickListener(listener);
        //返回按钮
        bu_ima_diligent.setOnClickListener(listener);
        //提交按钮
        text_childrenperformance5.setOnClickListener(listener);
        //选择日期
        di_yi.setOnClickListener(listener);
        // The adapter is only attached to the list after the first load that has totals; until
        // then notifyDataSetChanged reaches no list.
        myAdapter = new MyAdapter();
        //获取手机系统时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // The month and day are zero-padded to two digits each, which is the form the load and
        // save requests send as ObservationDay.
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        str = formatter.format(curDate);
        di_yi.setText(str);

    }
    /**
     * Checking header option 1, 2 or 3 sets that flag on every row and clears the other two, then
     * rebinds so each row's buttons follow. getDatasFromAsapter returns the live list, so the loop
     * edits the adapter's own rows; before any data the loop runs over an empty list.
     */
    public void initData() {
        grg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                listview.getCount();

                switch (checkedId) {
                    case R.id.radioButton1:
                        ArrayList<Dailyobservation_gs.DayList> bbb = myAdapter.getDatasFromAsapter();
                        for (Dailyobservation_gs.DayList myData : bbb) {
                            myData.setIs_1(true);
                            myData.setIs_2(false);
                            myData.setIs_3(false);

                        }
                        myAdapter.notifyDataSetChanged();
                        break;
                    case R.id.radioButton2:
                        ArrayList<Dailyobservation_gs.DayList> bbb1 = myAdapter.getDatasFromAsapter();
                        for (Dailyobservation_gs.DayList myData : bbb1) {
                            myData.setIs_1(false);
                            myData.setIs_2(true);
                            myData.setIs_3(false);
                        }
                        myAdapter.notifyDataSetChanged();
                        break;
                    case R.id.radioButton3:
                        ArrayList<Dailyobservation_gs.DayList> bbb2 = myAdapter.getDatasFromAsapter();
                        for (Dailyobservation_gs.DayList myData : bbb2) {
                            myData.setIs_1(false);
                            myData.setIs_2(false);
                            myData.setIs_3(true);
                        }
                        myAdapter.notifyDataSetChanged();
                        break;
                }

            }
        });
    }



    /**
     * ScrollView滑动回调
     * @param scrollY
     */
    @Override
    public void onScroll(int scrollY) {
        // Only a value above 50 shows the title, for example 60; values from -49 to 50 clear it,
        // for example 30. At -50 or below neither branch runs, so the text stays as it was.
        if(scrollY>50){
            ss1.setText("每日观察");
        }else if(scrollY>-50){
            ss1.setText("");
        }

    }


    /**
     * 班级
     */
    public void initClassMenu(){

        //根据角色判断获取班级方法
        if((Instance.getUser().getIsAdmin()).equals("true")||((Instance.getUser().getIsPost()).equals("true"))){
            //管理员或职员  用班级查询接口
            adminGetAllClass();

        }else  if(( Instance.getUser().getIsAdmin()).equals("false")&& Instance.getUser().getIsTeacher().equals("true") ){
            //老师，显示本班级
            mPopMenu_tex.setText(Instance.getUser().getTeacherInfo().getClassName());
            // Teacher path: the label shows the teacher's own class and is made unclickable, so
            // the class menu never opens. classCode2 is set here before onCreate's first fetch.
            // Users who match neither branch keep a null classCode2.
            mPopMenu_tex.setClickable(false);
            classCode2 = Instance.getUser().getTeacherInfo().getClassCode();
        }
    }
    //管理员和职员获取所有班级
    public void adminGetAllClass(){
        // Posts the credentials as JSON to the class query, parses the reply into classEntitys and
        // hands it to the handler. An error only shows a toast and logs, so classPopMenu stays
        // null and taps on the label do nothing.
        RequestParams params=new RequestParams("http://server.example/BasClass/PostQuery");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        RoleJudgeTools.setUserCodeAndKindCode(params);
        params.addBodyParameter("PassWord",Instance.getUser().getPassWord());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("",result);
                Gson g=new Gson();
                classEntitys = g.fromJson(result,new TypeToken<List<ClassEntity>>(){}.getType());
                // Message 0 is the only one the handler acts on; routing through it makes
                // setDataForMenu run on the handler's thread.
                handler.sendEmptyMessage(0);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastTool.Show(Childrenperformance_Fragment5.this,"网络错误",Toast.LENGTH_SHORT);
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
     * Built during activity construction, so with no explicit Looper it is bound to the main
     * thread's looper.
     */
    Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what==0){
                setDataForMenu(classEntitys);
            }
            return false;
        }
    });

    /**
     * 班级菜单
     * @param classEntitys
     */
    public void setDataForMenu(final ArrayList<ClassEntity> classEntitys){
        // Labels are added in the same order as classEntitys, so a menu position indexes both
        // lists. When classes exist, the first one is selected and its sheet is loaded at once.
        classContent=new ArrayList<>();
        if (classEntitys!=null && classEntitys.size()>0){
            mPopMenu_tex.setClickable(true);
            for (int i=0;i<classEntitys.size();i++){
                classContent.add(classEntitys.get(i).getClassName());
            }
            classCode2 = classEntitys.get(0).getClassCode();
            getDataFromServer(classCode2);
        }else{
            // With no classes a placeholder fills the menu and the label is made unclickable. The
            // menu therefore isn't opened, and no position is looked up in the empty class list.
            classContent.add("暂无班级");
            mPopMenu_tex.setClickable(false);
        }
        mPopMenu_tex.setText(classContent.get(0));
        classAdapter=new PopupWindowAdapter(this,classContent);
        classPopMenu=new PopMenu(this,classContent,classAdapter);
        classPopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPopMenu_tex.setText(classContent.get(position));
                // Selecting a class replaces classCode2 and reloads the sheet, keeping the current
                // day in str.
                classCode2 =classEntitys.get(position).getClassCode();
                getDataFromServer(classCode2);
                classPopMenu.dismiss();
            }
        });

    }
    /**
     * 监听
     */
    public View.OnClickListener listener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()){
                //选择日期
                case R.id.di_yi:

                    Date date = new Date();
                    DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
                    // The picker receives the current time as a yyyyMMddHHmmss string rather than
                    // str, so it opens at now, not at the day already chosen.
                    popWindow = new DatePickerPopWindow(Childrenperformance_Fragment5.this, df.format(date));
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    // Dims the whole window to half opacity while the picker is shown; the dismiss
                    // listener sets it back to 1.
                    lp.alpha = 0.5f;
                    getWindow().setAttributes(lp);
                    popWindow.showAtLocation(Childrenperformance_Fragment5.this.findViewById(R.id.di_yi), Gravity.CENTER, 0, 0);
                    popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            WindowManager.LayoutParams lp = getWindow().getAttributes();
                            lp.alpha = 1f;
                            getWindow().setAttributes(lp);
                            //获取时间
                            if (popWindow.birthday != null) {
                                // Only a non-null pick changes the day and reloads; dismissing
                                // without a value keeps the old day and rows.
                                str = popWindow.birthday;
                                di_yi.setText(str);
                                getDataFromServer(classCode2);
                            }

                        }
                    });

                    break;

                //班级菜单popmenu
                case R.id.mPopMenu_tex:
                    // classPopMenu stays null until the admin class list arrives, so earlier taps
                    // are ignored.
                    if (classPopMenu != null) {
                        classPopMenu.showAsDropDown(v);
                    }
                    break;
                //返回按钮
                case R.id.bu_ima_diligent:
                    Childrenperformance_Fragment5.this.finish();
                    break;
                //提交按钮
                case R.id.text_childrenperformance5:
                    // The dialog cannot be dismissed by tapping outside it; its button is the only
                    // path that saves.
                    AlertDialog.Builder builder = new AlertDialog.Builder(Childrenperformance_Fragment5.this);
                    View view = View.inflate(Childrenperformance_Fragment5.this, R.layout.shiujijiamm_duihuakuang1, null);
                    //获取控件
                    Button butt_shezhianniu2 = (Button) view.findViewById(R.id.butt_shezhianniu2);
                    butt_shezhianniu2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The save request is asynchronous and the activity finishes right
                            // after it is sent, so its callbacks run after this screen is closing;
                            // success is only logged.
                            childrenperformanceServer5(classCode2);

                            Childrenperformance_Fragment5.this.finish();
                            dialog.dismiss();
                        }
                    });
                    builder.setView(view);
                    //设置点击空白部分是否删除对话框
                    builder.setCancelable(false);
                    dialog = builder.show();

                    break;




            }
        }
    };


    /**
     * Posts class, type N and str as JSON. A reply with totals installs the rows and fills the
     * counts and percentages. A null reply, or one without DailyTotal, leaves the previous rows
     * and totals on screen; an error empties the list.
     */
    private void getDataFromServer( String classCode2) {

        RequestParams params = new RequestParams("http://server.example/Daily3/List");
        RoleJudgeTools.setUserCodeAndKindCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("ClassCode", classCode2);
        params.addBodyParameter("TypeCode","N");
        params.addBodyParameter("ObservationDay", str);
        params.setAsJsonContent(true);
        params.setConnectTimeout(5000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println(result);
                //把数据拿过来传到解析数据方法里去
                parseData(result);
                pb.setVisibility(View.INVISIBLE);
                // The progress bar is hidden before this check so that it also disappears when the
                // reply lacks totals.
                if (recommendCompanyBean == null || recommendCompanyBean.DailyTotal == null)
                    return;
                listttt = recommendCompanyBean.DailyList;
                // Setting the adapter on each load rebinds all rows from the new listttt.
                listview.setAdapter(myAdapter);

                te_di.setText(recommendCompanyBean.DailyTotal.Is1_Count);
                te_er.setText(recommendCompanyBean.DailyTotal.Is2_Count);
                te_san.setText(recommendCompanyBean.DailyTotal.Is3_Count);
                //Float 强转
                float scale= Float.parseFloat(recommendCompanyBean.DailyTotal.Is1_Percent)*100;
                // Percent strings are treated as fractions: each is multiplied by 100 and
                // formatted with at least one integer digit and one decimal place. For example,
                // "0.5" becomes 50.0 and then "50.0", and "0" becomes "0.0".
                DecimalFormat fnum = new DecimalFormat("##0.0");
                String dd=fnum.format(scale);
                te_attendance1.setText(dd);
                //Float 强转
                float scale1= Float.parseFloat(recommendCompanyBean.DailyTotal.Is2_Percent)*100;
                DecimalFormat fnum1 = new DecimalFormat("##0.0");
                String dd1=fnum1.format(scale1);
                te_attendance2.setText(dd1);
                //Float 强转
                float scale2= Float.parseFloat(recommendCompanyBean.DailyTotal.Is3_Percent)*100;
                DecimalFormat fnum2 = new DecimalFormat("##0.0");
                String dd2=fnum2.format(scale2);
                te_attendance3.setText(dd2);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println(ex.toString());
                pb.setVisibility(View.INVISIBLE);
                // On failure getCount drops to 0; this shows only if the adapter was already
                // attached, and the header totals keep their old text.
                listttt = null;
                myAdapter.notifyDataSetChanged();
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
     * Replaces the previous bean with whatever Gson builds from the reply body.
     */
    protected void parseData(String result) {
        //把json转换成bean对象
        Gson gson = new Gson();
        recommendCompanyBean = gson.fromJson(result, Dailyobservation_gs.class);
    }
    //===================考勤数据post===========================//
    private void childrenperformanceServer5(String classCode2) {
        // Builds the shared Parameter block and one entry per attached row, then sends them as the
        // Parameter and DailyList fields of a JSON body.
        Checkattendance_entity checkattendance_entity=new Checkattendance_entity();
        Checkattendance_entity.MParameter Parameter= (new Checkattendance_entity()).new MParameter();
        Parameter.UserCode= RoleJudgeTools.getUserCodeByRole();
        Parameter.PassWord= Instance.getUser().getPassWord();
        Parameter.KindCode=RoleJudgeTools.getKindCodeByRole();
        Parameter.ClassCode=classCode2;
        Parameter.TypeCode="N";
        Parameter.ObservationDay=str;
        checkattendance_entity.DailyLists=new ArrayList<Checkattendance_entity.List>();
        // Choices are read from the row views rather than from listttt, because tapping a row's
        // buttons does not write back into the DayList objects. Child view i is paired with
        // listttt index i, so this relies on the list's attached children starting at position 0
        // in data order.
        int itemCount = listview.getChildCount();
        for(int i = 0; i < itemCount; i++) {
            View view=listview.getChildAt(i);

            String  code_id=listttt.get(i).getChildCode();
            RadioButton rbb1 = (RadioButton) view.findViewById(R.id.b1);
            RadioButton rbb2 = (RadioButton) view.findViewById(R.id.b2);
            RadioButton rbb3 = (RadioButton) view.findViewById(R.id.b3);
            // List and MParameter are inner classes, so each needs an enclosing
            // Checkattendance_entity instance; a fresh one is made for each.
            Checkattendance_entity.List dailyList=(new Checkattendance_entity()).new List();
            dailyList.ChildCode=code_id;
            dailyList.Is_1=rbb1.isChecked();
            dailyList.Is_2=rbb2.isChecked();
            dailyList.Is_3=rbb3.isChecked();
            checkattendance_entity.DailyLists.add(dailyList);
            System.out.println("codeid"+code_id);
            System.out.println("Is_1"+rbb1.isChecked());
            System.out.println("Is_2"+rbb2.isChecked());
            System.out.println("Is_3"+rbb3.isChecked());
        }
        RequestParams params = new RequestParams("http://server.example/Daily3/Update");
        params.setConnectTimeout(5000);
        //  "Parameter": {},
        //  "DailyList": []
        params.addParameter("Parameter",Parameter);
        params.addParameter("DailyList",checkattendance_entity.DailyLists);
        params.setAsJsonContent(true);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println(result+"保存成功=====================+Childrenperformance_Fragment5");

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println(ex.toString()+"保失败=====================");
                // Uses the application context because finish() has already been called on this
                // activity by the time the callback runs.
                ToastTool.Show(getApplicationContext(),"保存失败",Toast.LENGTH_SHORT);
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
    /**
     * Binds listttt to the rows. getCount returns 0 while the list is null, and getItem assumes a
     * non-null list, so it is valid only for positions below getCount.
     */
    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {

            return listttt != null?listttt.size():0;
        }

        public ArrayList<Dailyobservation_gs.DayList> getDatasFromAsapter() {

            // Returns the live list, so callers edit the adapter's rows in place; with no data it
            // returns a fresh empty list that nothing keeps.
            return listttt != null ? listttt : new ArrayList<Dailyobservation_gs.DayList>();
        }

        @Override
        public Object getItem(int position) {
            return listttt.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled row reuses the child views cached in its tag instead of searching the
            // layout again.
            if (convertView == null) {
                convertView = View.inflate(Childrenperformance_Fragment5.this, R.layout.childrenperformance_fragment_listview_ite, null);
                holder = new ViewHolder();
                holder.tex_dik = (TextView) convertView.findViewById(R.id.tex_dik);//小孩名字
                holder.rggg = (RadioGroup) convertView.findViewById(R.id.rggg);
                holder.rb1 = (RadioButton) convertView.findViewById(R.id.b1);
                holder.rb2 = (RadioButton) convertView.findViewById(R.id.b2);
                holder.rb3 = (RadioButton) convertView.findViewById(R.id.b3);


                //Tag保存到convertView

                convertView.setTag(holder);
            } else {
                //复用历史的View
                holder = (ViewHolder) convertView.getTag();
            }
            //显示小孩名字和观察选项
            holder.tex_dik.setText(listttt.get(position).ChildName);
            // All three checked states are set on every bind, so a recycled row never keeps the
            // choices of the child it showed before.
            holder.rb1.setChecked(listttt.get(position).Is_1);
            holder.rb2.setChecked(listttt.get(position).Is_2);
            holder.rb3.setChecked(listttt.get(position).Is_3);




            return convertView;
        }


        /**
         * Held in the row view's tag so that getView can reuse the looked-up children.
         */
        public class ViewHolder {
            TextView tex_dik;
            RadioGroup rggg;
            RadioButton rb1, rb2, rb3;
        }
    }
}
