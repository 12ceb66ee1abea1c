/*
 * Lists the finished course plans of one class, chosen from a class drop-down menu, and opens the
 * chosen plan in Courseend. Admin and post users first load every class over the network. The
 * reply is passed to the handler as message 0, which builds the menu and loads the first class.
 * Teachers skip the menu and load their own class at once. Every reload goes through
 * getDataFromServer, which reads classCodee, so the menu, the date picker and the first load all
 * share that field. Each reply replaces listttt and reattaches the adapter.
 */
package com.nordavo.administrator.childteach;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.entity.Activity_entity;
import com.nordavo.administrator.childteach.entity.ClassEntity;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.tools.NetTools;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.tools.ToastTool;
import com.nordavo.administrator.childteach.views.CircleImageView;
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

public class EndofcourseActivy extends Activity implements MyScrollView.OnScrollListener {

    private MyScrollView myScrollView;
    private MyListView myListView;
    private ImageView bu_ima_diligent;//返回
    private TextView ss1,ss2;
    private AlertDialog dialog;
    private View view = null;
    /**
     * Rows from the latest HPage reply. Both the adapter and the row click handler read them by
     * position.
     */
    private ArrayList<Activity_entity.MHPageList> listttt;
    private Activity_entity courseDesignReturn;
    /**班级菜单*/
    private TextView mPopMenu_tex;
    private PopMenu classPopMenu;
    private PopupWindowAdapter classAdapter;
    private ArrayList<String> classContent;
    /**
     * Class list from the admin query. Index i matches item i of classContent, so a menu position
     * can be used straight away as an index into this list.
     */
    private ArrayList<ClassEntity> classEntitys;
    private ProgressBar pb;
    private TextView di_yi;
    /**
     * Class code of the class being shown. It is set by initClassMenu, setDataForMenu or a menu
     * click, and reused when a date is picked.
     */
    String classCodee;
   boolean isMonthSetted = false;
    boolean isDaySetted = false;
    private DatePickerPopWindow popWindow;
    /**
     * Date label text. It starts as today in yyyy-MM-dd and is replaced by the picker's value
     * after a selection.
     */
    String str;
    /**
     * Message 0 is sent only after classEntitys has been assigned from the class-list reply, so
     * the menu is built from the fresh list.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what==0){
                //为班级菜单设置数据
                setDataForMenu(classEntitys);
            }
            return false;
        }
    });
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.endofcourseactivy);
        initVieww();
        // Without a connection, no class or course data is requested and the progress bar stays in
        // its layout state. initView still runs, so the list stays empty.
        if (NetTools.isNetworkConnected(this)) {
            pb.setVisibility(View.VISIBLE);
            initClassMenu();
        } else {
            ToastTool.Show(this, "网络错误",0);
        }
        // Creates myAdapter. Later replies from getDataFromServer set this adapter on the list.
        initView();
    }

    public void initVieww() {
        myScrollView = (MyScrollView) findViewById(R.id.scrollView);
        myListView = (MyListView) findViewById(R.id.myListView);
        bu_ima_diligent = (ImageView) findViewById(R.id.bu_ima_diligent);
        ss1=(TextView)findViewById(R.id.ss1);
        ss2=(TextView)findViewById(R.id.ss2);
        mPopMenu_tex=(TextView)findViewById(R.id.mPopMenu_tex);
        di_yi=(TextView)findViewById(R.id.di_yi);
        pb= (ProgressBar)findViewById(R.id.pb_home);
        ss1.setText("");
        // Starts the scroll view 20 px down, which is below the 50 px threshold in onScroll, so
        // the header title starts empty.
        myScrollView.smoothScrollTo(0,20);
        myScrollView.setOnScrollListener(this);
        mPopMenu_tex.setOnClickListener(listener);
        bu_ima_diligent.setOnClickListener(listener);
        di_yi.setOnClickListener(listener);
        //获取系统的日期
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
        Date  curDate =  new Date(System.currentTimeMillis());//获取当前时间
        str  =  formatter.format(curDate);
        di_yi.setText(str);


}
    /**
     * Shows the header title once the content is scrolled past 50 px and clears it between -50 and
     * 50 px. For example, 60 shows "完结课程" and 20 clears it. At -60 or below neither branch runs
     * and the text stays as it was.
     */
    public  void  onScroll(int scrollY){
        if(scrollY > 50){
            ss1.setText("完结课程");
        }else if(scrollY > -50){
            ss1.setText("");
        }

    }
    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.di_yi:
                    // The picker is opened with the current time formatted as yyyyMMddHHmmss.
                    Date date = new Date();
                    DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");

