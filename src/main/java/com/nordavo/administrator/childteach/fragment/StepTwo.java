/*
 * Backs the second step of course creation: it loads that step's saved plan from the server, shows
 * an activity title and a list of goals, each holding standards, and builds the payload that saves
 * them back. onCreateView first builds a default model of one goal with one empty standard, then
 * getServiceData posts a request whose reply is parsed and passed to the handler as message 1,
 * which rebuilds the goal list. The static titleEntity and its target list back the goal adapter,
 * so each change to them here is followed by notifyDataSetChanged. onResume applies a course goal
 * or standard chosen on another screen and passed through the host activity's intent extras, and
 * onActivityResult applies a title picked in ResourceActivity. saveStepTwoData collects the edited
 * rows through getSaveData and reports the outcome through message 0.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavo.administrator.childteach.CourseTargetEditor;
import com.nordavo.administrator.childteach.CreateCourse;
import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.ResourceActivity;
import com.nordavo.administrator.childteach.adapter.StepTwoActivityGoalListViewAdapter;
import com.nordavo.administrator.childteach.adapter.StepTwoIndicatorListViewAdapter;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.entity.StandardEntity;
import com.nordavo.administrator.childteach.entity.StepOneReturn;
import com.nordavo.administrator.childteach.entity.StepTwoPostEntity;
import com.nordavo.administrator.childteach.entity.StepTwo_Entity;
import com.nordavo.administrator.childteach.entity.TargetEntity;
import com.nordavo.administrator.childteach.entity.TitleEntity;
import com.nordavo.administrator.childteach.interfaces.OnCourseTargetChangeListener;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.tools.ToastTool;
import com.nordavo.administrator.childteach.views.MyListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements OnCourseTargetChangeListener, but the model is changed through intent extras in
 * onResume rather than through getCourseTarget.
 */
public class StepTwo extends Fragment implements OnCourseTargetChangeListener {

    /**
     * Request code passed when opening ResourceActivity, and the case value that onActivityResult
     * switches on.
     */
    public static final int STEP_TWO_TO_ACTIVITY_TITLE_REQUEST_CODE = 1;

    private View mView;
    /**
     * Static, so a single adapter is shared by every instance of this class; it is built over
     * titleEntity's target list.
     */
    public static StepTwoActivityGoalListViewAdapter stepTwoActivityGoalListViewAdapter;
    private TextView indicatorTv, addActivityGoalTv, addIndicatorTv;
    private EditText activityTitleEd, activityGoalEd;
    private MyListView activityGoalLv, indicatorLv;

    private StepTwoIndicatorListViewAdapter stepTwoIndicatorListViewAdapter;
    private ArrayList<Integer> activityGoalItem, indicatorItem;
    /**
     * activityGoalsCount counts Add-goal clicks, and each new count is appended to
     * activityGoalItem, so three clicks give [1, 2, 3].
     */
    private int activityGoalsCount=0, indicatorCount=0;

    private CourseTargetEditor courseTargetEditor;
    /**
     * Static and replaced by every initView call, so it holds the model of the most recently
     * created view; it owns the goal list, and each goal owns its standards.
     */
    public static TitleEntity titleEntity; //二级页面的标题直接添加到titleEntity里面然后上传到服务器
    public  TargetEntity targetEntity; //二级页面的教学“目标”实体
    public  StandardEntity standardEntity; //二级页面的教学“标准”实体
    /**
     * The list that initView stores in titleEntity; the add-goal click and the server load both
     * append to this same object.
     */
    public  List<TargetEntity> targetList; //二级页面目标集合实体
    public  List<StandardEntity> standardList; //二级页面的标准集合实体

    public StepTwo_Entity stepTwo_entity; //第二步的数据实体
    private StepOneReturn stepOneReturn; //保存第二步数据返回的实体
    public static int type=-1;

