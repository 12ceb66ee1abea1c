/*
 * Shows a class's daily observation list for a chosen day, with one row per child and three radio
 * buttons, and sends the checked states back to an HTTP service. onCreate builds the views and,
 * when online, resolves the class code and calls getDataFromServer. The class code comes from the
 * teacher's own record, or for admin and post users from a class list request whose result reaches
 * setDataForMenu through the handler. The date picker, the class menu and the arrival of the class
 * list all reload the rows through getDataFromServer, which reads the shared fields observationDay
 * and classCode2. Saving copies the radio states from the list's attached row views and sends them
 * with postToServer.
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
import com.nordavo.administrator.childteach.entity.Diligen7_entity;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.tools.NetTools;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.tools.ToastTool;
import com.nordavo.administrator.childteach.views.MyListView;
import com.nordavo.administrator.childteach.views.MyScrollView;
import com.nordavo.administrator.childteach.views.PopMenu;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Diligent7 extends Activity implements MyScrollView.OnScrollListener{
/**
 * Rows the adapter shows. Set from DailyList after each successful list request and set to null
 * when that request fails.
 */
private ArrayList<Diligen7_entity.Daily> li7;
    /**
     * Last parsed list response. li7 is read from its DailyList right after parsing.
     */
    private Diligen7_entity diligen7_entity;
    private MyListView listview;
    private MyAdapter myAdapter;
    private MyScrollView myScrollView;
    private View view = null;
    private ImageView bu_ima_diligent;
    private TextView ss1, ss2, di_yi;
    private LinearLayout text_diligent7_preservation;
    private AlertDialog dialog;
    /**
     * Day sent as ObservationDay in both the list request and the save. initView starts it at
     * today's date as yyyy-MM-dd, and later the picker's birthday string replaces it.
     */
    String observationDay;
    private ArrayList<Dailyobservation_gs.DayList> listttt;
    private Dailyobservation_gs recommendCompanyBean;
    boolean isMonthSetted = false;
    boolean isDaySetted = false;
    /**
     * Receives message 0 after the class list has been parsed and builds the class menu from
     * classEntitys. Returning false means the message is not marked as consumed here.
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
     * One listener shared by the date label, the class label, the back image and the save area,
     * branching on the clicked view's id.
     */
    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.di_yi://日期弹出
                    Date date = new Date();
                    // The picker gets the current moment as a 14-digit yyyyMMddHHmmss string.
                    DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
                    popWindow = new DatePickerPopWindow(Diligent7.this, df.format(date));
                    // 设置PopupWindow弹出窗体的背景
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    // Dims the activity window to half opacity while the picker is open. onDismiss
                    // sets it back to 1.
                    lp.alpha = 0.5f;
                    getWindow().setAttributes(lp);
                    // 设置PopupWindow弹出窗体的位置
                    popWindow.showAtLocation(findViewById(R.id.di_yi),
                            Gravity.CENTER, 0, 0);
                    // 当PopupWindow消失时,恢复其为原来的颜色
                    popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            WindowManager.LayoutParams lp = getWindow().getAttributes();
                            lp.alpha = 1f;
                            getWindow().setAttributes(lp);
                            // Only reloads when the picker has a value in birthday. Otherwise the
                            // shown date and the rows stay unchanged.
                            if (popWindow.birthday != null) {
                                observationDay = popWindow.birthday;
                                di_yi.setText(observationDay);
                                getDataFromServer(classCode2);
                            }
                        }
                    });
                    break;
                case R.id.mPopMenu_tex:
                    // classPopMenu exists only after setDataForMenu has run. For a teacher, or
                    // before the class list arrives, a tap does nothing.
                    if (classPopMenu != null) {
                        classPopMenu.showAsDropDown(v);
                    }
                    break;
                case R.id.bu_ima_diligent:
                    finish();
                    break;
                case R.id.text_diligent7_preservation://保存点击事件
                    AlertDialog.Builder builder = new AlertDialog.Builder(Diligent7.this);
                    final View view = View.inflate(Diligent7.this, R.layout.shiujijiamm_duihuakuang1, null);
                    Button       butt_shezhianniu2 = (Button) view.findViewById(R.id.butt_shezhianniu2);
                    butt_shezhianniu2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // postToServer reads the radio buttons from the list's current child
                            // views, so it runs before finish(). The request is asynchronous, so
                            // the screen closes without waiting for the result.
                            postToServer(classCode2);

                            finish();
                            dialog.dismiss();
                        }
                    });
                    builder.setView(view);
                    // The back key and outside touches do not close this dialog. It is dismissed
                    // from the confirm button's handler.
                    builder.setCancelable(false);
                    dialog = builder.show();
                    break;
            }
        }

    };
    private DatePickerPopWindow popWindow;
    private PopMenu classPopMenu;
    private ArrayList<ClassEntity> classEntitys;
    private ArrayList<String> classContent;
    private TextView mPopMenu_tex;
    private PopupWindowAdapter classAdapter;
    /**
     * Class code used for every list request and for the save. It comes from the teacher record,
     * from the first class in the list, or from the class picked in the menu.
     */
    String classCode2;
    private ProgressBar pb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diligent7);
        initView();

        if (NetTools.isNetworkConnected(this)) {
            pb.setVisibility(View.VISIBLE);
            initClassMenu();
            // For admin and post users, adminGetAllClass only starts a request, so classCode2 can
            // still be null at this call. setDataForMenu requests the rows again once the first
            // class code is known.
            getDataFromServer(classCode2);
        } else {
            ToastTool.Show(this, "网络错误", Toast.LENGTH_SHORT);
        }

    }
    /*
    * 控件
    * */
    public void initView() {
        myScrollView = (MyScrollView) findViewById(R.id.scrollView);
        listview = (MyListView) findViewById(R.id.mylistview);
        bu_ima_diligent = (ImageView) findViewById(R.id.bu_ima_diligent);
        ss1 = (TextView) findViewById(R.id.ss1);
        ss2 = (TextView) findViewById(R.id.ss2);
        mPopMenu_tex = (TextView) findViewById(R.id.mPopMenu_tex);
        text_diligent7_preservation = (LinearLayout) findViewById(R.id.text_diligent7_preservation);
        di_yi = (TextView) findViewById(R.id.di_yi);
        pb = (ProgressBar) findViewById(R.id.pb_home);
        /*
        * TextView1
        */
        ss1.setText("");
        // Starts the scroll view 20 pixels down.
        myScrollView.smoothScrollTo(0, 20);
        //滑动监听
        myScrollView.setOnScrollListener(this);
        //班级
        mPopMenu_tex.setOnClickListener(listener);
        //返回
        bu_ima_diligent.setOnClickListener(listener);
        //保存
        text_diligent7_preservation.setOnClickListener(listener);
        //日期
        di_yi.setOnClickListener(listener);
        myAdapter = new MyAdapter();
        /*
        * 当前时间
        * */
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // Default observation day is today, shown in the date label until the picker changes it.
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        observationDay = formatter.format(curDate);
        di_yi.setText(observationDay);
    }

    /**
     * Binds each entry of li7 to a row showing the child's name and the three flags Is_1, Is_2 and
     * Is_3 as radio buttons.
     */
    private class MyAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // A null li7, for example after a failed request, gives an empty list instead of an
            // exception.
            return li7 != null ? li7.size() : 0;
        }

        public ArrayList<Diligen7_entity.Daily> getDatasFromAsapter() {
            return li7;
        }

        @Override
        public Object getItem(int position) {
            return li7.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            // Inflates a row only when no recycled view is offered. The ViewHolder kept in the tag
            // saves repeated findViewById lookups.
            if (convertView == null) {
                view = View.inflate(Diligent7.this, R.layout.diligent7_item, null);
                holder = new ViewHolder();

                holder.bb = (TextView) view.findViewById(R.id.bb);
                holder.grg = (RadioGroup) view.findViewById(R.id.grg);
                holder.radioButton1 = (RadioButton) view.findViewById(R.id.radioButton1);
                holder.radioButton2 = (RadioButton) view.findViewById(R.id.radioButton2);
                holder.radioButton3 = (RadioButton) view.findViewById(R.id.radioButton3);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            holder.bb.setText(li7.get(position).ChildName);
            // All three buttons are set on every bind, because a recycled row still carries the
            // previous child's checked states.
            holder.radioButton1.setChecked(li7.get(position).Is_1);
            holder.radioButton2.setChecked(li7.get(position).Is_2);
            holder.radioButton3.setChecked(li7.get(position).Is_3);

            return view;
        }

        public class ViewHolder {
            TextView bb;
            RadioGroup grg;
            RadioButton radioButton1,radioButton2,radioButton3;

        }

    }
    /*
    * 给滑动出来的字一一赋值
    * */
    @Override
    public void onScroll(int scrollY) {
        // Above 50 the header shows the title. From -49 to 50 it is cleared. At -50 or lower the
        // text is left as it was.
        if (scrollY > 50) {
            ss1.setText("每日观察");
        } else if (scrollY > -50) {
            ss1.setText("");
        }
    }
    /*
    * 班级数据
    * */
    public void initClassMenu() {
        String IsAdmin = Instance.getUser().getIsAdmin();
        String IsP = Instance.getUser().getIsPost();
        // Roles are compared as the strings "true" and "false". Admin or post users load every
        // class. A non-admin teacher is fixed to the own class with the menu disabled. Any other
        // combination leaves classCode2 and the menu unset.
        if (IsAdmin.equals("true") || IsP.equals("true")) {
            adminGetAllClass();

        } else if (Instance.getUser().getIsAdmin().equals("false") &&
                Instance.getUser().getIsTeacher().equals("true")) {
            mPopMenu_tex.setText(Instance.getUser().getTeacherInfo().getClassName());
            mPopMenu_tex.setClickable(false);
            classCode2 = Instance.getUser().getTeacherInfo().getClassCode();
        }
    }

    @SuppressWarnings("deprecation")
    public void adminGetAllClass() {
        String url = "http://school-api.example/BasClass/PostQuery";
        RequestParams params = new RequestParams(url);
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        // RoleJudgeTools adds the user and kind codes for the current role. The password is sent
        // beside them.
        RoleJudgeTools.setUserCodeAndKindCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.i("", result);
                Gson g = new Gson();
                // The response is a JSON array of classes. classEntitys is replaced as a whole,
                // and the menu is built from it afterwards.
                classEntitys = g.fromJson(result, new TypeToken<List<ClassEntity>>() {
                }.getType());
                // Hands off to the handler, which calls setDataForMenu with the parsed list.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastTool.Show(Diligent7.this, "网络错误", Toast.LENGTH_SHORT);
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

    public void setDataForMenu(ArrayList<ClassEntity> classEntitys) {
        // classContent is built index for index with classEntitys, so a menu position picks the
        // class at the same index.
        classContent = new ArrayList<String>();
        if (classEntitys != null && classEntitys.size() > 0) {
            mPopMenu_tex.setClickable(true);
            for (int i = 0; i < classEntitys.size(); i++) {
                classContent.add(classEntitys.get(i).getClassName());
            }
            // The first class is selected by default and its rows are requested at once.
            classCode2 = classEntitys.get(0).getClassCode();
            getDataFromServer(classCode2);
        } else {
            // With no classes, a single placeholder entry is shown, the label cannot be clicked,
            // and no rows are requested.
            classContent.add("暂无班级");
            mPopMenu_tex.setClickable(false);
        }
        // Index 0 always exists, because either branch adds at least one entry.
        mPopMenu_tex.setText(classContent.get(0));
        classAdapter = new PopupWindowAdapter(Diligent7.this, classContent);
        classPopMenu = new PopMenu(Diligent7.this, classContent, classAdapter);
        classPopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPopMenu_tex.setText(classContent.get(position));
                //班级code
                classCode2 = classEntitys.get(position).getClassCode();
                getDataFromServer(classCode2);
                classPopMenu.dismiss();
            }
        });
    }
    /*
    * 网络请求数据
    * */
    private void getDataFromServer(String classCode2) {
        // Sends the class code, type "H" and the day as a JSON body. The response fills
        // diligen7_entity and then li7.
        RequestParams params = new RequestParams("http://school-api.example/Daily3/ListH");
                  RoleJudgeTools.setUserCodeAndKindCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());

        params.addBodyParameter("ClassCode", classCode2);
        // Type "H" is also the TypeCode the save sends.
        params.addBodyParameter("TypeCode", "H");
        params.addBodyParameter("ObservationDay", observationDay);
        //body内容是json字符串格式
        params.setAsJsonContent(true);
        params.setConnectTimeout(5000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println(result);
                parseData(result);
                pb.setVisibility(View.INVISIBLE);
                // li7 is taken from the newly parsed response. Setting the adapter again makes the
                // list rebuild its rows from it.
                li7=diligen7_entity.DailyList;
                listview.setAdapter(myAdapter);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println(ex.toString());
                // Clears the rows so a failed reload does not leave the previous class or day on
                // screen.
                li7 = null;
                myAdapter.notifyDataSetChanged();
                pb.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    /*
    * 解析数据
    * */
    protected void parseData(String result) {
     Gson gson = new Gson();
        // Maps the whole response body onto Diligen7_entity. Its DailyList supplies the rows.
        diligen7_entity = gson.fromJson(result, Diligen7_entity.class);
    }
    /*
   * 提交到服务器
   * */
    private void postToServer(String classCode2) {
        //Parameter
        Checkattendance_entity checkattendance_entity = new Checkattendance_entity();
        // MParameter is an inner class, so it needs an enclosing Checkattendance_entity instance
        // to be created.
        Checkattendance_entity.MParameter Parameter = new Checkattendance_entity().new MParameter();//Parameter
        Parameter.UserCode = RoleJudgeTools.getUserCodeByRole();
        Parameter.PassWord = Instance.getUser().getPassWord();
        Parameter.KindCode = RoleJudgeTools.getKindCodeByRole();
        Parameter.ClassCode = classCode2;
        Parameter.TypeCode = "H";
        Parameter.ObservationDay = observationDay;

        Diligen7_entity  SS= new  Diligen7_entity();
        SS.DailyList=new ArrayList<Diligen7_entity.Daily>();


        // Each attached row view at index i is paired with li7 entry i. Its three buttons' checked
        // states are copied into a new Daily with that child's code.
        int itemCount = listview.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            View view = listview.getChildAt(i);
            String childCode=   li7.get(i).ChildCode;// 条目的孩子code
            RadioButton    rbb1= (RadioButton) view.findViewById(R.id.radioButton1);//第一个按钮
            RadioButton   rbb2= (RadioButton) view.findViewById(R.id.radioButton2);//第二个按钮
            RadioButton   rbb3= (RadioButton) view.findViewById(R.id.radioButton3);//第三个按钮
            Diligen7_entity diligen7_entity = new Diligen7_entity();
            Diligen7_entity.Daily dailyList = diligen7_entity.new Daily();

            dailyList.ChildCode = childCode;
            dailyList.Is_1 = rbb1.isChecked();
            dailyList.Is_2 = rbb2.isChecked();
            dailyList.Is_3 = rbb3.isChecked();


            SS.DailyList.add(dailyList);
        }

        RequestParams params = new RequestParams("http://school-api.example/Daily3/Update");
        //添加Parameter
        params.setConnectTimeout(5000);
        // Both objects go into one JSON body under the keys Parameter and DailyList.
        params.addParameter("Parameter", Parameter);
        params.addParameter("DailyList", SS.DailyList);
        //body内容是json格式的字符串
        params.setAsJsonContent(true);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println(result + "保存成功==========%%%%%%%%%%%===========");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println(ex.toString() + "保失败=====================");
                // Only failure is shown to the user. A successful save is just printed. The toast
                // uses the application context because the activity finishes right after the
                // request is sent.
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
