/*
 * Lets a user assign a task type to chosen children of a class, with a teacher and a start date.
 * Four asynchronous POST requests fill shared fields with Gson-parsed replies: task types,
 * teachers, classes and the children who can still be assigned. Each reply then sends a numbered
 * message to the handler, which rebuilds the matching drop-down menu or the children grid. The
 * task, teacher and class codes start at "-1", meaning nothing is chosen, and saving is refused
 * until all three are set. A successful save opens AssigningTasks and closes this screen.
 */
package com.nordavo.administrator.childteach;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordavo.administrator.childteach.adapter.CreateTaskAdapter;
import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.entity.ActivityFixationEntity;
import com.nordavo.administrator.childteach.entity.ChildEntity;
import com.nordavo.administrator.childteach.entity.ClassEntity;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.entity.SaveTaskEntity;
import com.nordavo.administrator.childteach.entity.Return;
import com.nordavo.administrator.childteach.entity.TeacherEntity;
import com.nordavo.administrator.childteach.tools.DateUtils;
import com.nordavo.administrator.childteach.tools.NetTools;
import com.nordavo.administrator.childteach.tools.StringUtils;
import com.nordavo.administrator.childteach.tools.ToastTool;
import com.nordavo.administrator.childteach.views.MyGridView;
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

