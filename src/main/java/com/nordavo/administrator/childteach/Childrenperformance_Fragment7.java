/*
 * Shows one class's daily observation sheet for a chosen day and saves it back to the server. Each
 * child has three radio choices, and the sheet also shows a count and a percentage for each
 * choice. onCreate calls initView, which sets today's date into str. If the device is online it
 * calls initClassMenu to fix classCode2, then getDataFromServer, which fills recommendCompanyBean
 * and listttt for MyAdapter to render. Admin and post users get their class list asynchronously
 * through the handler and setDataForMenu, which picks the first class and reloads. classCode2 and
 * str key both the list query and the save, and listttt is shared by the adapter, the bulk radio
 * group and the save routine.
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
 * 幼儿表现
 */
public class Childrenperformance_Fragment7 extends Activity implements MyScrollView.OnScrollListener {
    MyAdapter adapter;
    private ImageView bu_ima_diligent;
    private PopupWindowAdapter classAdapter;
    /**
     * Menu labels, kept in the same order as classEntitys so a popup position indexes both lists;
     * it holds one placeholder label when there are no classes.
     */
    private ArrayList<String> classContent;
    private ArrayList<ClassEntity> classEntitys;
    private PopMenu classPopMenu;
    private TextView di_yi;
    private AlertDialog dialog;
    private RadioGroup grg;
    /**
     * Rows from the latest successful list response. It is null before the first load and after a
     * request error, and MyAdapter treats null as an empty list.
     */
    private ArrayList<Dailyobservation_gs.DayList> listttt;
    private MyListView listview;
    private TextView mPopMenu_tex;
    private MyAdapter myAdapter;
    private MyScrollView myScrollView;
    private ProgressBar pb;
    private DatePickerPopWindow popWindow;
    private RadioButton radioButton1;
    private RadioButton radioButton2;
    private RadioButton radioButton3;
    /**
     * Last parsed list response, replaced by parseData on every successful reply.
     */
    private Dailyobservation_gs recommendCompanyBean;
    private TextView ss1;
    private TextView ss2;
    private TextView te_attendance1;
    private TextView te_attendance2;
    private TextView te_attendance3;
    private TextView te_di;
    private TextView te_er;
    private TextView te_san;
    private LinearLayout text_childrenperformance7;
    private View view = null;
    boolean isMonthSetted = false;
    boolean isDaySetted = false;
    /**
     * Created while the activity is constructed, so it uses the main looper; message 0 from the
     * class-list callback runs setDataForMenu on the UI thread. Any other message is ignored.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                setDataForMenu(classEntitys);
                return false;
            }
            return false;
        }
    });
    /**
     * Single click handler shared by the date label, the class label, the back image and the save
     * panel; it dispatches on the view id.
     */
    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.di_yi:
                    Date date = new Date();
                    // The picker is seeded with the current time as fourteen digits, from year
                    // down to second.
                    DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
                    popWindow = new DatePickerPopWindow(Childrenperformance_Fragment7.this, df.format(date));
                    // The window is dimmed to half opacity while the picker is open; onDismiss
                    // restores full opacity.
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.5f;
                    getWindow().setAttributes(lp);
                    popWindow.showAtLocation(findViewById(R.id.di_yi), Gravity.CENTER, 0, 0);
                    popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            WindowManager.LayoutParams lp2 = getWindow().getAttributes();
                            lp2.alpha = 1.0f;
                            getWindow().setAttributes(lp2);
                            // A null birthday leaves the day and the list untouched. Otherwise the
                            // picked value becomes str, the ObservationDay for this reload and for
                            // any later save.
                            if (popWindow.birthday != null) {
                                str = popWindow.birthday;
                                di_yi.setText(str);
                                getDataFromServer(classCode2);
                            }
                        }
                    });
                    return;
                case R.id.mPopMenu_tex:
                    // classPopMenu stays null until setDataForMenu runs, so taps before the class
                    // list arrives, or for teachers whose menu is never built, do nothing.
                    if (classPopMenu != null) {
                        classPopMenu.showAsDropDown(v);
                    }
                    return;
                case R.id.bu_ima_diligent:
                    finish();
                    return;
                case R.id.text_childrenperformance7:
                    // The confirm dialog cannot be cancelled. Its button sends the current row
                    // selections for classCode2 and then closes the activity, without waiting for
                    // the asynchronous post to finish.
                    AlertDialog.Builder builder = new AlertDialog.Builder(Childrenperformance_Fragment7.this);
                    View view = View.inflate(Childrenperformance_Fragment7.this, R.layout.shiujijiamm_duihuakuang1, null);
                    Button butt_shezhianniu2 = (Button) view.findViewById(R.id.butt_shezhianniu2);
                    butt_shezhianniu2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v2) {
                            childrenperformanceServer7(classCode2);
                            finish();
                            dialog.dismiss();
                        }
                    });
                    builder.setView(view);
                    builder.setCancelable(false);
                    dialog = builder.show();
                    return;
                default:
                    return;
            }
        }
    };
    /**
     * Stays null until initClassMenu or setDataForMenu assigns it. For admin users the first
     * getDataFromServer call in onCreate runs before the class list returns, so it sends a null
     * class code; setDataForMenu then reloads with the first class.
     */
    String classCode2 = null;
    /**
     * Observation day sent to both the list and update requests; it starts as today in yyyy-MM-dd
     * form and is replaced by the date picker.
     */
    String str;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.childrenperformance_fragment7);
        initView();
        if (NetTools.isNetworkConnected(this)) {
            this.pb.setVisibility(View.VISIBLE);
            initClassMenu();
            getDataFromServer(this.classCode2);
        } else {
            ToastTool.Show(this, "网络错误", Toast.LENGTH_SHORT);
        }
        initData();
    }

    public void initView() {
        this.myScrollView = (MyScrollView) findViewById(R.id.scrollView);
        this.listview = (MyListView) findViewById(R.id.mylistview);
        this.bu_ima_diligent = (ImageView) findViewById(R.id.bu_ima_diligent);
        this.ss1 = (TextView) findViewById(R.id.ss1);
        this.ss2 = (TextView) findViewById(R.id.ss2);
        this.mPopMenu_tex = (TextView) findViewById(R.id.mPopMenu_tex);
        this.text_childrenperformance7 = (LinearLayout) findViewById(R.id.text_childrenperformance7);
        this.di_yi = (TextView) findViewById(R.id.di_yi);
        this.pb = (ProgressBar) findViewById(R.id.pb_home);
        this.grg = (RadioGroup) findViewById(R.id.grg);
        this.radioButton1 = (RadioButton) findViewById(R.id.radioButton1);
        this.radioButton2 = (RadioButton) findViewById(R.id.radioButton2);
        this.radioButton3 = (RadioButton) findViewById(R.id.radioButton3);
        this.te_di = (TextView) findViewById(R.id.te_di);
        this.te_er = (TextView) findViewById(R.id.te_er);
        this.te_san = (TextView) findViewById(R.id.te_san);
        this.te_attendance1 = (TextView) findViewById(R.id.te_attendance1);
        this.te_attendance2 = (TextView) findViewById(R.id.te_attendance2);
        this.te_attendance3 = (TextView) findViewById(R.id.te_attendance3);
        // ss1 starts blank; onScroll puts the header title in only once the content has scrolled.
        this.ss1.setText("");
        this.myScrollView.smoothScrollTo(0, 20);
        this.myScrollView.setOnScrollListener(this);
        this.mPopMenu_tex.setOnClickListener(this.listener);
        this.bu_ima_diligent.setOnClickListener(this.listener);
        this.text_childrenperformance7.setOnClickListener(this.listener);
        this.di_yi.setOnClickListener(this.listener);
        this.myAdapter = new MyAdapter();
        // Default observation day is the device's current date, for example a value shaped like
        // yyyy-MM-dd.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        this.str = formatter.format(curDate);
        this.di_yi.setText(this.str);
    }

    public void initData() {
        // Bulk selection: picking one of the three top buttons sets that flag true and the other
        // two false on every row of listttt, then redraws. With no data getDatasFromAsapter
        // returns an empty list, so the loop does nothing.
        this.grg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                listview.getCount();
                switch (checkedId) {
                    case R.id.radioButton1:
                        ArrayList<Dailyobservation_gs.DayList> datas = myAdapter.getDatasFromAsapter();
                        for (Dailyobservation_gs.DayList myData : datas) {
                            myData.setIs_1(true);
                            myData.setIs_2(false);
                            myData.setIs_3(false);
                        }
                        myAdapter.notifyDataSetChanged();
                        return;
                    case R.id.radioButton2:
                        ArrayList<Dailyobservation_gs.DayList> datas2 = myAdapter.getDatasFromAsapter();
                        for (Dailyobservation_gs.DayList myData2 : datas2) {
                            myData2.setIs_1(false);
                            myData2.setIs_2(true);
                            myData2.setIs_3(false);
                        }
                        myAdapter.notifyDataSetChanged();
                        return;
                    case R.id.radioButton3:
                        ArrayList<Dailyobservation_gs.DayList> datas3 = myAdapter.getDatasFromAsapter();
                        for (Dailyobservation_gs.DayList myData3 : datas3) {
                            myData3.setIs_1(false);
                            myData3.setIs_2(false);
                            myData3.setIs_3(true);
                        }
                        myAdapter.notifyDataSetChanged();
                        return;
                    default:
                        return;
                }
            }
        });
    }

    @Override
    public void onScroll(int scrollY) {
        if (scrollY > 50) {
            this.ss1.setText("每日观察");
        } else if (scrollY > -50) {
            this.ss1.setText("");
        }
    }

    /**
     * Flags are compared as the strings "true" and "false". Admin or post users load every class.
     * A non-admin teacher is fixed to their own class with the label disabled. Any other
     * combination leaves classCode2 null and the label unchanged.
     */
    public void initClassMenu() {
        if (Instance.getUser().getIsAdmin().equals("true") || Instance.getUser().getIsPost().equals("true")) {
            adminGetAllClass();
        } else if (Instance.getUser().getIsAdmin().equals("false") && Instance.getUser().getIsTeacher().equals("true")) {
            this.mPopMenu_tex.setText(Instance.getUser().getTeacherInfo().getClassName());
            this.mPopMenu_tex.setClickable(false);
            this.classCode2 = Instance.getUser().getTeacherInfo().getClassCode();
        }
    }

    public void adminGetAllClass() {
        // Posts the user's credentials as a JSON body with a five-second connect timeout. On
        // success the JSON array is parsed into classEntitys and handed to the UI thread as
        // message 0; on error only a toast appears and no menu is built.
        RequestParams params = new RequestParams("http://server.example/BasClass/PostQuery");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        RoleJudgeTools.setUserCodeAndKindCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("", result);
                Gson g = new Gson();
                // Gson builds an ArrayList for a List type token by default, so the raw cast
                // holds; a literal null body yields null, which setDataForMenu handles.
                classEntitys = (ArrayList) g.fromJson(result, new TypeToken<List<ClassEntity>>() {
                }.getType());
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastTool.Show(Childrenperformance_Fragment7.this, "网络错误", Toast.LENGTH_SHORT);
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
     * Builds the popup from the class list. A null or empty list gives a single placeholder label,
     * a disabled label and no reload, and classCode2 is left as it was. Otherwise the first class
     * is selected and loaded at once; for example, with three classes the label shows the first
     * name and position 2 later selects the third class.
     */
    public void setDataForMenu(final ArrayList<ClassEntity> classEntitys) {
        this.classContent = new ArrayList<>();
        if (classEntitys == null || classEntitys.size() <= 0) {
            this.classContent.add("暂无班级");
            this.mPopMenu_tex.setClickable(false);
        } else {
            this.mPopMenu_tex.setClickable(true);
            for (int i = 0; i < classEntitys.size(); i++) {
                this.classContent.add(classEntitys.get(i).getClassName());
            }
            this.classCode2 = classEntitys.get(0).getClassCode();
            getDataFromServer(this.classCode2);
        }
        // Safe to read index 0 because both branches above add at least one label.
        this.mPopMenu_tex.setText(this.classContent.get(0));
        this.classAdapter = new PopupWindowAdapter(this, this.classContent);
        this.classPopMenu = new PopMenu(this, this.classContent, this.classAdapter);
        this.classPopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPopMenu_tex.setText(classContent.get(position));
                // Position maps straight into classEntitys because classContent was filled in the
                // same order.
                classCode2 = classEntitys.get(position).getClassCode();
                getDataFromServer(classCode2);
                classPopMenu.dismiss();
            }
        });
    }

    /**
     * Posts the class code, type "P" and the day str. On success it hides the progress bar and
     * refreshes the list, the counts and the percentages. If the reply has no DailyTotal it
     * returns early, so the previous rows and totals stay on screen.
     */
    private void getDataFromServer(String classCode2) {
        RequestParams params = new RequestParams("http://server.example/Daily3/List");
        RoleJudgeTools.setUserCodeAndKindCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("ClassCode", classCode2);
        params.addBodyParameter("TypeCode", "P");
        params.addBodyParameter("ObservationDay", this.str);
        params.setAsJsonContent(true);
        params.setConnectTimeout(5000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println(result);
                parseData(result);
                pb.setVisibility(View.INVISIBLE);
                if (recommendCompanyBean == null || recommendCompanyBean.DailyTotal == null) {
                    return;
                }
                listttt = recommendCompanyBean.DailyList;
                // Setting the adapter again makes the list rebind to the new listttt.
                listview.setAdapter(myAdapter);
                te_di.setText(recommendCompanyBean.DailyTotal.Is1_Count);
                te_er.setText(recommendCompanyBean.DailyTotal.Is2_Count);
                te_san.setText(recommendCompanyBean.DailyTotal.Is3_Count);
                // The server sends each share as a fraction string; it is scaled to a percentage
                // with one decimal place, so "0.256" becomes 25.6 and shows "25.6", and "1" shows
                // "100.0".
                float scale = Float.parseFloat(recommendCompanyBean.DailyTotal.Is1_Percent) * 100.0f;
                DecimalFormat fnum = new DecimalFormat("##0.0");
                String dd = fnum.format(scale);
                te_attendance1.setText(dd);
                float scale2 = Float.parseFloat(recommendCompanyBean.DailyTotal.Is2_Percent) * 100.0f;
                DecimalFormat fnum2 = new DecimalFormat("##0.0");
                String dd2 = fnum2.format(scale2);
                te_attendance2.setText(dd2);
                float scale3 = Float.parseFloat(recommendCompanyBean.DailyTotal.Is3_Percent) * 100.0f;
                DecimalFormat fnum3 = new DecimalFormat("##0.0");
                String dd3 = fnum3.format(scale3);
                te_attendance3.setText(dd3);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure the rows are cleared through a null listttt; the count and percentage
                // labels keep their previous text.
                System.out.println(ex.toString());
                pb.setVisibility(View.INVISIBLE);
                listttt = null;
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Gson returns null for an empty body, which the success handler checks before using the bean.
     */
    protected void parseData(String result) {
        Gson gson = new Gson();
        this.recommendCompanyBean = gson.fromJson(result, Dailyobservation_gs.class);
    }

    /**
     * Builds the update request. Parameter carries role-based user and kind codes, the password,
     * classCode2, type "P" and str. Each list row is read from its on-screen radio buttons and
     * added to DailyList, with the i-th child view paired with the i-th entry of listttt.
     * Parameter and DailyList are then posted as a JSON body.
     */
    private void childrenperformanceServer7(String classCode2) {
        Checkattendance_entity checkattendance_entity = new Checkattendance_entity();
        // MParameter and List are inner classes, so each needs an enclosing Checkattendance_entity
        // instance to be created.
        Checkattendance_entity.MParameter Parameter = (new Checkattendance_entity()).new MParameter();
        Parameter.UserCode = RoleJudgeTools.getUserCodeByRole();
        Parameter.PassWord = Instance.getUser().getPassWord();
        Parameter.KindCode = RoleJudgeTools.getKindCodeByRole();
        Parameter.ClassCode = classCode2;
        Parameter.TypeCode = "P";
        Parameter.ObservationDay = this.str;
        checkattendance_entity.DailyLists = new ArrayList<>();
        // Counts only the row views currently attached to the list widget.
        int itemCount = this.listview.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            View view = this.listview.getChildAt(i);
            String childCode = this.listttt.get(i).getChildCode();
            RadioButton rbb1 = (RadioButton) view.findViewById(R.id.b1);
            RadioButton rbb2 = (RadioButton) view.findViewById(R.id.b2);
            RadioButton rbb3 = (RadioButton) view.findViewById(R.id.b3);
            Checkattendance_entity.List dailyList = (new Checkattendance_entity()).new List();
            dailyList.ChildCode = childCode;
            // The values come from the on-screen radio buttons rather than listttt, because taps
            // inside a row are not written back to the list data by the adapter.
            dailyList.Is_1 = rbb1.isChecked();
            dailyList.Is_2 = rbb2.isChecked();
            dailyList.Is_3 = rbb3.isChecked();
            checkattendance_entity.DailyLists.add(dailyList);
            System.out.println("codeid" + childCode);
            System.out.println("Is_1" + rbb1.isChecked());
            System.out.println("Is_2" + rbb2.isChecked());
            System.out.println("Is_3" + rbb3.isChecked());
        }
        RequestParams params = new RequestParams("http://server.example/Daily3/Update");
        params.setConnectTimeout(5000);
        params.addParameter("Parameter", Parameter);
        params.addParameter("DailyList", checkattendance_entity.DailyLists);
        params.setAsJsonContent(true);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println(result + "保存成功=====================+Childrenperformance_Fragment7");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println(ex.toString() + "保失败=====================");
                // The application context is used because the activity has already been finished
                // by the time this callback runs.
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

    /**
     * Renders listttt with a ViewHolder cached in each row's tag, so findViewById runs once per
     * inflated row.
     */
    private class MyAdapter extends BaseAdapter {
        private MyAdapter() {
        }

        public class ViewHolder {
            RadioButton rb1;
            RadioButton rb2;
            RadioButton rb3;
            RadioGroup rggg;
            TextView tex_dik;

            public ViewHolder() {
            }
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the list is empty before the first load and
            // after an error.
            return listttt != null ? listttt.size() : 0;
        }

        /**
         * Never returns null, so callers can loop without checks; when data exists it returns
         * listttt itself, so edits change the adapter's rows directly.
         */
        public ArrayList<Dailyobservation_gs.DayList> getDatasFromAsapter() {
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            if (convertView == null) {
                view = View.inflate(Childrenperformance_Fragment7.this, R.layout.childrenperformance_fragment_listview_ite, null);
                holder = new ViewHolder();
                holder.tex_dik = (TextView) view.findViewById(R.id.tex_dik);
                holder.rggg = (RadioGroup) view.findViewById(R.id.rggg);
                holder.rb1 = (RadioButton) view.findViewById(R.id.b1);
                holder.rb2 = (RadioButton) view.findViewById(R.id.b2);
                holder.rb3 = (RadioButton) view.findViewById(R.id.b3);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            holder.tex_dik.setText(listttt.get(position).ChildName);
            holder.rb1.setChecked(listttt.get(position).Is_1);
            holder.rb2.setChecked(listttt.get(position).Is_2);
            holder.rb3.setChecked(listttt.get(position).Is_3);
            return view;
        }
    }
}
