/*
 * Shows the children of one class for a course as a grid of checkboxes and sends the ticked
 * children back to the server. onCreate reads the course codes from the Intent and picks the class
 * by role. Admin or post users get a class list, which arrives through the handler into
 * setDataForMenu; a teacher gets their own fixed class. Each class change calls getDataFromServer,
 * which parses the reply into recommendCompanyBean and listttt for MyAdapter. The save button
 * opens a dialog whose button calls postToServer, which reads the checkbox views and posts their
 * child codes with the same codes.
 */
package com.nordavo.administrator.childteach;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.entity.Childs;
import com.nordavo.administrator.childteach.entity.ClassEntity;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.entity.Opencou_entity_quan;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.views.MyGridView;
import com.nordavo.administrator.childteach.views.MyScrollView;
import com.nordavo.administrator.childteach.views.PopMenu;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Opencoutse_Fragent1 extends Activity implements MyScrollView.OnScrollListener{
    /**
     * 解析数据的实体类
     */
    private Childs recommendCompanyBean;
    MyAdapter adapter;
    public String CurriculumID;
    public String GRCode;
    public String AssCode;
    private TextView mPopMenu_tex;
    private PopupWindowAdapter classAdapter;
    private PopMenu classPopMenu;
    private ArrayList<ClassEntity> classEntitys;
    public String classCodee;
    private ArrayList<String> classContent;
    private MyScrollView myScrollView;
    private ArrayList<Childs.Child> listttt;
    private MyGridView grid_Zhuye;
    private MyAdapter myAdapter;
    private CheckBox quan_labelchildr_control;
    private ImageView bu_ima_diligent;//返回按钮
    private TextView ss1,ss2;
    private AlertDialog dialog;
    private LinearLayout text_labelchildren_preservation;//保存
    private Opencou_entity_quan label_entity;
    /**
     * Created during construction on the main thread, so it runs on the main looper; the network
     * callback fills classEntitys and then posts what 0, so the menu views are built on the UI
     * thread.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initClassMenu, because the teacher branch writes to
        // mPopMenu_tex. The three codes must be read before the first getDataFromServer call,
        // which sends them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opencoutse_fragent1);
        initView();

        //分页标签传来的值
        CurriculumID = getIntent().getStringExtra("CurriculumID");
        System.out.println(CurriculumID+"============");
        GRCode = getIntent().getStringExtra("GRCode");
        AssCode = getIntent().getStringExtra("AssCode");

        // For a teacher, classCodee is set by the time the next request is built. For an admin,
        // the class list is still loading, so this first request carries classCodee as it stands,
        // null at first. setDataForMenu sends a second request once the first class code is known.
        initClassMenu();
        initData();
        getDataFromServer(classCodee);
    }

    public void initView() {

        myScrollView = (MyScrollView) findViewById(R.id.scrollView);
        grid_Zhuye = (MyGridView) findViewById(R.id.grid_Zhuye);
        quan_labelchildr_control = (CheckBox) findViewById(R.id.quan_labelchildr_control);
        //返回按钮
        bu_ima_diligent = (ImageView) findViewById(R.id.bu_ima_diligent);
        ss1= (TextView) findViewById(R.id.ss1);
        ss2= (TextView) findViewById(R.id.ss2);
        mPopMenu_tex = (TextView) findViewById(R.id.mPopMenu_tex);
        text_labelchildren_preservation = (LinearLayout) findViewById(R.id.text_labelchildren_preservation);
        ss1.setText("");
        myScrollView.smoothScrollTo(0, 20);
        myScrollView.setOnScrollListener(this);

        //点击事件
        mPopMenu_tex.setOnClickListener(listener);
        bu_ima_diligent.setOnClickListener(listener);
        text_labelchildren_preservation.setOnClickListener(listener);

        //初始化自定义适配器
        myAdapter = new MyAdapter();
    }

    public void initData() {

        //全选/全不选
        quan_labelchildr_control.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box marks every loaded child as tagged and unchecking clears them
                // all. Before any data arrives, setAllcheck does nothing.
                myAdapter.setAllcheck(isChecked);
            }
        });
    }


    /**
     * 滑动监听回调
     */
    @Override
    public void onScroll(int scrollY) {
        // Values between the two thresholds clear the label, and values at or below -50 leave it
        // as it is. For example, 60 shows the text, 10 clears it, and -70 changes nothing.
        if (scrollY > 50) {
            ss1.setText("未结课程");
        } else if (scrollY > -50) {
            ss1.setText("");
        }
    }

    //初始化班级菜单
    public void initClassMenu() {
        // Users who match neither branch get no class code, so requests send classCodee as null.
        if (Instance.getUser().getIsAdmin().equals("true") || Instance.getUser().getIsPost().equals("true")) {
            adminGetAllClass();
        } else if (Instance.getUser().getIsAdmin().equals("false") && Instance.getUser().getIsTeacher().equals("true")) {
            // The menu is made unclickable, so a teacher cannot open the popup to switch class.
            mPopMenu_tex.setText(Instance.getUser().getTeacherInfo().getClassName());
            mPopMenu_tex.setClickable(false);
            classCodee = Instance.getUser().getTeacherInfo().getClassCode();
        }
    }

    //得到是业务管理员所有的班级
    public void adminGetAllClass() {
        RequestParams params = new RequestParams("http://school.example/BasClass/PostQuery");
        params.setConnectTimeout(5000);
        // With JSON content, the body parameters added below, including those from RoleJudgeTools,
        // are sent together as one JSON object.
        params.setAsJsonContent(true);//转化成json体,里面的属性全部变为一个整的json
        RoleJudgeTools.setUserCodeAndKindCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());

        x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.i("", result);
                        Gson g = new Gson();
                        // Gson builds the ArrayList from the reply, which must be a JSON array of
                        // class objects.
                        classEntitys = g.fromJson(result, new TypeToken<List<ClassEntity>>() {
                        }.getType());
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Failure also posts what 0, so setDataForMenu still runs. With
                        // classEntitys still null, it shows the placeholder entry and leaves the
                        // menu unclickable.
                        handler.sendEmptyMessage(0);
                        Log.i("", ex.toString());
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        Log.i("", "onFinished");
                    }
                }
        );

    }

    //设置班级对应菜单
    public void setDataForMenu(final ArrayList<ClassEntity> classEntitys) {
        // The parameter shadows the field but holds the same list. The click listener below keeps
        // this final reference.
        classContent = new ArrayList<>();
        if (classEntitys != null && classEntitys.size() > 0) {
            mPopMenu_tex.setClickable(true);
            for (int i = 0; i < classEntitys.size(); i++) {
                classContent.add(classEntitys.get(i).getClassName());
            }
            // The first class is selected by default, and its children are requested right away.
            classCodee = classEntitys.get(0).getClassCode();
            getDataFromServer(classCodee);
        } else {
            classContent.add("暂无班级");
            mPopMenu_tex.setClickable(false);
        }
        // Index 0 is either the first class name or the placeholder, so the list always has an
        // entry here.
        mPopMenu_tex.setText(classContent.get(0));
        classAdapter = new PopupWindowAdapter(Opencoutse_Fragent1.this, classContent);
        classPopMenu = new PopMenu(Opencoutse_Fragent1.this, classContent, classAdapter);
        classPopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes classContent and classEntitys the same way, because
                // classContent was filled in the same order. For example, position 2 shows the
                // third name and loads the third class code.
                mPopMenu_tex.setText(classContent.get(position));
                classCodee = classEntitys.get(position).getClassCode();
                getDataFromServer(classCodee);
                classPopMenu.dismiss();
            }
        });
    }

    //数据请求
    private void getDataFromServer(String classCodee) {
        RequestParams params = new RequestParams("http://school.example/NEndC/GetTagChildA");
        params.addBodyParameter("UserCode", RoleJudgeTools.getUserCodeByRole());
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("ClassCode", classCodee);

        params.addBodyParameter("CurriculumID", CurriculumID);
        System.out.println(CurriculumID+"111111111111");
        params.addBodyParameter("AssCode", AssCode);
        System.out.println(AssCode+"33333333333333");
        params.addBodyParameter("GRCode", GRCode);
        System.out.println(GRCode+"444444444444");

        params.setAsJsonContent(true);
        params.setConnectTimeout(5000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println(result);
                // parseData replaces recommendCompanyBean, and its ChildList becomes the adapter's
                // data. Setting the adapter again makes the grid redraw from row 0.
                parseData(result);
                //请求成功之后，取到班级对应的孩子
                listttt = recommendCompanyBean.ChildList;
                grid_Zhuye.setAdapter(myAdapter);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println(ex.toString());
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
     * 解析数据
     */
    protected void parseData(String result) {

        Gson gson = new Gson();
        recommendCompanyBean = gson.fromJson(result, Childs.class);
    }


    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A count of 0 before the first load keeps the grid empty instead of touching a null
            // list.
            return listttt != null ? listttt.size() : 0;
        }

        public ArrayList<Childs.Child> getDatasFromAsapter() {
            return listttt;
        }

        @Override
        public Object getItem(int position) {
            return listttt.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled: a new view stores its widgets in a ViewHolder tag, and a reused view
         * takes them back from the tag. Both paths then rebind the name and checkbox to the child
         * at position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            if (convertView == null) {
                view = View.inflate(Opencoutse_Fragent1.this, R.layout.labelchildren_control, null);
                holder = new ViewHolder();
                holder.textVie1_labelchildr_control = (TextView) view.findViewById(R.id.textVie1_labelchildr_control);
                holder.checkBox1_labelchildr_control = (CheckBox) view.findViewById(R.id.checkBox1_labelchildr_control);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            holder.textVie1_labelchildr_control.setText(listttt.get(position).ChildName);//ChildName
            // The checkbox shows IsTag from the data. Taps on it change only the view, since no
            // listener writes back to IsTag, and postToServer reads the views directly.
            holder.checkBox1_labelchildr_control.setChecked(listttt.get(position).IsTag);//IsTag
            return view;
        }

        public class ViewHolder {
            TextView textVie1_labelchildr_control;
            CheckBox checkBox1_labelchildr_control;
        }

        //全选/全不选
        public void setAllcheck(boolean isChecked) {
            //数据尚未加载时无可选项
            if (listttt == null) {
                return;
            }

            for (int i = 0; i < listttt.size(); i++) {
                listttt.get(i).setIsTag(isChecked);
            }
            // Redraws the visible rows so their checkboxes pick up the new IsTag values.
            notifyDataSetChanged();

        }


    }


    //监听点击事件
    public View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.mPopMenu_tex://班级菜单按钮
                    // classPopMenu stays null until setDataForMenu has run, so taps before the
                    // class list arrives are ignored.
                    if (classPopMenu != null) {
                        classPopMenu.showAsDropDown(v);
                    }
                    break;
                case R.id.bu_ima_diligent://返回退出
                    //处理返回的业务逻辑
                    finish();
                    break;
                case R.id.text_labelchildren_preservation:
                    //点击,弹出对话框
                    AlertDialog.Builder builder = new AlertDialog.Builder(Opencoutse_Fragent1.this);
                    View view = View.inflate(Opencoutse_Fragent1.this, R.layout.shiujijiamm_duihuakuang1, null);
                    Button butt_shezhianniu2 = (Button) view.findViewById(R.id.butt_shezhianniu2);

                    //按钮事件
                    butt_shezhianniu2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            postToServer(classCodee);
                            dialog.dismiss();
                        }
                    });
                    builder.setView(view);
                    // With setCancelable(false), the back key and touches outside do not close the
                    // dialog.
                    builder.setCancelable(false);
                    dialog = builder.show();
                    break;
            }
        }
    };

    //提交数据
    private void postToServer(String classCodee) {
        // The request body is this object serialised with Gson, not separate body parameters.
        label_entity = new Opencou_entity_quan();
        //设置属性
        label_entity.setUserCode(RoleJudgeTools.getUserCodeByRole());
        label_entity.setPassWord(Instance.getUser().getPassWord());
        label_entity.setClassCode(classCodee);
        label_entity.setCurriculumID(CurriculumID);
        label_entity.setAssCode(AssCode);
        label_entity.setGRCode(GRCode);
        ArrayList<String> childeCode = new ArrayList<>();
        // Counts only the row views currently attached to the grid. The child at index i is paired
        // with listttt entry i.
        int itemCount = grid_Zhuye.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            View view_child = grid_Zhuye.getChildAt(i);
            CheckBox rbb1 = (CheckBox) view_child.findViewById(R.id.checkBox1_labelchildr_control);
            //结课
            if (rbb1.isChecked()) {
                //告诉服务器哪个孩子选中了
                childeCode.add(listttt.get(i).getChildCode());
            }

        }
        // An empty list is still sent when no box is checked.
        label_entity.setChildCodeList(childeCode);
        Gson g = new Gson();
        RequestParams params = new RequestParams("http://203.0.113.13:8089/NEndC/SetTagChildA");//提交学生结课标签
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        params.setBodyContent(g.toJson(label_entity));
        x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        System.out.println(result + "保存成功===========@@@@@@@@@++++@@@@@@@@==========");
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        System.out.println(ex.toString() + "保失败=====================");
                        // Failure shows a short toast so the user knows the save did not go
                        // through.
                        Toast.makeText(Opencoutse_Fragent1.this, "保存失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        System.out.println("==finish==================");
                    }
                }
        );
    }
}