public class CreateTasks extends AppCompatActivity implements MyScrollView.OnScrollListener, AdapterView.OnItemClickListener,
        View.OnClickListener, CompoundButton.OnCheckedChangeListener{

    private TextView teacherNameTv;
    private TextView classNameTv;
    private TextView dateSelectTv;
    private TextView saveTv;
    private TextView taskContentTV;
    private PopMenu taskMenu;
    private PopMenu teacherMenu;
    private PopMenu classMenu;
    private PopupWindowAdapter taskAdapter;
    private PopupWindowAdapter teacherAdapter;
    private PopupWindowAdapter classAdapter;
    /**
     * The reply fields below are written by the network callbacks and read by the handler when the
     * matching message arrives, so each must be set before its message is sent.
     */
    private TeacherEntity teacherEntity;//※老师
    private ArrayList<ClassEntity> classEntity;//※班级
    private ActivityFixationEntity activityFixationEntity;//※任务内容
    private ChildEntity childEntities;//※孩子
    private Return saveTaskReturnEntity;//※保存任务
    private ArrayList<String> teacherContent;
    private ArrayList<String> taskContent;
    private ArrayList<String> classContent;
    private ImageView backImg;
    private View view = null;
    private TextView titleTv,topTitleTv;
    private MyScrollView myScrollView;
    private MyGridView myGridView;
    private DatePickerPopWindow popWindow;
    private CreateTaskAdapter createTaskAdapter;
    private CheckBox cb1;
    boolean isMonthSetted = false;
    boolean isDaySetted = false;
    /**
     * The value "-1" marks no selection; onClick and onCheckedChanged compare against it, and the
     * init*Menu methods reset to it when a list is null or empty.
     */
    private String classCode ="-1";
    private String teacherCode = "-1";
    private String taskContentCode = "-1";


    /**
     * Built as a field initializer, so the handler uses the looper of the thread that constructs
     * the activity. The message number selects the work: 0 task menu, 1 teacher menu, 2 class
     * menu, 3 children grid, 4 save result.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    initTaskMenu(activityFixationEntity);
                    break;
                case 1:
                    initTeacherMenu(teacherEntity);
                    break;
                case 2:
                    initClassMenu(classEntity);
                    break;
                case 3:
                    // The grid adapter is replaced on every reply, including an empty one, so the
                    // previous class's children never stay on screen; the empty case also shows a
                    // short notice.
                    if (childEntities != null && childEntities.getChildList().size() > 0){
                        createTaskAdapter = new CreateTaskAdapter(CreateTasks.this, childEntities);
                        myGridView.setAdapter(createTaskAdapter);
                    }else {
                        createTaskAdapter = new CreateTaskAdapter(CreateTasks.this, childEntities);
                        myGridView.setAdapter(createTaskAdapter);
                        ToastTool.Show(CreateTasks.this, "暂无数据", Toast.LENGTH_SHORT);
                    }
                    break;
                case 4:
                    if (saveTaskReturnEntity != null){
                        // Only a success value of "1" moves on; any other value leaves the user on
                        // this screen with no message.
                        if (saveTaskReturnEntity.getSuccess().equals("1")){
                            ToastTool.Show(CreateTasks.this, "保存成功",Toast.LENGTH_SHORT);
                            Intent in = new Intent(CreateTasks.this, AssigningTasks.class);
                            // Set before startActivity so the next screen can read it when it
                            // opens.
                            AssigningTasks.isFirst = 1;
                            startActivity(in);
                            finish();
                        }
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_tasks);
        // initView must run first because it sets classCode from the logged-in teacher, and the
        // first children request below uses that value.
        initView();
        if (NetTools.isNetworkConnected(this)){
            getTaskContentFromServer();
            getTeacherFromServer();
            getClassFromServer();
            // The first children list is requested with the fixed type "Daily", before any
            // task-type reply arrives. Later changes of task type or class request the list again.
            getChildFromServer(classCode, "Daily");
        }else {
            // With no network, the menus are still built from empty lists, so they show the
            // placeholder text and keep every code at "-1".
            initTaskMenu(null);
            initTeacherMenu(null);
            initClassMenu(null);
            ToastTool.Show(this, "网络错误", Toast.LENGTH_SHORT);
        }
    }

    public void initView(){
        backImg = (ImageView) findViewById(R.id.backImg);
        backImg.setOnClickListener(this);

        topTitleTv = (TextView) findViewById(R.id.topTitleTv);
        titleTv = (TextView) findViewById(R.id.titleTv);

        taskContentTV = (TextView) findViewById(R.id.taskContentTv);
        taskContentTV.setOnClickListener(this);
        teacherNameTv = (TextView) findViewById(R.id.teacherNameTv);
        teacherNameTv.setOnClickListener(this);
        classNameTv = (TextView) findViewById(R.id.class_name_tv);
        classNameTv.setOnClickListener(this);
        dateSelectTv = (TextView) findViewById(R.id.date_selectTv);
        dateSelectTv.setOnClickListener(this);
        saveTv = (TextView) findViewById(R.id.save_tv);
        saveTv.setOnClickListener(this);
        cb1 = (CheckBox) findViewById(R.id.cb1);
        cb1.setOnCheckedChangeListener(this);
        myScrollView = (MyScrollView) findViewById(R.id.myScrollView);
        myScrollView.setOnScrollListener(this);
        myGridView = (MyGridView) findViewById(R.id.myGridView);
        myGridView.setOnItemClickListener(this);

        // Shows only the first space-separated part of today's date string, which is also the
        // value saved later as the task's begin time.
        String[] date = StringUtils.spliteStringBySpace(DateUtils.getDateToday());
        dateSelectTv.setText(date[0]);

        classCode = Instance.getUser().getTeacherInfo().getClassCode();
        // The three selectors stay disabled until their init*Menu method finds a non-empty list.
        taskContentTV.setClickable(false);
        classNameTv.setClickable(false);
        teacherNameTv.setClickable(false);
    }

    /**
     * 从服务端获取任务内容
     */
    public void getTaskContentFromServer(){
        RequestParams params = new RequestParams("http://api.example/Item/GetItem");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        params.addBodyParameter("UserCode",Instance.getUser().getTeacherInfo().getUserCode());
        params.addBodyParameter("PassWord",Instance.getUser().getPassWord());
        params.addBodyParameter("TypeCode", "TaskType");
        // The reply is kept in activityFixationEntity and handled through message 0; on error the
        // menu is built empty so taskContentCode falls back to "-1".
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("分派任务","step one");
                Gson g = new Gson();
                activityFixationEntity = g.fromJson(result, ActivityFixationEntity.class);
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                initTaskMenu(null);
                ToastTool.Show(CreateTasks.this, "网络错误", Toast.LENGTH_SHORT);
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
     * 设置任务内容的菜单
     * @param activityFixationEntity ※任务
     */
    public void initTaskMenu(final ActivityFixationEntity activityFixationEntity){
        // Builds the display names in the same order as the entity list, so a menu position also
        // indexes the entity list. Example: with three items, choosing position 2 shows item 2's
        // content and takes item 2's ItemIndex as the code.
        taskContent = new ArrayList<>();
        if (activityFixationEntity != null && activityFixationEntity.getList() != null){
            if (activityFixationEntity.getList().size() > 0){
                taskContentTV.setClickable(true);
                int size = activityFixationEntity.getList().size();
                for (int i = 0; i < size; i ++){
                    taskContent.add(activityFixationEntity.getList().get(i).getItemContent());
                }
                // The first item becomes the default selection, so a non-empty list lets the user
                // save without opening the menu.
                this.taskContentCode = activityFixationEntity.getList().get(0).getItemIndex();
                taskContentTV.setText(taskContent.get(0));
            }else {
                taskContentTV.setClickable(false);
                taskContentTV.setText("暂无数据");
                this.taskContentCode = "-1";
            }
        }else {
            taskContentTV.setClickable(false);
            taskContentTV.setText("暂无数据");
            this.taskContentCode = "-1";
        }
        // The menu is created even for an empty list, so tapping the text view never meets a null
        // menu once this method has run.
        taskAdapter = new PopupWindowAdapter(this, taskContent);
        taskMenu = new PopMenu( CreateTasks.this, taskContent, taskAdapter);
        taskMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                taskContentTV.setText(taskContent.get(position));
                // Uses the entity passed in to this method, not the field, so the code always
                // comes from the same list the menu shows.
                taskContentCode = activityFixationEntity.getList().get(position).getItemIndex();
                getChildFromServer(classCode, taskContentCode);
                // Clears select-all because the children list is about to be replaced; if the box
                // was checked, onCheckedChanged runs with false and clears the stored selections.
                cb1.setChecked(false);
                taskMenu.dismiss();
            }
        });
    }

    /**
     * 从服务端获取老师列表
     */
    public void getTeacherFromServer(){
        RequestParams params = new RequestParams("http://api.example/Bas/GetTeacher");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        params.addBodyParameter("UserCode",Instance.getUser().getTeacherInfo().getUserCode());
        params.addBodyParameter("PassWord",Instance.getUser().getPassWord());
        // The teacher list is always asked for the logged-in teacher's own class, whatever class
        // is later picked in the class menu.
        params.addBodyParameter("ClassCode",Instance.getUser().getTeacherInfo().getClassCode());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson g = new Gson();
                teacherEntity = g.fromJson(result, TeacherEntity.class);
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                initTeacherMenu(null);
                ToastTool.Show(CreateTasks.this, "网络错误", Toast.LENGTH_SHORT);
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
     * 设置老师名字的菜单
     * @param teacherEntity ※老师
     */
    public void initTeacherMenu(final TeacherEntity teacherEntity){
        // Same pattern as initTaskMenu: the first teacher is the default, and an empty or null
        // reply sets teacherCode to "-1" and disables the selector.
        teacherContent = new ArrayList<>();
        if (teacherEntity != null && teacherEntity.getTeacherList() != null){
            if (teacherEntity.getTeacherList().size() > 0){
                teacherNameTv.setClickable(true);
                int size = teacherEntity.getTeacherList().size();
                for (int i = 0; i < size; i ++){
                    teacherContent.add(teacherEntity.getTeacherList().get(i).getTeacherName());
                }
                this.teacherCode = teacherEntity.getTeacherList().get(0).getTeacherCode();
                teacherNameTv.setText(teacherContent.get(0));
            }else {
                teacherNameTv.setClickable(false);
                teacherNameTv.setText("暂无数据");
                this.teacherCode = "-1";
            }
        }else {
            teacherNameTv.setClickable(false);
            teacherNameTv.setText("暂无数据");
            this.teacherCode = "-1";
        }
        teacherAdapter = new PopupWindowAdapter( CreateTasks.this, teacherContent);
        teacherMenu = new PopMenu(CreateTasks.this, teacherContent, teacherAdapter);
        teacherMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                teacherNameTv.setText(teacherContent.get(position));
                // Taking a teacher only changes teacherCode; the children list is not reloaded.
                teacherCode = teacherEntity.getTeacherList().get(position).getTeacherCode();
                teacherMenu.dismiss();
            }
        });
    }

    /**
     * 获取班级列表
     */
    public void getClassFromServer(){
        // Admin or post users get every class from the server. A non-admin teacher keeps the class
        // set in initView and only sees its name. Any other combination changes nothing here, so
        // the class selector stays disabled.
        if (Instance.getUser().getIsAdmin().equals("true") || Instance.getUser().getIsPost().equals("true")){
            adminGetAllClass();
        }else if (Instance.getUser().getIsAdmin().equals("false") && Instance.getUser().getIsTeacher().equals("true")){
            this.classNameTv.setText(Instance.getUser().getTeacherInfo().getClassName());
            classNameTv.setClickable(false);
        }
    }

    public void adminGetAllClass(){
        RequestParams params = new RequestParams( "http://api.example/BasClass/PostQuery");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        // This request is signed with the admin profile's user code and kind code, unlike the
        // other requests, which use the teacher profile.
        params.addBodyParameter("UserCode",Instance.getUser().getAdminInfo().getUserCode());
        params.addBodyParameter("PassWord",Instance.getUser().getPassWord());
        params.addBodyParameter("KindCode",Instance.getUser().getAdminInfo().getKindCode());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("",result);
                Gson g = new Gson();
                // The reply is a bare JSON array, so a TypeToken is needed to get a typed list
                // instead of a single object.
                classEntity = g.fromJson(result, new TypeToken<List<ClassEntity>>(){}.getType());
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                initClassMenu(null);
                ToastTool.Show(CreateTasks.this, "网络错误", Toast.LENGTH_SHORT);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                Log.i("","onFinished");
            }
        });
    }

    /**
     * 设置班级下拉列表菜单
     * @param classEntity ※班级
     */
    public void initClassMenu(final ArrayList<ClassEntity> classEntity){
        // The first class becomes classCode, replacing the teacher's own class set in initView; a
        // null or empty list sets it to "-1".
        classContent = new ArrayList<>();
        if (classEntity != null && classEntity.size()>0){
            classNameTv.setClickable(true);
            int size = classEntity.size();
            for (int i = 0; i < size; i ++){
                classContent.add(classEntity.get(i).getClassName());
            }
            this.classCode = classEntity.get(0).getClassCode();
            classNameTv.setText(classContent.get(0));
        }else {
            this.classCode = "-1";
            classNameTv.setClickable(false);
            classNameTv.setText("暂无数据");
        }
        classAdapter = new PopupWindowAdapter( CreateTasks.this, classContent);
        classMenu = new PopMenu( CreateTasks.this, classContent, classAdapter);
        classMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String _classCode = classEntity.get(position).getClassCode();
                classCode = _classCode;
                // Changing class reloads the children with the task type already chosen, so both
                // codes must be current before this call.
                getChildFromServer(classCode, taskContentCode);
                classNameTv.setText(classContent.get(position));
                classMenu.dismiss();
            }
        });
    }

    /**
     * 获取孩子，分派任务
     * @param classCode 班级编码
     * @param taskContentCode 任务类型编码
     */
    public void getChildFromServer(String classCode, String taskContentCode){
        // The parameters hide the fields of the same names, so callers decide which class and type
        // are queried. IsAssign is always sent as "1".
        RequestParams params = new RequestParams("http://api.example/Task/GetAssignChild");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        params.addBodyParameter("UserCode",Instance.getUser().getTeacherInfo().getUserCode());
        params.addBodyParameter("PassWord",Instance.getUser().getPassWord());
        params.addBodyParameter("ClassCode",classCode);
        params.addBodyParameter("TypeCode",taskContentCode);
        params.addBodyParameter("IsAssign" , "1");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson g = new Gson();
                childEntities = g.fromJson(result, ChildEntity.class);
                handler.sendEmptyMessage(3);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On error the old children list and adapter are kept; only a notice is shown.
                ToastTool.Show(CreateTasks.this, "网络错误", Toast.LENGTH_SHORT);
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
     * 保存任务
     */
    public void saveTaskData(){
        // Child codes are collected first, so they match the grid as it is at the moment of
        // saving.
        ArrayList<String> childCodes = getDataFromGridView();//获取选中孩子的编码

        SaveTaskEntity saveTaskEntity = new SaveTaskEntity();
        saveTaskEntity.setUserCode(Instance.getUser().getTeacherInfo().getUserCode());
        saveTaskEntity.setPassWord(Instance.getUser().getPassWord());
        SaveTaskEntity.TaskBean taskBean = new SaveTaskEntity.TaskBean();
        // An empty task ID is sent with every save.
        taskBean.setTaskID("");
        // The begin time is whatever text the date field holds: today's date from initView, or the
        // value picked in the date popup.
        taskBean.setBeginTime(dateSelectTv.getText().toString());
        taskBean.setTypeCode(taskContentCode);
        taskBean.setTeacherCode(teacherCode);
        taskBean.setClassCode(classCode);
        taskBean.setChildCodeList(childCodes);
        saveTaskEntity.setTask(taskBean);

        Gson g = new Gson();
        String json = g.toJson(saveTaskEntity);
        RequestParams params = new RequestParams("http://api.example/Task/SetOne");
        params.setBodyContent(json);
        params.setAsJsonContent(true);
        params.setConnectTimeout(5000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Reuses the Gson instance from the enclosing method; the parsed reply is checked
                // in handler case 4.
                saveTaskReturnEntity = g.fromJson(result, Return.class);
                handler.sendEmptyMessage(4);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The exception's text is shown directly to the user.
                ToastTool.Show(CreateTasks.this, ex.toString(), Toast.LENGTH_SHORT);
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
     * 从GridView中获取选中的孩子的编码
     * @return 选中孩子的编码列表
     */
    public ArrayList<String> getDataFromGridView(){
        // Reads each checkbox from the grid's attached child views and pairs view i with list
        // entry i. The loop runs over the number of attached views, not the size of the list.
        ArrayList<String> childCodes = new ArrayList<>();
        int itemCount = myGridView.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            CheckBox cb = (CheckBox) myGridView.getChildAt(i).findViewById(R.id.cb1);
            if (cb.isChecked()) {
                String childCode = childEntities.getChildList().get(i).getMCode();
                childCodes.add(childCode);
            }
        }
        return childCodes;
    }


    @Override
    public void onScroll(int scrollY) {
        // Above 50 pixels the heading moves into the top bar. From -49 to 50 it moves back into
        // the page. At -50 or below nothing changes. Example: 80 shows the top title, 20 clears
        // it.
        if (scrollY >50){
            topTitleTv.setText("分派任务");
            titleTv.setVisibility(View.INVISIBLE);
        }else if (scrollY > -50){
            topTitleTv.setText("");
            titleTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stores the tapped row's current checkbox state in the adapter's static map, keyed by
        // grid position, then refreshes so every row redraws from that map.
        CheckBox cb = (CheckBox) view.findViewById(R.id.cb1);
        CreateTaskAdapter.isSelected.put(position,cb.isChecked());
        createTaskAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backImg:
                finish();
                break;
            case R.id.save_tv:
                // All three codes must be chosen. The check does not look at the selected
                // children, so a save can send an empty child list.
                if (classCode.equals("-1") || teacherCode.equals("-1") || taskContentCode.equals("-1")){
                    ToastTool.Show(CreateTasks.this, "请选择完整的信息", Toast.LENGTH_SHORT);
                }else {
                    saveTaskData();
                }
                break;
            case R.id.taskContentTv:
                taskMenu.showAsDropDown(v);
                break;
            case R.id.teacherNameTv:
                teacherMenu.showAsDropDown(v);
                break;
            case R.id.class_name_tv:
                classMenu.showAsDropDown(v);
                break;
            case R.id.date_selectTv: //选择时间
                // The picker starts at the current time, passed as a 14-digit yyyyMMddHHmmss
                // string.
                Date date = new Date();
                DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");//设置日期格式
                popWindow = new DatePickerPopWindow(this, df.format(date));

                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Dims the window behind the popup; the dismiss listener below sets the alpha back
                // to 1.0.
                lp.alpha = 0.5f;
                getWindow().setAttributes(lp);
                popWindow.showAtLocation(findViewById(R.id.date_selectTv),
                        Gravity.CENTER,0,0);

                //pw消失时事件方法
                popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1.0f;
                        getWindow().setAttributes(lp);

                        // The picked value is copied only when the popup holds one, so dismissing
                        // without a choice keeps the previous date.
                        if (popWindow.birthday != null){
                            dateSelectTv.setText(popWindow.birthday);
                        }
                    }
                });

                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.cb1){ //全选
            // When a code is missing, the method returns with the checkbox left in its new state
            // and nothing selected or cleared.
            if (classCode.equals("-1") || taskContentCode.equals("-1") || teacherCode.equals("-1")){
                ToastTool.Show(this, "请选择完整信息！", Toast.LENGTH_SHORT);
                return;
            }
            if (childEntities!=null && childEntities.getChildList().size()>0){
                if (isChecked){
                    // Sets or clears every position from 0 to size minus 1 in the shared map, then
                    // refreshes the grid once.
                    for (int i=0;i<childEntities.getChildList().size();i++) {
                        CreateTaskAdapter.isSelected.put(i, true);
                    }
                    createTaskAdapter.notifyDataSetChanged();
                }else {
                    for (int i=0;i<childEntities.getChildList().size();i++) {
                        CreateTaskAdapter.isSelected.put(i, false);
                    }
                    createTaskAdapter.notifyDataSetChanged();
                }
            }else {
                ToastTool.Show(this, "暂无未分派任务的孩子", Toast.LENGTH_SHORT);
            }
        }
    }
}