                    popWindow= new DatePickerPopWindow(EndofcourseActivy.this, df.format(date));

                    android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
                    // Dims the activity to half opacity while the picker is open. The dismiss
                    // listener sets the opacity back to 1.
                    lp.alpha = 0.5f;
                    getWindow().setAttributes(lp);
                    //PopupWindow弹出时父控件的响应
                    popWindow.showAtLocation(EndofcourseActivy.this.findViewById(R.id.di_yi),
                            Gravity.CENTER, 0, 0);
                    popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
                            lp.alpha = 1f;
                            getWindow().setAttributes(lp);
                            // A null birthday means no date was chosen, so nothing is reloaded.
                            // Otherwise the label shows the new value and the list is fetched
                            // again for the current classCodee. That request does not send the
                            // date.
                            if (popWindow.birthday != null) {
                                str=popWindow.birthday;
                                di_yi.setText(str);
                                getDataFromServer(classCodee);
                            }
                    }
                });
                break;
                case R.id.mPopMenu_tex:
                    // The menu exists only after setDataForMenu has run, so a tap before the class
                    // list arrives does nothing.
                    if (classPopMenu != null) {
                        classPopMenu.showAsDropDown(v);
                    }
                    break;
                case R.id.bu_ima_diligent:
                    finish();
                    break;
            }
        }
    };


    public void initClassMenu() {
        // Admin or post users get the full class menu. A non-admin teacher gets a fixed,
        // non-clickable label for their own class. Users who match neither branch get no class and
        // no data load.
        if (Instance.getUser().getIsAdmin().equals("true") || Instance.getUser().getIsPost().equals("true")) {
            //调用查询所有班级的接口
            adminGetAllClass();
        }else if (Instance.getUser().getIsAdmin().equals("false") && Instance.getUser().getIsTeacher().equals("true")){
            //教师只能看自己班级第的数据
            mPopMenu_tex.setText(Instance.getUser().getTeacherInfo().getClassName());
            mPopMenu_tex.setClickable(false);
            //加载自己班的数据
            classCodee=Instance.getUser().getTeacherInfo().getClassCode();
            getDataFromServer(classCodee);
        }
    }
    /**
     * 获取所有的班级(管理员)
     */
    public void adminGetAllClass() {
        // Requests every class with the user and kind code chosen by role. The reply is parsed as
        // a JSON array of ClassEntity.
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
                classEntitys = g.fromJson(result, new TypeToken<List<ClassEntity>>() {
                }.getType());
                handler.sendEmptyMessage(0);
                //为班级菜单设置数据
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastTool.Show(EndofcourseActivy.this, "网络错误",0);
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
     * 为班级菜单设置数据 管理员
     */
    public void setDataForMenu(final ArrayList<ClassEntity> classEntitys) {
        // Builds the menu labels in the same order as classEntitys. When classes exist, the first
        // one becomes the default and its courses are loaded. An empty or null list shows a single
        // placeholder label and makes the label not clickable.
        classContent = new ArrayList<String>();
        //获取默认班级，保存默认的班级名
        if (classEntitys != null && classEntitys.size() > 0) {
            mPopMenu_tex.setClickable(true);
            for (int i = 0; i < classEntitys.size(); i++) {
                classContent.add(classEntitys.get(i).getClassName());
            }
            classCodee=classEntitys.get(0).getClassCode();
            getDataFromServer(classCodee);

        } else {
            classContent.add("暂无班级");
            mPopMenu_tex.setClickable(false);
        }
        // classContent always holds at least one item at this point, so index 0 is present in both
        // branches.
        mPopMenu_tex.setText(classContent.get(0));

        classAdapter = new PopupWindowAdapter(this, classContent);
        classPopMenu = new PopMenu(this, classContent, classAdapter);
        classPopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击班级菜单，设置班级的ID
                mPopMenu_tex.setText(classContent.get(position));
              // The menu position indexes classEntitys directly, which relies on classContent
              // having been filled from it in the same order.
              classCodee=classEntitys.get(position).getClassCode();
                getDataFromServer(classCodee);

                classPopMenu.dismiss();
            }
        });
    }
    public void initView() {
        myAdapter = new MyAdapter();

        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sets the static Courseend.type to 0 before launching, then passes the tapped
                // row's id, title and creator name as extras.
                Courseend.type=0;
                Intent intent = new Intent(EndofcourseActivy.this, Courseend.class);
                intent.putExtra("CurriculumID", listttt.get(position).CurriculumID);
                intent.putExtra("ActivityTitle", listttt.get(position).ActivityTitle);
                intent.putExtra("CreatePName",listttt.get(position).CreatePName);
                startActivity(intent);

            }
        });
    }
    private MyAdapter myAdapter;
    /**
     * 联网请求数据
     */
    private void getDataFromServer(String classCodee) {
        // Shows the progress bar for each load. Both success and error hide it again.
        pb.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams("http://server.example/CPlan/HPage");
        params.addBodyParameter("UserCode", RoleJudgeTools.getUserCodeByRole());
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("ClassCode",classCodee );
        // Type "2" is sent with the class code and credentials, and the reply is parsed into
        // Activity_entity.
        params.addBodyParameter("Type","2");
        params.setAsJsonContent(true);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(final String result) {
                System.out.println(result);
                parseData(result);

                // Takes the new HPageList and sets the same adapter again, so the list redraws
                // from the replaced data.
                listttt = courseDesignReturn.HPageList;
                        myListView.setAdapter(myAdapter);
                pb.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println(ex.toString());
                pb.setVisibility(View.INVISIBLE);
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
        courseDesignReturn = gson.fromJson(result, Activity_entity.class);

    }


    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Reports zero rows until the first reply has set listttt.
            return listttt != null ? listttt.size() : 0;
        }
        public ArrayList<Activity_entity.MHPageList> getDatasFromAsapter() {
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
            View view;
            ViewHolder holder;
            // Inflates a row only when no recycled view is given. The ViewHolder stored in the tag
            // avoids repeated findViewById calls on reused rows.
            if (convertView == null) {
                view = View.inflate(EndofcourseActivy.this, R.layout.cactivityfra_listview_item, null);
                holder = new ViewHolder();
                holder.titleTV = (TextView) view.findViewById(R.id.outstanding_course_lsitview_item_title_tv);
                holder.nian = (TextView) view.findViewById(R.id.nian);
                holder.classNameTv = (TextView) view.findViewById(R.id.outstanding_course_lsitview_item_classname_tv);
                holder.createPersonName = (TextView) view.findViewById(R.id.outstanding_course_lsitview_item_createpersonname_tv);
                view.setTag(holder);

            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            holder.titleTV.setText(listttt.get(position).ActivityTitle);
           // Start times that end in " 0:00:00" have that midnight part replaced with a space, so
           // only the date part is shown, followed by trailing spaces.
           holder.nian.setText(listttt.get(position).BeginTime.replace(" 0:00:00"," ")+ " ");

            holder.classNameTv.setText(listttt.get(position).ClassName + " ");

            holder.createPersonName.setText(listttt.get(position).CreatePName);


            return view;
        }

        public class ViewHolder {
            TextView titleTV;
            TextView classNameTv;
            TextView createPersonName;
            TextView nian;
            CircleImageView circleImageView;

        }


    }



}
