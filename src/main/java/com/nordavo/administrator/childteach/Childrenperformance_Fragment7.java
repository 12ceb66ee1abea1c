package com.nordavo.administrator.childteach;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
    private ArrayList<String> classContent;
    private ArrayList<ClassEntity> classEntitys;
    private PopMenu classPopMenu;
    private TextView di_yi;
    private AlertDialog dialog;
    private RadioGroup grg;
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
    Handler handler = new Handler(new Handler.Callback() {
        @Override // android.os.Handler.Callback
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                Childrenperformance_Fragment7.this.setDataForMenu(Childrenperformance_Fragment7.this.classEntitys);
                return false;
            }
            return false;
        }
    });
    public View.OnClickListener listener = new View.OnClickListener() {
        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.di_yi:
                    Date date = new Date();
                    DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
                    Childrenperformance_Fragment7.this.popWindow = new DatePickerPopWindow(Childrenperformance_Fragment7.this, df.format(date));
                    WindowManager.LayoutParams lp = Childrenperformance_Fragment7.this.getWindow().getAttributes();
                    lp.alpha = 0.5f;
                    Childrenperformance_Fragment7.this.getWindow().setAttributes(lp);
                    Childrenperformance_Fragment7.this.popWindow.showAtLocation(Childrenperformance_Fragment7.this.findViewById(R.id.di_yi), 17, 0, 0);
                    Childrenperformance_Fragment7.this.popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override // android.widget.PopupWindow.OnDismissListener
                        public void onDismiss() {
                            WindowManager.LayoutParams lp2 = Childrenperformance_Fragment7.this.getWindow().getAttributes();
                            lp2.alpha = 1.0f;
                            Childrenperformance_Fragment7.this.getWindow().setAttributes(lp2);
                            if (Childrenperformance_Fragment7.this.popWindow.birthday != null) {
                                Childrenperformance_Fragment7.this.str = Childrenperformance_Fragment7.this.popWindow.birthday;
                                Childrenperformance_Fragment7.this.di_yi.setText(Childrenperformance_Fragment7.this.str);
                                Childrenperformance_Fragment7.this.getDataFromServer(Childrenperformance_Fragment7.this.classCode2);
                            }
                        }
                    });
                    return;
                case R.id.mPopMenu_tex:
                    if (Childrenperformance_Fragment7.this.classPopMenu != null) {
                        Childrenperformance_Fragment7.this.classPopMenu.showAsDropDown(v);
                    }
                    return;
                case R.id.bu_ima_diligent:
                    Childrenperformance_Fragment7.this.finish();
                    return;
                case R.id.text_childrenperformance7:
                    AlertDialog.Builder builder = new AlertDialog.Builder(Childrenperformance_Fragment7.this);
                    View view = View.inflate(Childrenperformance_Fragment7.this, R.layout.shiujijiamm_duihuakuang1, null);
                    Button butt_shezhianniu2 = (Button) view.findViewById(R.id.butt_shezhianniu2);
                    butt_shezhianniu2.setOnClickListener(new View.OnClickListener() {
                        @Override // android.view.View.OnClickListener
                        public void onClick(View v2) {
                            Childrenperformance_Fragment7.this.childrenperformanceServer7(Childrenperformance_Fragment7.this.classCode2);
                            Childrenperformance_Fragment7.this.finish();
                            Childrenperformance_Fragment7.this.dialog.dismiss();
                        }
                    });
                    builder.setView(view);
                    builder.setCancelable(false);
                    Childrenperformance_Fragment7.this.dialog = builder.show();
                    return;
                default:
                    return;
            }
        }
    };
    String classCode2 = null;
    String str;

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.childrenperformance_fragment7);
        initView();
        if (NetTools.isNetworkConnected(this)) {
            this.pb.setVisibility(0);
            initClassMenu();
            getDataFromServer(this.classCode2);
        } else {
            ToastTool.Show(this, "网络错误", 0);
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
        this.ss1.setText("");
        this.myScrollView.smoothScrollTo(0, 20);
        this.myScrollView.setOnScrollListener(this);
        this.mPopMenu_tex.setOnClickListener(this.listener);
        this.bu_ima_diligent.setOnClickListener(this.listener);
        this.text_childrenperformance7.setOnClickListener(this.listener);
        this.di_yi.setOnClickListener(this.listener);
        this.myAdapter = new MyAdapter();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        this.str = formatter.format(curDate);
        this.di_yi.setText(this.str);
    }

    public void initData() {
        this.grg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override // android.widget.RadioGroup.OnCheckedChangeListener
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Childrenperformance_Fragment7.this.listview.getCount();
                switch (checkedId) {
                    case R.id.radioButton1:
                        ArrayList<Dailyobservation_gs.DayList> datas = Childrenperformance_Fragment7.this.myAdapter.getDatasFromAsapter();
                        for (Dailyobservation_gs.DayList myData : datas) {
                            myData.setIs_1(true);
                            myData.setIs_2(false);
                            myData.setIs_3(false);
                        }
                        Childrenperformance_Fragment7.this.myAdapter.notifyDataSetChanged();
                        return;
                    case R.id.radioButton2:
                        ArrayList<Dailyobservation_gs.DayList> datas2 = Childrenperformance_Fragment7.this.myAdapter.getDatasFromAsapter();
                        for (Dailyobservation_gs.DayList myData2 : datas2) {
                            myData2.setIs_1(false);
                            myData2.setIs_2(true);
                            myData2.setIs_3(false);
                        }
                        Childrenperformance_Fragment7.this.myAdapter.notifyDataSetChanged();
                        return;
                    case R.id.radioButton3:
                        ArrayList<Dailyobservation_gs.DayList> datas3 = Childrenperformance_Fragment7.this.myAdapter.getDatasFromAsapter();
                        for (Dailyobservation_gs.DayList myData3 : datas3) {
                            myData3.setIs_1(false);
                            myData3.setIs_2(false);
                            myData3.setIs_3(true);
                        }
                        Childrenperformance_Fragment7.this.myAdapter.notifyDataSetChanged();
                        return;
                    default:
                        return;
                }
            }
        });
    }

    @Override // com.nordavo.administrator.childteach.views.MyScrollView.OnScrollListener
    public void onScroll(int scrollY) {
        if (scrollY > 50) {
            this.ss1.setText("每日观察");
        } else if (scrollY > -50) {
            this.ss1.setText("");
        }
    }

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
        RequestParams params = new RequestParams("http://server.example/BasClass/PostQuery");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        RoleJudgeTools.setUserCodeAndKindCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override // org.xutils.common.Callback.CommonCallback
            public void onSuccess(String result) {
                Log.i("", result);
                Gson g = new Gson();
                Childrenperformance_Fragment7.this.classEntitys = (ArrayList) g.fromJson(result, new TypeToken<List<ClassEntity>>() {
                }.getType());
                Childrenperformance_Fragment7.this.handler.sendEmptyMessage(0);
            }

            @Override // org.xutils.common.Callback.CommonCallback
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastTool.Show(Childrenperformance_Fragment7.this, "网络错误", 0);
                Log.i("", ex.toString());
            }

            @Override // org.xutils.common.Callback.CommonCallback
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override // org.xutils.common.Callback.CommonCallback
            public void onFinished() {
                Log.i("", "onFinished");
            }
        });
    }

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
        this.mPopMenu_tex.setText(this.classContent.get(0));
        this.classAdapter = new PopupWindowAdapter(this, this.classContent);
        this.classPopMenu = new PopMenu(this, this.classContent, this.classAdapter);
        this.classPopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override // android.widget.AdapterView.OnItemClickListener
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Childrenperformance_Fragment7.this.mPopMenu_tex.setText((CharSequence) Childrenperformance_Fragment7.this.classContent.get(position));
                Childrenperformance_Fragment7.this.classCode2 = classEntitys.get(position).getClassCode();
                Childrenperformance_Fragment7.this.getDataFromServer(Childrenperformance_Fragment7.this.classCode2);
                Childrenperformance_Fragment7.this.classPopMenu.dismiss();
            }
        });
    }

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
            @Override // org.xutils.common.Callback.CommonCallback
            public void onSuccess(String result) {
                System.out.println(result);
                Childrenperformance_Fragment7.this.parseData(result);
                Childrenperformance_Fragment7.this.pb.setVisibility(4);
                if (Childrenperformance_Fragment7.this.recommendCompanyBean == null || Childrenperformance_Fragment7.this.recommendCompanyBean.DailyTotal == null) {
                    return;
                }
                Childrenperformance_Fragment7.this.listttt = Childrenperformance_Fragment7.this.recommendCompanyBean.DailyList;
                Childrenperformance_Fragment7.this.listview.setAdapter(Childrenperformance_Fragment7.this.myAdapter);
                Childrenperformance_Fragment7.this.te_di.setText(Childrenperformance_Fragment7.this.recommendCompanyBean.DailyTotal.Is1_Count);
                Childrenperformance_Fragment7.this.te_er.setText(Childrenperformance_Fragment7.this.recommendCompanyBean.DailyTotal.Is2_Count);
                Childrenperformance_Fragment7.this.te_san.setText(Childrenperformance_Fragment7.this.recommendCompanyBean.DailyTotal.Is3_Count);
                float scale = Float.parseFloat(Childrenperformance_Fragment7.this.recommendCompanyBean.DailyTotal.Is1_Percent) * 100.0f;
                DecimalFormat fnum = new DecimalFormat("##0.0");
                String dd = fnum.format(scale);
                Childrenperformance_Fragment7.this.te_attendance1.setText(dd);
                float scale2 = Float.parseFloat(Childrenperformance_Fragment7.this.recommendCompanyBean.DailyTotal.Is2_Percent) * 100.0f;
                DecimalFormat fnum2 = new DecimalFormat("##0.0");
                String dd2 = fnum2.format(scale2);
                Childrenperformance_Fragment7.this.te_attendance2.setText(dd2);
                float scale3 = Float.parseFloat(Childrenperformance_Fragment7.this.recommendCompanyBean.DailyTotal.Is3_Percent) * 100.0f;
                DecimalFormat fnum3 = new DecimalFormat("##0.0");
                String dd3 = fnum3.format(scale3);
                Childrenperformance_Fragment7.this.te_attendance3.setText(dd3);
            }

            @Override // org.xutils.common.Callback.CommonCallback
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println(ex.toString());
                Childrenperformance_Fragment7.this.pb.setVisibility(4);
                Childrenperformance_Fragment7.this.listttt = null;
                Childrenperformance_Fragment7.this.myAdapter.notifyDataSetChanged();
            }

            @Override // org.xutils.common.Callback.CommonCallback
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override // org.xutils.common.Callback.CommonCallback
            public void onFinished() {
            }
        });
    }

    protected void parseData(String result) {
        Gson gson = new Gson();
        this.recommendCompanyBean = gson.fromJson(result, Dailyobservation_gs.class);
    }

    private void childrenperformanceServer7(String classCode2) {
        Checkattendance_entity checkattendance_entity = new Checkattendance_entity();
        Checkattendance_entity.MParameter Parameter = (new Checkattendance_entity()).new MParameter();
        Parameter.UserCode = RoleJudgeTools.getUserCodeByRole();
        Parameter.PassWord = Instance.getUser().getPassWord();
        Parameter.KindCode = RoleJudgeTools.getKindCodeByRole();
        Parameter.ClassCode = classCode2;
        Parameter.TypeCode = "P";
        Parameter.ObservationDay = this.str;
        checkattendance_entity.DailyLists = new ArrayList<>();
        int itemCount = this.listview.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            View view = this.listview.getChildAt(i);
            String childCode = this.listttt.get(i).getChildCode();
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
        RequestParams params = new RequestParams("http://server.example/Daily3/Update");
        params.setConnectTimeout(5000);
        params.addParameter("Parameter", Parameter);
        params.addParameter("DailyList", checkattendance_entity.DailyLists);
        params.setAsJsonContent(true);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override // org.xutils.common.Callback.CommonCallback
            public void onSuccess(String result) {
                System.out.println(result + "保存成功=====================+Childrenperformance_Fragment7");
            }

            @Override // org.xutils.common.Callback.CommonCallback
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println(ex.toString() + "保失败=====================");
                ToastTool.Show(Childrenperformance_Fragment7.this.getApplicationContext(), "保存失败", 0);
            }

            @Override // org.xutils.common.Callback.CommonCallback
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override // org.xutils.common.Callback.CommonCallback
            public void onFinished() {
                System.out.println("==finish==================");
            }
        });
    }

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

        @Override // android.widget.Adapter
        public int getCount() {
            return Childrenperformance_Fragment7.this.listttt != null ? Childrenperformance_Fragment7.this.listttt.size() : 0;
        }

        public ArrayList<Dailyobservation_gs.DayList> getDatasFromAsapter() {
            return Childrenperformance_Fragment7.this.listttt != null ? Childrenperformance_Fragment7.this.listttt : new ArrayList<Dailyobservation_gs.DayList>();
        }

        @Override // android.widget.Adapter
        public Object getItem(int position) {
            return Childrenperformance_Fragment7.this.listttt.get(position);
        }

        @Override // android.widget.Adapter
        public long getItemId(int position) {
            return position;
        }

        @Override // android.widget.Adapter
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
            holder.tex_dik.setText(Childrenperformance_Fragment7.this.listttt.get(position).ChildName);
            holder.rb1.setChecked(Childrenperformance_Fragment7.this.listttt.get(position).Is_1);
            holder.rb2.setChecked(Childrenperformance_Fragment7.this.listttt.get(position).Is_2);
            holder.rb3.setChecked(Childrenperformance_Fragment7.this.listttt.get(position).Is_3);
            return view;
        }
    }
}
