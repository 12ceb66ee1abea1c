/*
 * Loads, shows and saves one class's daily observation sheet for a chosen day, where each child
 * row carries two flags, Is_1 and Is_2, alongside counts and percentages for each. onCreate wires
 * the views, then either fetches the class list (admin or post roles) or takes the teacher's own
 * class, and requests the sheet. The fields classCode2 and str hold the current class and day;
 * every list request and the save read them. listttt holds the fetched rows that MyAdapter draws
 * and the two bulk radio buttons rewrite. Choosing another class or date refetches, and saving
 * posts each row's checked state and closes the screen.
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

public class Diligent5 extends Activity implements MyScrollView.OnScrollListener {
    private View view = null;
    private ImageView bu_ima_diligent;
    private TextView ss1;
    private TextView ss2;
    boolean isMonthSetted = false;
    boolean isDaySetted = false;
    private MyListView listview;
    private LinearLayout text_diligent5_preservation;
    private AlertDialog dialog;
    private PopMenu classPopMenu;
    private ArrayList<String> classContent;
    private PopupWindowAdapter classAdapter;
    private TextView mPopMenu_tex;
    private ArrayList<ClassEntity> classEntitys;
    /**
     * Passes the class list from the network callback to setDataForMenu via message 0; returning
     * false lets the Handler's own handleMessage also see the message.
     */
    Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what==0){
                setDataForMenu(classEntitys);
            }
            return false;
        }
    });
    private TextView di_yi;
    private DatePickerPopWindow popWindow;
    private ProgressBar pb;
    /**
     * Latest parsed list response; getDataFromServer reads its DailyList and DailyTotal.
     */
    private Dailyobservation_gs recommendCompanyBean;
    /**
     * Rows of the current sheet, shared by MyAdapter, the bulk toggles and postToServer5; null
     * means no rows, which MyAdapter shows as an empty list.
     */
    private ArrayList<Dailyobservation_gs.DayList> listttt;
    MyAdapter adapter;
    private RadioGroup grg;
    private RadioButton radioButton1;
    private RadioButton radioButton2;
    private TextView te_di;
    private TextView te_er;
    private MyScrollView myScrollView;
    private TextView te_attendance1;
    private TextView te_attendance2;
    private MyAdapter myAdapter;
    /**
     * Code of the class whose sheet is shown; set by initClassMenu for teachers, by setDataForMenu
     * for admins, and sent with every list and save request.
     */
    String classCode2;
    /**
     * Observation day sent as ObservationDay; starts as today and is replaced by the date picker's
     * result.
     */
    String str;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diligent5);
        initView();
        // Without a network nothing is requested, so the list stays empty and the class menu is
        // never built.
        if (NetTools.isNetworkConnected(this)) {
            pb.setVisibility(View.VISIBLE);
            initClassMenu();
            // For admin or post roles this runs before the class list arrives, with whatever
            // classCode2 holds then; setDataForMenu sends a second request for the first class
            // once the list is parsed.
            getDataFromServer(classCode2);
        } else {
            ToastTool.Show(this, "网络错误", Toast.LENGTH_SHORT);
        }
        // The bulk radio listener is set even without a network; it then works on an empty list.
        initData();
    }

    public void initView() {
        myScrollView = (MyScrollView) findViewById(R.id.scrollView);
        listview = (MyListView) findViewById(R.id.mylistview);
        bu_ima_diligent = (ImageView) findViewById(R.id.bu_ima_diligent);
        ss1 = (TextView) findViewById(R.id.ss1);
        ss2 = (TextView) findViewById(R.id.ss2);
        mPopMenu_tex = (TextView) findViewById(R.id.mPopMenu_tex);
        text_diligent5_preservation = (LinearLayout) findViewById(R.id.text_diligent5_preservation);
        di_yi= (TextView) findViewById(R.id.di_yi);
        pb = (ProgressBar) findViewById(R.id.pb_home);
        grg= (RadioGroup) findViewById(R.id.grg);
        radioButton1= (RadioButton) findViewById(R.id.radioButton1);
        radioButton2= (RadioButton) findViewById(R.id.radioButton2);
        te_di= (TextView) findViewById(R.id.te_di);
        te_er= (TextView) findViewById(R.id.te_er);
        te_attendance1= (TextView) findViewById(R.id.te_attendance1);
        te_attendance2= (TextView) findViewById(R.id.te_attendance2);
        ss1.setText("");
        // A start offset of 20 is below the 50 threshold in onScroll, so the title stays empty at
        // first.
        myScrollView.smoothScrollTo(0,20);
        myScrollView.setOnScrollListener(this);
        mPopMenu_tex.setOnClickListener(listener);
        bu_ima_diligent.setOnClickListener(listener);
        text_diligent5_preservation.setOnClickListener(listener);
        di_yi.setOnClickListener(listener);
        myAdapter = new MyAdapter();
        //获取当前的系统时间
        SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd");
        Date curDate=new Date(System.currentTimeMillis());
        // Today's date in year-month-day form, shown in di_yi and used as the first
        // ObservationDay.
        str=formatter.format(curDate);
        di_yi.setText(str);
    }

    public void initData() {
        // Checking either bulk button rewrites the flags of every row in listttt and redraws, so
        // all children get the same option at once.
        grg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                listview.getCount();
                switch (checkedId) {
                    case R.id.radioButton1:
                        // getDatasFromAsapter returns a fresh empty list when nothing is loaded,
                        // so the loop then does nothing.
                        ArrayList<Dailyobservation_gs.DayList> datas = myAdapter.getDatasFromAsapter();
                        for(Dailyobservation_gs.DayList myData:datas){
                            myData.setIs_1(true);
                            myData.setIs_2(false);
                        }
                        myAdapter.notifyDataSetChanged();
                        break;
                    case R.id.radioButton2:
                        ArrayList<Dailyobservation_gs.DayList> datas1 = myAdapter.getDatasFromAsapter();
                        for(Dailyobservation_gs.DayList myData:datas1){
                            myData.setIs_1(false);
                            myData.setIs_2(true);
                        }
                        myAdapter.notifyDataSetChanged();
                        break;

                }
            }
        });
    }

    @Override
    public void onScroll(int scrollY) {
        // Title appears once the content is scrolled past 50 pixels; for example 80 shows it, 30
        // clears it, and -60 leaves it as it was.
        if (scrollY > 50) {
            ss1.setText("每日观察");
        } else if (scrollY > -50) {
            ss1.setText("");
        }
    }

    public void initClassMenu() {
        // Admin or post users may pick any class, so the full list is fetched; a non-admin teacher
        // is locked to the class in their own teacher info, and other users get neither.
        if (Instance.getUser().getIsAdmin().equals("true") || Instance.getUser().getIsPost().equals("true")) {
            adminGetAllClass();
        } else if (Instance.getUser().getIsAdmin().equals("false") && Instance.getUser().getIsTeacher().equals("true")) {
            mPopMenu_tex.setText(Instance.getUser().getTeacherInfo().getClassName());
            // setOnClickListener in initView made the view clickable, so it is turned off here to
            // keep the class fixed.
            mPopMenu_tex.setClickable(false);
            classCode2 = Instance.getUser().getTeacherInfo().getClassCode();
        }
    }

    public void adminGetAllClass() {
        // Asks for every class visible to this user; the JSON body carries the user and kind codes
        // plus the password.
        RequestParams params = new RequestParams("http://api.example/BasClass/PostQuery");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        RoleJudgeTools.setUserCodeAndKindCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("", result);
                Gson gson = new Gson();
                // The response is a JSON array of ClassEntity, stored in the field that the
                // handler later hands to setDataForMenu.
                classEntitys = gson.fromJson(result, new TypeToken<List<ClassEntity>>() {
                }.getType());
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastTool.Show(Diligent5.this, "网络错误", Toast.LENGTH_SHORT);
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

    public void setDataForMenu(final ArrayList<ClassEntity> classEntitys) {
        classContent = new ArrayList<>();
        // Non-empty list: the menu is enabled and the first class is selected and fetched right
        // away.
        if (classEntitys != null && classEntitys.size() > 0) {
            mPopMenu_tex.setClickable(true);
            for (int i = 0; i < classEntitys.size(); i++) {
                classContent.add(classEntitys.get(i).getClassName());
            }
            classCode2 = classEntitys.get(0).getClassCode();
            getDataFromServer(classCode2);
        } else {
            // An empty or null list shows a placeholder entry and disables the menu, so no item
            // click can reach the empty classEntitys.
            classContent.add("暂无班级");
            mPopMenu_tex.setClickable(false);
        }
        mPopMenu_tex.setText(classContent.get(0));
        classAdapter = new PopupWindowAdapter(this, classContent);
        classPopMenu = new PopMenu(this, classContent, classAdapter);
        // Menu positions match classEntitys indices one to one, since classContent was filled in
        // the same order.
        classPopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPopMenu_tex.setText(classContent.get(position));
                classCode2 = classEntitys.get(position).getClassCode();
                getDataFromServer(classCode2);
                classPopMenu.dismiss();
            }
        });
    }

    public View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {

            switch (v.getId()) {
                case R.id.di_yi:
                    Date date = new Date();
                    // The picker is seeded with the current moment as a yyyyMMddHHmmss string.
                    DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
                    popWindow = new DatePickerPopWindow(Diligent5.this, df.format(date));
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    // Dims the activity window while the picker is open; onDismiss restores full
                    // opacity.
                    lp.alpha = 0.5f;
                    getWindow().setAttributes(lp);
                    popWindow.showAtLocation(findViewById(R.id.di_yi),
                            Gravity.CENTER, 0, 0);
                    popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            WindowManager.LayoutParams lp = getWindow().getAttributes();
                            lp.alpha = 1f;
                            getWindow().setAttributes(lp);
                            // A null birthday means no date was chosen, so the day and the list
                            // stay as they were.
                            if (popWindow.birthday != null) {
                                str = popWindow.birthday;
                                di_yi.setText(str);
                                getDataFromServer(classCode2);
                            }
                        }
                    });
                    break;
                case R.id.mPopMenu_tex:
                    // classPopMenu exists only after setDataForMenu has run, so a tap before the
                    // class list arrives does nothing.
                    if (classPopMenu != null) {
                        classPopMenu.showAsDropDown(v);
                    }
                    break;
                case R.id.bu_ima_diligent:
                    finish();
                    break;
                case R.id.text_diligent5_preservation:
                    AlertDialog.Builder builder = new AlertDialog.Builder(Diligent5.this);
                    View view = View.inflate(Diligent5.this, R.layout.shiujijiamm_duihuakuang1, null);
                    Button butt_shezhianniu2 = (Button) view.findViewById(R.id.butt_shezhianniu2);
                    butt_shezhianniu2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The post is sent before finish, and its callbacks run after the
                            // screen has started closing.
                            postToServer5(classCode2);
                            finish();
                            dialog.dismiss();
                        }
                    });
                    builder.setView(view);
                    // The dialog cannot be cancelled with back; its button saves, closes the
                    // activity and dismisses itself.
                    builder.setCancelable(false);
                    dialog = builder.show();
                    break;
            }
        }
    };
    /**
     * Requests the observation sheet of type F for the given class and the day in str; success
     * replaces listttt and the totals, failure empties the list.
     */
    private void getDataFromServer(String classCode2) {
        RequestParams params = new RequestParams("http://api.example/Daily3/List");
        RoleJudgeTools.setUserCodeAndKindCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("ClassCode", classCode2);
        params.addBodyParameter("TypeCode", "F");
        params.addBodyParameter("ObservationDay", str);
        params.setAsJsonContent(true);
        params.setConnectTimeout(5000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println(result);
                parseData(result);
                pb.setVisibility(View.INVISIBLE);
                // An empty or malformed response stops here after the progress bar is hidden,
                // keeping the previous rows and totals on screen.
                if (recommendCompanyBean == null || recommendCompanyBean.DailyTotal == null)
                    return;
                listttt = recommendCompanyBean.DailyList;
                // Setting the adapter again makes the list reread listttt from the start.
                listview.setAdapter(myAdapter);

                te_di.setText(recommendCompanyBean.DailyTotal.Is1_Count);
                te_er.setText(recommendCompanyBean.DailyTotal.Is2_Count);

                // Percentages arrive as fractions and are shown scaled to 0 to 100 with one
                // decimal; for example "0.257" becomes 25.7 and "1" becomes "100.0".
                float is1Ratio = Float.parseFloat(recommendCompanyBean.DailyTotal.Is1_Percent);
                float scale = is1Ratio * 100;
                DecimalFormat fnum = new DecimalFormat("##0.0");
                String dd = fnum.format(scale);
                te_attendance1.setText(dd);

                float is2Ratio = Float.parseFloat(recommendCompanyBean.DailyTotal.Is2_Percent);
                float scale1 = is2Ratio * 100;
                DecimalFormat fnum1 = new DecimalFormat("##0.0");
                String dd1 = fnum1.format(scale1);
                te_attendance2.setText(dd1);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Clearing the rows makes getCount return 0, so a failed request shows an empty
                // list.
                listttt = null;
                myAdapter.notifyDataSetChanged();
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
        //使用gson解析
        Gson gson = new Gson();
        // Maps the whole JSON object onto Dailyobservation_gs, replacing the previous result.
        recommendCompanyBean = gson.fromJson(result, Dailyobservation_gs.class);
    }


    private void postToServer5(String classCode2) {
        Checkattendance_entity checkattendance_entity = new Checkattendance_entity();
        // The inner classes are instantiated through throwaway outer objects, so these parts are
        // built separately and added to the body below.
        Checkattendance_entity. MParameter Parameter =new Checkattendance_entity().new  MParameter();
        Parameter.UserCode = RoleJudgeTools.getUserCodeByRole();
        Parameter.PassWord = Instance.getUser().getPassWord();
        Parameter.KindCode = RoleJudgeTools.getKindCodeByRole();
        Parameter.ClassCode = classCode2;
        Parameter.TypeCode = "F";
        Parameter.ObservationDay = str;
        checkattendance_entity.DailyLists = new ArrayList<>();
        // Reads the rows from the list's child views rather than from listttt, because taps on a
        // row's radio buttons change only the view, not the data.
        int itemCount = listview.getChildCount();
        for (int i = 0; i <itemCount; i++) {
            View view = listview.getChildAt(i);
            // Child view i is paired with listttt entry i, so the rows must be laid out from
            // position 0 onward for codes and answers to line up.
            String childCode = listttt.get(i).getChildCode();
            RadioButton rbb1 = (RadioButton) view.findViewById(R.id.b1);
            RadioButton rbb2 = (RadioButton) view.findViewById(R.id.b2);
            Checkattendance_entity.List dailyList= new Checkattendance_entity().new  List();
            dailyList.ChildCode=childCode;
            dailyList.Is_1 = rbb1.isChecked();
            dailyList.Is_2 = rbb2.isChecked();
            checkattendance_entity.DailyLists.add(dailyList);
            System.out.println("codeid"+childCode);
            System.out.println("Is_1"+rbb1.isChecked());
            System.out.println("Is_2"+rbb2.isChecked());
        }

        RequestParams params = new RequestParams("http://api.example/Daily3/Update");
        params.setConnectTimeout(5000);
        // Parameter and DailyList go out as two members of one JSON body.
        params.addParameter("Parameter",Parameter);
        params.addParameter("DailyList", checkattendance_entity.DailyLists);
        params.setAsJsonContent(true);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                System.out.println(result+"保存成功=====================Diligent5");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println(ex.toString() + "保失败=====================");
                // The application context is used because the activity has already been finished
                // when this callback runs.
                ToastTool.Show(getApplicationContext(), "保存失败", Toast.LENGTH_SHORT);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                System.out.println( "==finish==================");
            }
        });
    }

    //适配器
    private class MyAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            // A null list counts as zero rows, covering the time before the first response and
            // after a failed one.
            return listttt!=null?listttt.size():0;
        }
        public ArrayList<Dailyobservation_gs.DayList>getDatasFromAsapter(){
            return listttt!=null?listttt:new ArrayList<Dailyobservation_gs.DayList>();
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
            View view;
            ViewHolder holder;
            // Row views are recycled, so each row's name and checked state are set again from
            // listttt on every call.
            if(convertView==null){
                view=View.inflate(Diligent5.this,R.layout.diligent5_liv_iem,null);
                holder=new ViewHolder();
                holder.tex_dik= (TextView) view.findViewById(R.id.tex_dik);
                holder.rggg= (RadioGroup) view.findViewById(R.id.rggg);
                holder.rb1= (RadioButton) view.findViewById(R.id.b1);
                holder.rb2= (RadioButton) view.findViewById(R.id.b2);
                view.setTag(holder);
            }else{
                view=convertView;
                holder= (ViewHolder) view.getTag();
            }
            // Checked state comes from the data flags, so a bulk toggle followed by
            // notifyDataSetChanged redraws all visible rows.
            holder.tex_dik.setText(listttt.get(position).ChildName);
            holder.rb1.setChecked(listttt.get(position).Is_1);
            holder.rb2.setChecked(listttt.get(position).Is_2);

            return view;
        }
        public class ViewHolder{
            TextView tex_dik;
            RadioGroup rggg;
            RadioButton rb1,rb2;

        }
    }
}
