/*
 * Lets the user fill in and save the seventh course-creation step: a first lesson edited at the
 * top of the page, plus a list of further lessons added one empty row at a time. On creation it
 * asks the server for any lessons already saved for the shared course id. The response and the
 * save reply both reach one Handler as message 0 (fill the page) or 1 (show the save result).
 * saveStepSevenData first reads every lesson back from the views through getCourseData. It then
 * posts them with the user's credentials.
 */
package com.nordavo.administrator.childteach.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordavo.administrator.childteach.CreateCourse;
import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.adapter.StepSevenAdapter;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.entity.StepSevenPostParameter;
import com.nordavo.administrator.childteach.entity.StepSevenReturn;
import com.nordavo.administrator.childteach.entity.StepOneReturn;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.tools.ToastTool;
import com.nordavo.administrator.childteach.views.MyListView;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 创建第七步
 */

public class StepSeven extends Fragment {
    private View mView;
    private EditText sevenCourseSection;//读取到的该班课程第一节课的内容
    private TextView courseOrderTv;//课程的课次，第一节课为1，以此类推
    private TextView sevenAddCourseSection;//添加课程按钮，每点击一次，就会有一节课的机会显示在下面的listview中
    private MyListView sevenListView;//listview显示已添加的课程

    /**
     * Parsed reply of the load request; the handler's case 0 reads it to fill the page.
     */
    private StepSevenReturn stepSevenReturn;
    /**
     * Parsed reply of the save request; the save reply uses the same StepOneReturn type as step
     * one.
     */
    private StepOneReturn stepSevenSuccessEntity;
    StepSevenAdapter sevenAdapter;
    private StepSevenPostParameter sevenParameter;