    /**
     * Created with the fragment, so messages run on that thread's Looper. Message 0 reports a
     * save, and message 1 loads fetched data. Returning false lets Handler's own handleMessage run
     * as well, and by default it does nothing.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Success is the string "1". A null stepOneReturn, as when Gson parses an
                    // empty reply, is shown as a failure.
                    if (stepOneReturn != null && stepOneReturn.getSuccess().equals("1")) {
                        ToastTool.Show(getActivity(),"保存成功",Toast.LENGTH_SHORT);
                    } else {
                        ToastTool.Show(getActivity(),"保存失败",Toast.LENGTH_SHORT);
                    }
                    break;
                case 1:
                    //服务器有返回数据且有活动标题
                    if (stepTwo_entity.getCPlan().getActivityTitle() != null) {
                        titleEntity.setTitle(stepTwo_entity.getCPlan().getActivityTitle()); //将服务器的标题添加到标题实体
                        activityTitleEd.setText(titleEntity.getTitle());

                        // Goals are rebuilt only when the server sends at least one; otherwise the
                        // default single empty goal from initView stays.
                        if (stepTwo_entity.getCPlan().getATarget().size() != 0) {
                            // Each server goal becomes a TargetEntity that carries both its
                            // course-goal and its activity-goal name and code.
                            for (int i = 0; i < stepTwo_entity.getCPlan().getATarget().size(); i++) {
                                TargetEntity target = new TargetEntity();
                                StepTwo_Entity.CPlan.ATarget aTarget = stepTwo_entity.getCPlan().getATarget().get(i);
                                target.setcTargetName(aTarget.getCTargetName());
                                target.setcTargetCode(aTarget.getCTargetCode());
                                target.setaTargetCode(aTarget.getATargetCode());
                                target.setaTargetName(aTarget.getATargetName());
                                // A fresh standards list for each goal, so goals never share
                                // standard rows.
                                List<StandardEntity> standardList = new ArrayList<>();
                                // Each AssIndex becomes one StandardEntity. setStandard is called
                                // on every pass with the same growing list, so the goal ends up
                                // holding all of them.
                                if (aTarget.getAssIndex().size() != 0) {
                                    for (int j = 0; j < aTarget.getAssIndex().size(); j++) {
                                        StepTwo_Entity.CPlan.ATarget.AssIndex ass = aTarget.getAssIndex().get(j);
                                        StandardEntity standard = new StandardEntity();
                                        standard.setStandard(ass.getMName());
                                        standard.setStandardCode(ass.getMCode());
                                        standardList.add(standard);
                                        //把标准数据加入目标实体
                                        target.setStandard(standardList);
                                    }
                                } else if (aTarget.getAssIndex().size() == 0) {
                                    // A goal without standards still gets one empty standard,
                                    // mirroring initView's default of one standard slot per goal.
                                    StandardEntity standardEntity = new StandardEntity();
                                    standardList.add(standardEntity);
                                    target.setStandard(standardList);
                                }
                                //如果是第一项先把老数据全部清除，然后添加到集合实体里面
                                if (i == 0) {
                                    // Clearing happens only on the first server goal, which drops
                                    // the defaults; three server goals then leave exactly three
                                    // entries.
                                    targetList.removeAll(targetList);
                                }
                                targetList.add(target);
                                //将集合实体存入总的标题实体里面
                                titleEntity.setTargetEntityList(targetList);
                            }
                        }

                    }
                    // Also runs when the server plan has no title, in which case the list is
                    // unchanged.
                    stepTwoActivityGoalListViewAdapter.notifyDataSetChanged();


            }
            return false;
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before getServiceData so that titleEntity, targetList and the adapter
        // exist when the fetched data arrives.
        mView=inflater.inflate(R.layout.create_course_step_two,container,false);
        initView();
        getServiceData();
        return mView;
    }

    //读取页面传入的数据，更新对应的目标或标准
    @Override
    public void onResume() {
        super.onResume();
        // The editor screen's choice arrives as extras on the host activity's intent, not through
        // onActivityResult. A target of 1 means a course goal and 2 means a standard, and absent
        // positions read as -1.
        String ctargetName=getActivity().getIntent().getStringExtra("ctargetName");
        String cTargetCode=getActivity().getIntent().getStringExtra("cTargetCode");
        int target=getActivity().getIntent().getIntExtra("target",-1);
        int targetPosition=getActivity().getIntent().getIntExtra("targetPosition",-1);
        int standardPosition=getActivity().getIntent().getIntExtra("standardPosition",-1);
        if(target==1){ //“目标”
            // Writes the chosen course-goal name and code into the goal at targetPosition.
            if(targetPosition>=0){ // 目标的位置有效时才执行
                //讲修改的资源目标添加到总的目标实体集合里面
                titleEntity.getTargetEntityList().get(targetPosition).setcTargetName(ctargetName);
                titleEntity.getTargetEntityList().get(targetPosition).setcTargetCode(cTargetCode);
                stepTwoActivityGoalListViewAdapter.notifyDataSetChanged(); //notify一下，更新资源活动标题的adapter
            }
        }else if(target==2){//“标准”
            //目标和标准的位置都在有效范围内时才修改
            if(targetPosition>=0&&standardPosition>=0&&targetPosition< titleEntity.getTargetEntityList().size()&&standardPosition<titleEntity.getTargetEntityList().get(targetPosition).getStandard().size()){

                // Reads the text typed in that goal's row and stores it in the model before
                // notifyDataSetChanged refreshes the rows.
                EditText edit=activityGoalLv.getChildAt(targetPosition).findViewById(R.id.step_two_listview_item_activityGoalTitle_ed);
                String edittext=edit.getText().toString();
                //把编辑框中的目标内容存入目标实体
                titleEntity.getTargetEntityList().get(targetPosition).setaTargetName(edittext);
                //修改目标下面的第几个标准
                titleEntity.getTargetEntityList().get(targetPosition).getStandard().get(standardPosition).setStandard(ctargetName);
                titleEntity.getTargetEntityList().get(targetPosition).getStandard().get(standardPosition).setStandardCode(cTargetCode);
                stepTwoActivityGoalListViewAdapter.notifyDataSetChanged(); //notify一下，更新资源活动标题的adapter
            }
        }
        getActivity().getIntent().removeExtra("target"); // the editor's choice is applied once, not again on each later resume
    }

    //初始化界面
    public void initView(){
        // Builds the default model of one goal holding one empty standard; the adapter is later
        // created over this list.
        titleEntity = new TitleEntity();
        targetEntity = new TargetEntity();
        standardEntity = new StandardEntity();
        standardList = new ArrayList<>();
        standardList.add(standardEntity);
        targetEntity.setStandard(standardList);
        targetList = new ArrayList<>();
        targetList.add(targetEntity);
        titleEntity.setTargetEntityList(targetList);

        activityTitleEd= (EditText) mView.findViewById(R.id.create_course_two_activityTitle_ed);
        activityGoalEd= (EditText) mView.findViewById(R.id.create_course_two_activityGoal_ed);
        indicatorTv= (TextView) mView.findViewById(R.id.create_course_two_indicator_tv);
        addActivityGoalTv= (TextView) mView.findViewById(R.id.create_course_two_addActivityGoal_tv);
        addIndicatorTv= (TextView) mView.findViewById(R.id.create_course_two_addIndicator_tv);
        activityGoalLv= (MyListView) mView.findViewById(R.id.create_course_two_activityGoal_listView);
        indicatorItem=new ArrayList<>();
        activityGoalItem=new ArrayList<>();
        // Watches for taps on the title field's right-hand compound drawable, which is index 2 of
        // getCompoundDrawables.
        activityTitleEd.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Drawable drawable=activityTitleEd.getCompoundDrawables()[2];
                    // Without a right drawable there is nothing to hit, so the touch is left to
                    // the EditText.
                    if(drawable==null){
                        return false;
                    }
                    // Acting only on ACTION_UP opens the picker once per tap rather than on every
                    // move event.
                    if(event.getAction()!=MotionEvent.ACTION_UP){
                        return false;
                    }
                    //点击右侧图标时跳转到资源页面选择活动标题
                    int x1=activityTitleEd.getWidth()-activityTitleEd.getPaddingRight()-drawable.getIntrinsicWidth();
                    int x2=activityTitleEd.getWidth()-activityTitleEd.getPaddingRight();
                    if(event.getX()>=x1&&event.getX()<=x2){
                        Intent toResourceActivity=new Intent(getActivity(),ResourceActivity.class);
                        // Uses the fragment's own startActivityForResult, so the result comes back
                        // to this fragment's onActivityResult.
                        startActivityForResult(toResourceActivity,STEP_TWO_TO_ACTIVITY_TITLE_REQUEST_CODE);

                    }
                    // Always false, so the EditText still gets the touch and keeps its normal
                    // editing.
                    return false;
                }
            });
        stepTwoActivityGoalListViewAdapter =new StepTwoActivityGoalListViewAdapter(getActivity(),titleEntity.getTargetEntityList());
        addActivityGoalTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Appends a goal with one empty standard, the same shape as the default, then
                // refreshes the list.
                activityGoalsCount++;
                TargetEntity target=new TargetEntity();
                StandardEntity standard=new StandardEntity();
                List<StandardEntity> standList=new ArrayList<>();
                standList.add(standard);
                target.setStandard(standList);
                targetList.add(target);
                titleEntity.setTargetEntityList(targetList);
                activityGoalItem.add(activityGoalsCount);
                stepTwoActivityGoalListViewAdapter.notifyDataSetChanged();
            }
        });
        activityGoalLv.setAdapter(stepTwoActivityGoalListViewAdapter);
    }


    /**
     *
     * @param requestCode  请求变量，用于区分页面，在一个页面跳转多个页面时使用，这里设置为1
     * @param resultCode   返回后的状态码
     * @param data         从listview的item获取的数据，该Intent为Item返回的Intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Switches on resultCode. A result equal to STEP_TWO_TO_ACTIVITY_TITLE_REQUEST_CODE
        // carries a picked title, and any other result, such as a cancel, is ignored.
        switch (resultCode){
            case STEP_TWO_TO_ACTIVITY_TITLE_REQUEST_CODE: //资源列表页面返回的resultCode
                String resource_activity_title=data.getStringExtra("resource_title");
                String titleCode=data.getStringExtra("SourceID");
                // An empty title keeps the previous title and code and only shows a reminder
                // toast.
                if(!resource_activity_title.equals("")){
                    titleEntity.setTitle(resource_activity_title); //添加到标题内容实体
                    // The SourceID is kept next to the title so getSaveData can send it while the
                    // field still shows this title.
                    titleEntity.setTitleCode(titleCode);
                    activityTitleEd.setText(resource_activity_title);
                }else {
                    ToastTool.Show(getActivity(),"您还没有选择活动标题",Toast.LENGTH_SHORT);
                }
                break;

            default:
                break;
        }


    }
    //第二步从服务器获取数据
    public void getServiceData(){
        // Posts as JSON with a 5 second connect timeout; the user code comes from RoleJudgeTools,
        // the course id comes from CreateCourse, and Step asks for step 2.
        RequestParams params=new RequestParams("http://203.0.113.10:8089/CPlan/R2");
        params.setAsJsonContent(true);
        params.setConnectTimeout(5000);
        RoleJudgeTools.setUserCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("ID",CreateCourse.courseId);
        params.addBodyParameter("ItemContent","0");
        params.addBodyParameter("Step","2");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // After parsing, message 1 makes the handler rebuild the model from
                // stepTwo_entity.
                stepTwo_entity = gson.fromJson(result, StepTwo_Entity.class); //返回数据给实体
                Log.i("TAG", "onSuccess result: "+result);
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //第二步获取已编辑好的数据
    public StepTwoPostEntity getSaveData(){
        // Builds the save request from the on-screen text combined with what titleEntity holds.
        String activityTitle=activityTitleEd.getText().toString(); //获取的标题
        StepTwoPostEntity stepTwoPostEntity=new StepTwoPostEntity();
        // Parameter and CPlan are inner classes, so each is created through an enclosing
        // StepTwoPostEntity instance.
        StepTwoPostEntity.Parameter parameter = Objects.requireNonNull(new StepTwoPostEntity()).new Parameter();
        parameter.setUserCode(RoleJudgeTools.getUserCodeByRole());
        parameter.setPassWord(Instance.getUser().getPassWord());
        parameter.setID(CreateCourse.courseId);
        parameter.setStep("1");
        // SourceID is sent only while the field still shows the title picked from resources. Once
        // the text is edited, the id is cleared to null, and an empty field leaves SourceID unset.
        if(!"".equals(activityTitle)&&activityTitle!=null&&activityTitle.equals(titleEntity.getTitle())){
            parameter.setSourceID(titleEntity.getTitleCode());
        }else if(!"".equals(activityTitle)&&activityTitle!=null&&!activityTitle.equals(titleEntity.getTitle())){
            parameter.setSourceID(null);
        }

        stepTwoPostEntity.setParameter(parameter);
        StepTwoPostEntity.CPlan plans = Objects.requireNonNull(new StepTwoPostEntity()).new CPlan();
        plans.setActivityTitle(activityTitle);
        //目标和目标原始代码由目标实体获取
        ArrayList<StepTwoPostEntity.CPlan.ATarget> targets=new ArrayList<>();
        // Goals are read row by row: child view i of the list is paired with model entry i for its
        // typed text.
        int count2= activityGoalLv.getChildCount();

        for(int i=0;i<count2;i++){
            StepTwoPostEntity.CPlan.ATarget target = Objects.requireNonNull(stepTwoPostEntity.new CPlan()).new ATarget(); //创建目标实体
            EditText edit=activityGoalLv.getChildAt(i).findViewById(R.id.step_two_listview_item_activityGoalTitle_ed);
            String edittext=edit.getText().toString(); //当前填写的目标的具体内容

            TargetEntity tarEntity=titleEntity.getTargetEntityList().get(i);
            String targetName=tarEntity.getaTargetName(); //获取服务器保存的内容
            String aTarCode=tarEntity.getaTargetCode();
            String cTarcode=tarEntity.getcTargetCode();
            List<StandardEntity> standList=tarEntity.getStandard();
            ArrayList<String> asscode=new ArrayList<>();
            // Three cases decide what identifies a goal: a course-goal code comes first, then an
            // existing activity-goal code, and otherwise the typed text alone.
            if(cTarcode!=null&&!"".equals(cTarcode)){ //情况1，操作“目标引用”栏目时
                //如果cTarcode不为null且不为“”
                //这则说明修改了课程目标
                target.setCTargetCode(cTarcode);//把课程目标代码添加到实体
                // Each case sends the codes of all the goal's standards in list order, including
                // the code of an unfilled placeholder standard.
                for(int j=0;j<standList.size();j++){
                    asscode.add(standList.get(j).getStandardCode());
                }
                target.setAssCode(asscode);
            }else if((cTarcode==null||"".equals(cTarcode))&&aTarCode!=null&&!"".equals(aTarCode)){ //情况2，操作“目标细化”栏目时
                //如果cTarcode为null或“”且aTarCode不为null且不为“”
                //这则说明修改课程目标为空
                if(edittext!=null&&edittext.equals(targetName)){
                    //这则说明直接在编辑目标细化内容
                    target.setATargetCode(tarEntity.getaTargetCode()); //设置目标代码和目标名称
                    target.setATargetName(tarEntity.getaTargetName());
                }else if(edittext!=null&&!"".equals(edittext)&&!edittext.equals(targetName)){
                    //这则说明编辑框已填写数据,且目标内容与要填写的内容不相同
                    target.setATargetName(edittext); //设置目标名称
                    target.setATargetCode(null); //设置目标原始代码为null
                }
                for(int j=0;j<standList.size();j++){
                    asscode.add(standList.get(j).getStandardCode());
                }
                target.setAssCode(asscode);
            }else if((cTarcode==null||"".equals(cTarcode))&&(aTarCode==null||"".equals(aTarCode))){ //情况3，直接在目标输入栏输入内容时
                // Case 3 sends whatever is typed, even an empty string, with no goal code.
                target.setATargetName(edittext); //设置目标名称
                for(int j=0;j<standList.size();j++){
                    asscode.add(standList.get(j).getStandardCode());
                }
                target.setAssCode(asscode);
            }

          // Every row adds a target, even when no case set its fields.
          targets.add(target);
        }
        plans.setATarget(targets);
        stepTwoPostEntity.setCPlan(plans);
        return stepTwoPostEntity;
    }

    //第二步保存并且发给服务器
    public void saveStepTwoData(){
        // Unlike getServiceData, the whole request, credentials included, is serialized by Gson
        // into the JSON body.
        StepTwoPostEntity stepTwoPostEntity = getSaveData();
        RequestParams params=new RequestParams("http://203.0.113.10:8089/CPlan/Add2");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        Gson gson=new Gson();
        String paraJson = gson.toJson(stepTwoPostEntity);
        params.setBodyContent(paraJson);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                  Gson g=new Gson();
                  // The reply is parsed into StepOneReturn, and message 0 shows a success or
                  // failure toast.
                  stepOneReturn = g.fromJson(result, StepOneReturn.class);
                  handler.sendEmptyMessage(0);
                  Log.i("TAG", "保存第二步成功:"+result);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                // Network failures are only logged, since message 0 is sent only from onSuccess.
                Log.i("保存第二步失败", ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void getCourseTarget(String CTargetName, String CtargetCode) {
        // Only logs and toasts the received code and name; the model is left unchanged.
        Log.i("TAG", "getCourseTarget: "+CtargetCode+"---"+CTargetName);
        ToastTool.Show(getActivity(),CTargetName+CtargetCode,Toast.LENGTH_SHORT);
    }

}
