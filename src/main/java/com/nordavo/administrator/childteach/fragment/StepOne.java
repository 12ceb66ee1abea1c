/*
 * Runs the first step of creating a course, where the user enters a theme title, a main concept, a
 * stage, an order and a type. onCreateView builds the fixed 1 to 9 order menu and, when online,
 * posts three requests: stage options, type options and any step data saved earlier. Each xUtils
 * callback stores its parsed response in a field and sends a message code to the handler, which
 * builds the matching menu or fills the views. saveStepOne posts the current values, and the
 * returned ID is written into CreateCourse.courseId. Tapping the icon at the right of the title
 * field opens ActivityTitle, whose result fills the title and themeAid.
 */
package com.nordavo.administrator.childteach.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavo.administrator.childteach.ActivityTitle;
import com.nordavo.administrator.childteach.CreateCourse;
import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.entity.ActivityFixationEntity;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.entity.StepOneGetEntity;
import com.nordavo.administrator.childteach.entity.StepOnePostParameter;
import com.nordavo.administrator.childteach.entity.StepOneReturn;
import com.nordavo.administrator.childteach.tools.NetTools;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.tools.ToastTool;
import com.nordavo.administrator.childteach.views.PopMenu;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * StepOne  新建课程第一步输入的信息
 */
public class StepOne extends Fragment implements View.OnClickListener,View.OnTouchListener {
    /**
     * Root of the inflated layout; initView looks up every widget in it, so it has to run after
     * the inflate in onCreateView.
     */
    private View mView;
    //活动标题
    private EditText themeActivityTv;
    //主要概念
    private EditText mainConceptTv;
    //活动步骤
    private TextView activityStateTv;
    //活动顺序
    private TextView activitySequenceTv;
    //活动种类
    private TextView activityKindTv;
    /**
     * The stage and type menus stay null until the handler builds them from a response, which is
     * why onClick checks them for null; the sequence menu is built synchronously in onCreateView.
     */
    private PopMenu statePopMenu,sequencePopMenu,typePopMenu;
    private ArrayList<String>stateContents,sequenceContents,typeContents;
    private PopupWindowAdapter stateAdapter,sequenceAdapter,typeAdapter;
    /**
     * These hold the ItemIndex of each chosen option, not its displayed text, and saveStepOne
     * sends them as they are. They start empty, so a save made before a menu loads sends "".
     */
    private String mActivityState="",mActivityOrder="",mActivityType="";
    /**
     * Id of the chosen theme activity, set either from the ActivityTitle result or from previously
     * saved step data.
     */
    private String themeAid="";
    /**
     * Stage options response, written on the request callback and read by handler case 1.
     */
    private ActivityFixationEntity activityFixationEntity;
    /**
     * Type options response, written on the request callback and read by handler case 2.
     */
    private ActivityFixationEntity activityFixationEntity1;
    private StepOneReturn stepOneReturn;
    private StepOneGetEntity stepOneGetEntity;
    /**
     * onActivityResult does not compare against this code; it switches only on resultCode.
     */
    public static final int STEP_ONE_TO_ACTIVITY_TITLE_REQUEST_CODE = 0;
    /**
     * Both fields are public static, so their values outlive any one fragment instance; this class
     * assigns courseTitle but never courseId.
     */
    public static String courseId;
    public static String courseTitle;
    /**
     * Created with only a callback, the handler binds to the looper of the thread that constructs
     * the fragment. Message codes: 0 is the save result, 1 the stage options, 2 the type options
     * and 3 the saved step data.
     */
    Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    // Success is the string "1". The returned ID goes into CreateCourse.courseId,
                    // and saveStepOne reads it back as the Parameter ID on the next save.
                    if(stepOneReturn!=null&&stepOneReturn.getSuccess().equals("1")){
                        ToastTool.Show(getActivity(), "保存成功", Toast.LENGTH_SHORT);
                        CreateCourse.courseId=stepOneReturn.getID();
                    }else {
                        ToastTool.Show(getActivity(), "保存失败", Toast.LENGTH_SHORT);
                    }
                    break;
                case 1:
                    initActivityStateMenu(activityFixationEntity);
                    break;
                case 2:
                    initActivityTypeMenu(activityFixationEntity1);
                    break;
                case 3:
                    setDataForView(stepOneGetEntity);
                    break;
            }
            return false;
        }
    });

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        mView= inflater.inflate(R.layout.create_course_step_one,container,false);
        initView();
        // The order menu needs no server data, so it is built before the network check.
        initActivitySquence();
        if (NetTools.isNetworkConnected(getActivity())) {
            getActivityState();
            getActivityType();
            getData();
        }else {
            // Offline, both menus are built from null, which leaves a single "暂无数据" entry and a
            // non-clickable field.
            initActivityStateMenu(null);
            initActivityTypeMenu(null);
            NetTools.connectionIsOff(getActivity());
        }
        return mView;
    }

    /**
     * View初始化 输入框黏贴上点击监听以及下拉框点击监听
     */
    public void initView(){
        themeActivityTv=(EditText)mView.findViewById(R.id.create_coursed_one_search_ed);
        // Only the title field gets the touch listener, which detects taps on its right-hand icon.
        themeActivityTv.setOnTouchListener(this);
        mainConceptTv=(EditText)mView.findViewById(R.id.create_course_one_mainConcept_ed);
        activityStateTv=(TextView)mView.findViewById(R.id.create_course_activity_section_ed);
        activitySequenceTv=(TextView)mView.findViewById(R.id.create_course_activity_sequence_ed);
        activityKindTv=(TextView)mView.findViewById(R.id.create_course_activity_kinds_ed);
        activityStateTv.setOnClickListener(this);
        activitySequenceTv.setOnClickListener(this);
        activityKindTv.setOnClickListener(this);

    }

    /**
     * 保存第一步的数据
     * courseId  课程Id  activityType 活动类型
     * userCode 用户账号
     * passWord 用户密码
     * classCode 班级编号
     * themeATitle 主题标题
     * mainConcept 活动的主要概念
     * activityStage 活动的阶段 在本地的定义为 mActivityState
     * activityOrder 在整个课程安排下的第几个活动
     * courseTitle  课程标题
     */
    public void saveStepOne(){
        String Id=CreateCourse.courseId;
        String userCode= RoleJudgeTools.getUserCodeByRole() ;
        String passWord=Instance.getUser().getPassWord();
        String classCode= CreateCourse.classCode;
        String themeATitle=themeActivityTv.getText().toString();
        String mainConcept=mainConceptTv.getText().toString();
        String activityStage=mActivityState;
        String activityOrder=mActivityOrder;
        // courseTitle is updated from the field before the request goes out, whether or not the
        // save later succeeds.
        courseTitle=themeActivityTv.getText().toString();
        StepOnePostParameter stepOnePostParameter=new StepOnePostParameter();
        // Parameter and CPlan are inner classes, so they need an outer StepOnePostParameter
        // instance to be created.
        StepOnePostParameter.Parameter parameter=stepOnePostParameter.new Parameter();
        StepOnePostParameter.CPlan cPlan=stepOnePostParameter.new CPlan();
        parameter.setUserCode(userCode);
        parameter.setPassWord(passWord);
        parameter.setID(Id);
        cPlan.setClassCode(CreateCourse.classCode);
        cPlan.setThemeAID(themeAid);
        cPlan.setThemeATitle(themeATitle);
        cPlan.setMainConcept(mainConcept);
        cPlan.setActivityStage(activityStage);  //cPlan 活动阶段
        cPlan.setActivityOrder(activityOrder);//活动顺序
        cPlan.setActivityType(mActivityType);//活动种类
        cPlan.setClassCode(classCode);
        // The body is sent as JSON holding two objects: Parameter carries the credentials and
        // course id, and CPlan carries the step fields.
        RequestParams params=new RequestParams("http://server.example/CPlan/Add1");
        params.setConnectTimeout(5000);
        params.addParameter("Parameter",parameter);
        params.addParameter("CPlan",cPlan);
        params.setAsJsonContent(true);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("新建课程第一步保存",result);
                Gson g=new Gson();
                // Parsing happens on the callback; if the result is null, handler case 0 takes the
                // failure branch and shows "保存失败".
                stepOneReturn= g.fromJson(result,StepOneReturn.class);
                Message msg=new Message();
                msg.what=0;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Save errors are only logged; the user sees no toast on this path.
                Log.i("新建课程第一步保存",ex.toString());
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
     * 获取活动步骤的选项
     * userCode  用户账号
     * passWord 用户密码
     * TypeCode 类型的名称  例如"ActivityStage"
     */
    public void getActivityState(){
        RequestParams params=new RequestParams("http://server.example/Item/GetItem");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        // RoleJudgeTools.setUserCode adds the user code parameter to the request.
        RoleJudgeTools.setUserCode(params);
        params.addBodyParameter("PassWord",Instance.getUser().getPassWord());
        // The same endpoint serves several option lists; TypeCode chooses which one, and
        // getActivityType asks for "ActivityType".
        params.addBodyParameter("TypeCode","ActivityStage");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson g=new Gson();
                activityFixationEntity= g.fromJson(result,ActivityFixationEntity.class);
                // The message is sent before the success check, so every response rebuilds the
                // menu, a failed one included.
                handler.sendEmptyMessage(1);
                //请求未成功时重新请求
                if(activityFixationEntity.getReturn().getSuccess().equals("0")){
                    getActivityState();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A null field makes handler case 1 build the placeholder menu.
                activityFixationEntity=null;
                handler.sendEmptyMessage(1);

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
     * The parameter shadows the field of the same name, and the click listener captures this
     * argument.
     */
    public void initActivityStateMenu(final ActivityFixationEntity activityFixationEntity){
        // A fresh list on each call means a rebuild replaces the previous menu's contents
        // entirely.
        stateContents=new ArrayList<>();
        //对回传的数据进行处理
        if(activityFixationEntity!=null&&activityFixationEntity.getList()!=null){
            if(activityFixationEntity.getList().size()>0){
                activityStateTv.setClickable(true);
                // The first option is preselected. For example, with items ("A","3") and
                // ("B","5"), the field shows "A" and mActivityState becomes "3".
                activityStateTv.setText(activityFixationEntity.getList().get(0).getItemContent());
                mActivityState=activityFixationEntity.getList().get(0).getItemIndex();
                int size=activityFixationEntity.getList().size();
                for (int i=0;i<size;i++){
                    stateContents.add(activityFixationEntity.getList().get(i).getItemContent());
                }
            }else {
                activityStateTv.setClickable(false);
                stateContents.add("暂无数据");
            }
        }else {
            activityStateTv.setClickable(false);
            stateContents.add("暂无数据");
        }

        // The list always holds at least one entry, either the first option or the placeholder, so
        // index 0 exists.
        activityStateTv.setText(stateContents.get(0));
        stateAdapter=new PopupWindowAdapter(getActivity(),stateContents);
        // Contents are added in list order, so a clicked position indexes the same item in
        // getList() when its ItemIndex is read.
        statePopMenu=new PopMenu(getActivity(),stateContents,stateAdapter);
        statePopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no data, a click changes nothing except clearing clickability.
                if(activityFixationEntity!=null&&activityFixationEntity.getList()!=null){
                    if(activityFixationEntity.getList().size()>0){
                        activityStateTv.setText(stateContents.get(position));
                        mActivityState=activityFixationEntity.getList().get(position).getItemIndex();
                    }
                }else {
                    activityStateTv.setClickable(false);
                }
                // The popup is dismissed for every click, data or no data.
                statePopMenu.dismiss();
            }
        });
    }
    /**
     * 获取活动类型的选项
     * userCode  用户账号
     * passWord 用户密码
     * TypeCode 类型的名称  例如"ActivityType"
     */
    public void getActivityType(){
        RequestParams params=new RequestParams("http://server.example/Item/GetItem");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        // The request is built the same way as in getActivityState, differing only in the TypeCode
        // value.
        RoleJudgeTools.setUserCode(params);
        params.addBodyParameter("PassWord",Instance.getUser().getPassWord());
        params.addBodyParameter("TypeCode","ActivityType");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("请求活动类型固定项成功","step one");
                Gson g=new Gson();
                activityFixationEntity1= g.fromJson(result,ActivityFixationEntity.class);
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(2);
                activityFixationEntity1=null;
                Log.i("活动类型加载失败",ex.toString());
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
     * Builds the type menu the same way initActivityStateMenu builds the stage menu, storing the
     * chosen ItemIndex in mActivityType.
     */
    public void initActivityTypeMenu(final ActivityFixationEntity activityFixationEntity){
        typeContents=new ArrayList<>();
        //对回传的数据进行处理
        if(activityFixationEntity!=null&&activityFixationEntity.getList()!=null){
            if(activityFixationEntity.getList().size()>0){
                // setClickable(false) in the other branches stops onClick from firing, so the
                // placeholder menu cannot be opened.
                activityKindTv.setClickable(true);
                activityKindTv.setText(activityFixationEntity.getList().get(0).getItemContent());
                mActivityType=activityFixationEntity.getList().get(0).getItemIndex();
                int size=activityFixationEntity.getList().size();
                for (int i=0;i<size;i++){
                    typeContents.add(activityFixationEntity.getList().get(i).getItemContent());
                }
            }else {
                activityKindTv.setClickable(false);
                typeContents.add("暂无数据");
            }
        }else {
            activityKindTv.setClickable(false);
            typeContents.add("暂无数据");
        }

        // Index 0 is always present because each branch adds at least one entry.
        activityKindTv.setText(typeContents.get(0));
        typeAdapter=new PopupWindowAdapter(getActivity(),typeContents);
        typePopMenu=new PopMenu(getActivity(),stateContents,typeAdapter);
        typePopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                activityKindTv.setText(typeContents.get(position));
                // The position maps directly into getList(), because typeContents was filled in
                // the same order.
                mActivityType=activityFixationEntity.getList().get(position).getItemIndex();
                typePopMenu.dismiss();
            }
        });
    }
    /**
     * 创建活动顺序的弹出框（1到9）
     */
    public void initActivitySquence(){
        // Entries are the strings "1" to "9". A click at position p stores order p+1, so position
        // 0 gives "1" and position 8 gives "9".
        sequenceContents=new ArrayList<>();
        for (int i=1;i<10;i++){
            sequenceContents.add(""+i);
        }
        sequenceAdapter=new PopupWindowAdapter(getActivity(),sequenceContents);
        sequencePopMenu=new PopMenu(getActivity(),sequenceContents,sequenceAdapter);
        sequencePopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                activitySequenceTv.setText(String.valueOf(position+1));
                mActivityOrder=""+(position+1);
                sequencePopMenu.dismiss();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch runs when the result code is 0; requestCode is not checked.
        switch (resultCode){
            case 0:
                // An empty title keeps the current text and shows a toast instead.
                if(!data.getStringExtra("title").equals("")){
                    themeActivityTv.setText(data.getStringExtra("title"));
                }else {
                    ToastTool.Show(getActivity(),"您还没有选择主题活动",Toast.LENGTH_SHORT);
                }
                // themeAid is overwritten only by a non-empty value, so an earlier id survives an
                // empty result.
                if(!data.getStringExtra("themeAid").equals("")){
                    themeAid=data.getStringExtra("themeAid");
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.create_course_activity_section_ed:
                if (statePopMenu != null) {
                    statePopMenu.showAsDropDown(v);
                }
                break;
            case R.id.create_course_activity_sequence_ed:
                // No null check is needed here, because onCreateView always builds the sequence
                // menu before clicks can arrive.
                sequencePopMenu.showAsDropDown(v);
                break;
            case R.id.create_course_activity_kinds_ed:
                if (typePopMenu != null) {
                    typePopMenu.showAsDropDown(v);
                }
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //点击输入框右侧的图标时跳转选择主题活动
        Drawable drawable = themeActivityTv.getCompoundDrawables()[2];
        if (drawable!=null&&event.getAction()==MotionEvent.ACTION_UP){
            // The hit zone spans from the icon's left edge to the inner edge of the right padding.
            // For example, with width 600, padding 20 and icon 48, taps between x 532 and 580 open
            // ActivityTitle.
            int x1=themeActivityTv.getWidth()-themeActivityTv.getPaddingRight()-drawable.getIntrinsicWidth();
            int x2=themeActivityTv.getWidth()-themeActivityTv.getPaddingRight();
            if ((event.getX()>=x1)&&(event.getX()<=x2)){
                Intent toActivityTitle=new Intent(getActivity(),ActivityTitle.class);
                startActivityForResult(toActivityTitle,STEP_ONE_TO_ACTIVITY_TITLE_REQUEST_CODE);
            }
        }

        // Returning false lets the EditText still handle the touch itself for focus and cursor
        // placement.
        return false;
    }
    /**
     *  getData   新建课程第一步 获取回传的数据
     *  courseId  课程Id
     *  userCode 用户账号
     *  passWord 用户密码
     *
     */
    public void getData(){
        RequestParams params=new RequestParams("http://server.example/CPlan/R1");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        RoleJudgeTools.setUserCode(params);
        params.addBodyParameter("PassWord",Instance.getUser().getPassWord());
        // The course id comes from CreateCourse, and Step "1" asks the server for this step's
        // saved fields.
        params.addBodyParameter("ID", CreateCourse.courseId);
        Log.i("id------", CreateCourse.courseId);
        params.addBodyParameter("Step","1");
        params.addBodyParameter("ItemContent","0");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson g=new Gson();
                stepOneGetEntity=g.fromJson(result,StepOneGetEntity.class);
                // The parse result goes to handler case 3, which fills the views.
                handler.sendEmptyMessage(3);
                Log.i("获取第一步保存的数据成功",result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure nothing is shown, and the fields keep their defaults.
                Log.i("获取已经保存到第一步失败",ex.toString());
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
     * Only the title, concept, themeAid, courseTitle and order are restored; stage and type keep
     * the first option their menus preselected. A response whose success is not "1" changes
     * nothing and shows no message.
     */
    public void setDataForView(StepOneGetEntity stepOneGetEntity){
        if(stepOneGetEntity!=null){
            if(stepOneGetEntity.getReturn().getSuccess().equals("1")){
                themeActivityTv.setText(stepOneGetEntity.getCPlan().getThemeATitle());
                mainConceptTv.setText(stepOneGetEntity.getCPlan().getMainConcept());
                courseTitle=stepOneGetEntity.getCPlan().getThemeATitle();
                themeAid=stepOneGetEntity.getCPlan().getThemeAID();
                mActivityOrder=stepOneGetEntity.getCPlan().getActivityOrder();
                // The order text is set directly, so the sequence menu keeps no record of the
                // restored choice.
                activitySequenceTv.setText(mActivityOrder);
            }
        }else {
            ToastTool.Show(getActivity(), "数据回传失败", Toast.LENGTH_SHORT);
        }

    }
}