    /**
     * Backing list of the adapter, one entry per extra lesson; the first lesson is kept in
     * sevenCourseSection rather than here.
     */
    ArrayList<String> courseContents;
    private int itemCount=0;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // getData is called before initView, but its reply arrives through the handler on a later
        // message, so the views are found by the time case 0 uses them.
        mView=inflater.inflate(R.layout.create_course_step_seven,container,false);
        getData();
        initView();
        return mView;
    }

    public void initView(){
        sevenCourseSection= (EditText) mView.findViewById(R.id.create_course_seven_course_ed);
        courseOrderTv= (TextView) mView.findViewById(R.id.course_oder_tv);
        sevenAddCourseSection= (TextView) mView.findViewById(R.id.create_course_seven_addCourse_tv);
        sevenListView= (MyListView) mView.findViewById(R.id.create_course_seven_listView);
        // Only builds the list and adapter when none exist yet, so a list already set up is kept.
        if(courseContents==null){
            courseContents=new ArrayList<>();
            sevenAdapter=new StepSevenAdapter(getActivity(),courseContents);
        }
        /**
         * 添加课程在下面的listView中
         */
        sevenAddCourseSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click appends one empty lesson. The listener reads the fields when clicked,
                // so after case 0 swaps in a new list and adapter, new rows go to those.
                courseContents.add("");
                sevenAdapter.notifyDataSetChanged();
                ToastTool.Show(getActivity(),"ok",0);
            }
        });

        //设置适配器
        sevenListView.setAdapter(sevenAdapter);
    }

    /**
     * 获取课次和课次内容
     */
    public void getCourseData(){
        // A new parameter object is built on every call, so ClassHourList always reflects the
        // views at the moment of saving.
        sevenParameter=new StepSevenPostParameter();
        //创建hour列表
        ArrayList<StepSevenPostParameter.Hour> hours=new ArrayList<>();
        //第一节数据获取处理
        StepSevenPostParameter.Hour hour_one=sevenParameter.new Hour();
        // substring(2) drops the label's first two characters to get the order value; a label
        // shorter than two characters throws here.
        String order=courseOrderTv.getText().toString().substring(2);
        hour_one.setHourOrder(order);
        hour_one.setHourContent(sevenCourseSection.getText().toString());
        hours.add(hour_one);
        //获取下面的列表数据
        int itemCount=sevenListView.getCount();
        // Each row is read by position with getChildAt, and its order label and content editor
        // give one Hour appended after the first lesson.
        for(int i=0;i<itemCount;i++){
            View mView=(sevenListView).getChildAt(i);
            TextView courseOder=(TextView) mView.findViewById(R.id.course_order_tv);
            EditText courseContent= (EditText) mView.findViewById(R.id.create_course_seven_item_addCourseSection_ed);
            String order1=courseOder.getText().toString().substring(2);
            StepSevenPostParameter.Hour hour=sevenParameter.new Hour();
            hour.setHourOrder(order1);
            hour.setHourContent(courseContent.getText().toString());
            hours.add(hour);
        }
        //给sevenParameter中的课次赋值
        sevenParameter.ClassHourList=hours;
    }
    /**
     * 保存第七步的数据，同步更新数据库
     */
    public void saveStepSevenData(){
        //获取本页面数据
        getCourseData();
        //与后台交互
        if(Instance.getUser()==null) return;
        // This runs only with a logged-in user; sevenParameter was filled by getCourseData just
        // above, and the inner Parameter is created from that same instance. Step is sent as "6".
        StepSevenPostParameter.Parameter sParameter=sevenParameter.new Parameter();
        sParameter.setUserCode(RoleJudgeTools.getUserCodeByRole());
        sParameter.setPassWord(Instance.getUser().getPassWord());
        sParameter.setID(CreateCourse.courseId);
        sParameter.setStep("6");

        RequestParams params=new RequestParams("http://course-api.example/CPlan/Add7");
        // The body is sent as JSON with two keys: the credential block and the full lesson list.
        params.addParameter("Parameter",sParameter);
        params.addParameter("ClassHourList",sevenParameter.ClassHourList);
        params.setAsJsonContent(true);
        final Gson g=new Gson();

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("新建课程第七步: ",result);
                // Only the parsed reply is stored here; the toast is shown by the handler's case
                // 1.
                stepSevenSuccessEntity=g.fromJson(result,StepOneReturn.class);
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed save is only logged, so the user sees no toast in that case.
                Log.i("新建课程第七步: ","错误"+ex.toString());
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
     * 获取课程数据:step=7，填入第七步
     */
    public void getData(){
        RequestParams params=new RequestParams("http://course-api.example/CPlan/R7");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        RoleJudgeTools.setUserCode(params);
        // The password is read before the course id check, so a logged-in user is needed even when
        // no query is sent.
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        // With an empty course id no request is made and the page keeps its blank state.
        if(!CreateCourse.courseId.equals("")){//课程id不为空时才查询
            params.addBodyParameter("ID",CreateCourse.courseId);
            params.addBodyParameter("Step","7");//查询第几步
            params.addBodyParameter("ItemContent","0");//查询哪几项
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.i("获取已经保存到第七步成功",result);
                    Gson g=new Gson();
                    // The reply is stored and case 0 of the handler renders it.
                    stepSevenReturn=g.fromJson(result,StepSevenReturn.class);
                    handler.sendEmptyMessage(0);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.i("获取已经保存到第七步失败","错误"+ex.toString());
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }

    }

    /**
     * Built at field initialisation without a Looper argument, so it runs on the looper of the
     * thread that creates the fragment; both network callbacks hand their parsed results over
     * through it.
     */
    Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 0://渲染页面
                    if(stepSevenReturn!=null){
                        if(stepSevenReturn.getClassHourList()!=null && stepSevenReturn.getClassHourList().size()>0){
                            int size=stepSevenReturn.getClassHourList().size();
                            // Lesson 0 goes into the top editor and lessons 1 onward into the
                            // list; for example, three saved lessons give one editor text and two
                            // list rows.
                            sevenCourseSection.setText(stepSevenReturn.getClassHourList().get(0).getHourContent());

                            courseContents=new ArrayList<>();
                            for(int i=0;i<size;i++){
                                if(i!=0){
                                    courseContents.add(stepSevenReturn.getClassHourList().get(i).getHourContent());
                                }
                            }
                            // A new adapter is set because courseContents was replaced, and the
                            // old adapter still holds the previous list.
                            sevenAdapter=new StepSevenAdapter(getActivity(),courseContents);
                            sevenListView.setAdapter(sevenAdapter);
                        }else{
                            // When no lessons are saved, only the top editor is cleared and any
                            // list rows stay.
                            sevenCourseSection.setText("");
                        }
                    }
                    break;
                case 1:
                    if(stepSevenSuccessEntity!=null){
                        // The save counts as successful only when the success field equals "1";
                        // any other value, or no parsed reply, shows the failure toast.
                        if(stepSevenSuccessEntity.getSuccess().equals("1")){
                            ToastTool.Show(getActivity(),"保存成功",0);
                        }else{
                            ToastTool.Show(getActivity(),"保存失败",0);
                        }
                    }else{
                        ToastTool.Show(getActivity(),"保存失败",0);
                    }
                    break;
            }
            // Returning false leaves the message unconsumed by this callback.
            return false;
        }
    });
}
