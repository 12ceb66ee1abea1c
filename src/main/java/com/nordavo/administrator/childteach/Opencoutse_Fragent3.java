/*
 * An Android screen for tagging the children of a class for a single curriculum item. onCreate
 * reads the curriculum, GR and Ass codes from the Intent and picks a class code by role. It then
 * loads that class's children into a checkbox grid, either directly or after the class list
 * arrives from the server. The class drop-down, the select-all checkbox and each grid cell all
 * work on the shared classCodee and listttt fields. The save dialog posts the codes of the checked
 * children back to the server together with the same identifiers.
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

public class Opencoutse_Fragent3 extends Activity implements MyScrollView.OnScrollListener {


    private ImageView bu_ima_diligent;
    private TextView ss1;
    private TextView ss2;
    private MyScrollView myScrollView;
    private MyGridView grid_Zhuye;
    private CheckBox quan_labelchildr_control;
    private LinearLayout text_labelchildren_preservation;
    /**
     * Message 0 is sent only after the class list has been parsed into classEntitys, and it turns
     * into a setDataForMenu call with that stored list.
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
     * 冲数据库返回的所有班级
     */
    private ArrayList<ClassEntity> classEntitys;
    /**
     * 展示的班级的内容
     */
    private ArrayList<String> classContent;
    /**
     * 班级的popMenu
     */

    private PopMenu classPopMenu;
    /**
     * popmenu的适配器
     * 下拉中的班级选择的一些内容
     */

    private PopupWindowAdapter classAdapter;
    private TextView mPopMenu_tex;
    private MyAdapter myAdapter;
    private Opencou_entity_quan label_entity;
    private AlertDialog dialog;
    /**
     * The code of the class currently shown. It is set by initClassMenu for a head teacher, by
     * setDataForMenu for the first class, or by a drop-down pick, and it is sent with both the
     * load and the save requests.
     */
    public String classCodee;
    private Childs recommendCompanyBean;
    /**
     * CurriculumID, GRCode and AssCode come from the starting Intent and are forwarded unchanged
     * in both the load and the save requests.
     */
    public String CurriculumID;
    public String GRCode;
    public String AssCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opencoutse_fragent3	);

        // initView must run first, because initClassMenu and initData use the views and adapter
        // that it assigns.
        initView();
        CurriculumID = getIntent().getStringExtra("CurriculumID");
        System.out.println(CurriculumID + "============");
        GRCode = getIntent().getStringExtra("GRCode");
        AssCode = getIntent().getStringExtra("AssCode");

        initClassMenu();
        initData();
        //从服务器获取数据

        getDataFromServer(classCodee);
    }

    MyAdapter adapter;


    public void initView() {
        myScrollView = (MyScrollView) findViewById(R.id.scrollView);
        grid_Zhuye= (MyGridView) findViewById(R.id.grid_Zhuye);
        quan_labelchildr_control= (CheckBox) findViewById(R.id.quan_labelchildr_control);
        bu_ima_diligent= (ImageView) findViewById(R.id.bu_ima_diligent);
        ss1= (TextView) findViewById(R.id.ss1);
        ss2= (TextView) findViewById(R.id.ss2);
        mPopMenu_tex= (TextView) findViewById(R.id.mPopMenu_tex);
        text_labelchildren_preservation=(LinearLayout) findViewById(R.id.text_labelchildren_preservation);
        ss1.setText("");
        // The view starts slightly scrolled, so the onScroll thresholds apply from the first
        // layout.
        myScrollView.smoothScrollTo(0, 20);
        myScrollView.setOnScrollListener(this);
        mPopMenu_tex.setOnClickListener(listener);
        bu_ima_diligent.setOnClickListener(listener);
        text_labelchildren_preservation.setOnClickListener(listener);

        myAdapter = new MyAdapter();
    }

    public void initData() {
        quan_labelchildr_control.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            //			如果是全选 那么所有的item都是选中状态
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Select-all writes straight into the data model rather than into the cells, so
                // the grid re-renders from the IsTag values.
                myAdapter.setAllcheck(isChecked);


            }
        });

    }

    @Override
    public void onScroll(int scrollY) {
        // A scroll past 50 shows the title text. A scroll between -50 and 50 clears it, so 30
        // clears it and 60 shows it, while -50 or below leaves the text as it was.
        if (scrollY > 50) {
            ss1.setText("未结课程");
        } else if (scrollY > -50) {
            ss1.setText("");
        }
    }


    public void initClassMenu() {

        //如果是管理员或者教务，班级标签赋值随意
        if (Instance.getUser().getIsAdmin().equals("true") || Instance.getUser().getIsPost().equals("true")) {
            adminGetAllClass();
        } else if (Instance.getUser().getIsAdmin().equals("false") && Instance.getUser().getIsTeacher().equals("true")) {
            //班主任的话，班级标签应该是自己的班级
            mPopMenu_tex.setText(Instance.getUser().getTeacherInfo().getClassName());
            mPopMenu_tex.setClickable(false);
            classCodee = Instance.getUser().getTeacherInfo().getClassCode();
        }
    }

    public void adminGetAllClass() {
        final RequestParams params = new RequestParams("http://school.example/BasClass/PostQuery");
        params.setConnectTimeout(5 * 1000);
        params.setAsJsonContent(true);
        // The user and kind codes are added by RoleJudgeTools, and the password is appended; the
        // body is sent as JSON.
        RoleJudgeTools.setUserCodeAndKindCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("", result);
                Gson g = new Gson();
                // The response is expected to be a JSON array of classes. After it is parsed, the
                // handler message defers building the menu.
                classEntitys = g.fromJson(result, new TypeToken<List<ClassEntity>>() {
                }.getType());
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                //向服务器获取数据失败的时候，班级菜单显示为暂无班级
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
     * 通过从服务器返回的班级信息，来设置班级选择下拉框
     *
     * @param classEntitys
     */
    public void setDataForMenu(final ArrayList<ClassEntity> classEntitys) {
        // The display list is rebuilt on each call, and the adapter and PopMenu are recreated
        // around it, so the menu always matches the latest class list.
        classContent = new ArrayList<String>();
        if (classEntitys != null && classEntitys.size() > 0) {
            //如果班级标签是可以点的，给popMenu赋值
            mPopMenu_tex.setClickable(true);
            for (int i = 0; i < classEntitys.size(); i++) {
                classContent.add(classEntitys.get(i).getClassName());
            }
        // The first class becomes the default selection, and its children are loaded immediately.
        classCodee = classEntitys.get(0).getClassCode();
            //根据当前班级的班级code，来从服务器获取数据
            getDataFromServer(classCodee);
        } else {
            //异常情况
            classContent.add("暂无班级");
            mPopMenu_tex.setClickable(false);

        }
        // Both branches leave at least one entry, so index 0 exists here: the first class name, or
        // the placeholder.
        mPopMenu_tex.setText(classContent.get(0));
        classAdapter = new PopupWindowAdapter(this, classContent);
        classPopMenu = new PopMenu(this, classContent, classAdapter);
        classPopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPopMenu_tex.setText(classContent.get(position));
                // The position indexes classContent and classEntitys alike, because the names were
                // added in list order. For example, picking position 2 shows the third name and
                // loads the third class's code.
                classCodee = classEntitys.get(position).getClassCode();

                //根据点击的班级的班级code，来从服务器获取数据
                getDataFromServer(classCodee);
                classPopMenu.dismiss();
            }
        });

    }

    /**
     * Requests the children of one class for the current curriculum item. The parameter shadows
     * the field of the same name, so the value passed in is what gets sent.
     */
    private void getDataFromServer(String classCodee) {
        RequestParams params = new RequestParams("http://school.example/NEndC/GetTagChildA");
        params.addBodyParameter("UserCode", RoleJudgeTools.getUserCodeByRole());
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("ClassCode", classCodee);
        params.addBodyParameter("CurriculumID", CurriculumID);
        System.out.println(CurriculumID + "111111111111");
        params.addBodyParameter("AssCode", AssCode);
        System.out.println(AssCode + "33333333333333");
        params.addBodyParameter("GRCode", GRCode);
        System.out.println(GRCode + "444444444444");

        params.setAsJsonContent(true);
        params.setConnectTimeout(5000);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                System.out.println(result);
                //需要走适配器
                parseData(result);
                listttt=recommendCompanyBean.ChildList;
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

    protected void parseData(String result) {
        Gson gson = new Gson();
        recommendCompanyBean = gson.fromJson(result, Childs.class);
    }

    public View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.mPopMenu_tex:
                    // The menu exists only after setDataForMenu has run, so for a head teacher, or
                    // before the class list arrives, a tap does nothing.
                    if (classPopMenu != null) {
                        classPopMenu.showAsDropDown(v);
                    }
                    break;
                case R.id.bu_ima_diligent:
                    finish();
                    break;
                case R.id.text_labelchildren_preservation:
                    //如果点击了 保存了
                    AlertDialog.Builder builder = new AlertDialog.Builder(Opencoutse_Fragent3.this);
                    View view = View.inflate(Opencoutse_Fragent3.this, R.layout.shiujijiamm_duihuakuang1, null);
                    Button butt_shezhianniu2 = (Button) view.findViewById(R.id.butt_shezhianniu2);
                    butt_shezhianniu2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This sends the current classCodee, so the save goes to whichever
                            // class is on display when the user confirms.
                            postToServer(classCodee);
                            dialog.dismiss();
                        }
                    });
                    builder.setView(view);
                    // The dialog cannot be closed with back or an outside touch, so the user has
                    // to use its own buttons.
                    builder.setCancelable(false);
                    dialog = builder.show();

                    break;
                default:
                    break;
            }
        }

    };
    /**
     * The children of the last loaded class. It is null until the first successful load, and the
     * adapter and the save step read it by the same position.
     */
    private ArrayList<Childs.Child> listttt;

    private void postToServer(String classCodee) {
        label_entity = new Opencou_entity_quan();
        label_entity.setUserCode(RoleJudgeTools.getUserCodeByRole());
        label_entity.setPassWord(Instance.getUser().getPassWord());
        label_entity.setClassCode(classCodee);
        label_entity.setCurriculumID(CurriculumID);
        label_entity.setAssCode(AssCode);
        label_entity.setGRCode(GRCode);

        // The checked state is read from the grid's child views, and view i is matched to listttt
        // entry i. For example, if the checkboxes in cells 0 and 3 are ticked, the codes of the
        // first and fourth children are sent.
        ArrayList<String> childeCode = new ArrayList<String>();
        //遍历gridView 如果是选中的 把孩子code存到一个集合去
        int itemCount = grid_Zhuye.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            View itemView = grid_Zhuye.getChildAt(i);
            CheckBox rbb1 = (CheckBox) itemView.findViewById(R.id.checkBox1_labelchildr_control);
            if (rbb1.isChecked()) {
                childeCode.add(listttt.get(i).getChildCode());
            }
        }

        label_entity.setChildCodeList(childeCode);

        Gson g = new Gson();
        RequestParams params = new RequestParams("http://203.0.113.10:8089/NEndC/SetTagChildA");
        params.setConnectTimeout(5 * 1000);
        params.setAsJsonContent(true);
        // The whole entity, including the list of child codes, is serialized as the JSON request
        // body, rather than added as separate body parameters.
        params.setBodyContent(g.toJson(label_entity));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println(result+"保存成功===========@@@@@@@@@++++@@@@@@@@==========");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println(ex.toString()+"保失败=====================");
                // Only failure is shown to the user; success is just logged.
                Toast.makeText(Opencoutse_Fragent3.this, "保存失败", Toast.LENGTH_SHORT).show();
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
     * Binds listttt to the grid, with one cell per child showing the name and a checkbox that
     * reflects the IsTag flag.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // An empty grid is shown until the first load sets listttt.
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder holder;
            // A recycled cell reuses the holder stored in its tag, so findViewById runs only when
            // a new cell is inflated.
            if (convertView != null) {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            } else {

                view = View.inflate(Opencoutse_Fragent3.this, R.layout.labelchildren_control, null);
                holder = new ViewHolder();
                holder.textVie1_labelchildr_control = (TextView) view.findViewById(R.id.textVie1_labelchildr_control);
                holder.checkBox1_labelchildr_control = (CheckBox) view.findViewById(R.id.checkBox1_labelchildr_control);
                view.setTag(holder);
            }
            holder.textVie1_labelchildr_control.setText(listttt.get(position).ChildName);
            // The checkbox is always reset from the model, so a recycled cell never keeps the
            // previous child's state.
            holder.checkBox1_labelchildr_control.setChecked(listttt.get(position).IsTag);
            return view;
        }

        public class ViewHolder {
            /**
             * checkbox_controlslabels的一些内容
             */
            TextView textVie1_labelchildr_control;
            CheckBox checkBox1_labelchildr_control;
        }

        /**
         * Select-all updates IsTag on every child, and notifyDataSetChanged makes getView re-apply
         * it. If no data has loaded yet, a toggle changes nothing.
         */
        public void setAllcheck(boolean isChecked) {
            //数据还没加载时不处理
            if (listttt == null) {
                return;
            }

            for (int i = 0; i < listttt.size(); i++) {
                listttt.get(i).setIsTag(isChecked);
            }
            this.notifyDataSetChanged();
        }

    }
}
