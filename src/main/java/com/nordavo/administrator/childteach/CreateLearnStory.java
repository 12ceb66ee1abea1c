/*
 * Fetches a list of courses and lets the user pick one to open in EditLearnStory. onCreate looks
 * up the views, then posts a request with the user code, password, class code and Type "0". The
 * parsed response reaches the handler as message 0, which binds HPageList to the list and records
 * the last checked row in mPosition. The complete button sends that row's title, begin time,
 * creator name and curriculum ID to EditLearnStory and closes this screen; with no row chosen it
 * shows a toast instead.
 */
package com.nordavo.administrator.childteach;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordavo.administrator.childteach.adapter.CreateLearnStoryAdapter;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.entity.Noknotcourse_entity;
import com.nordavo.administrator.childteach.interfaces.OnCheckBoxCheckedListener;
import com.nordavo.administrator.childteach.tools.ToastTool;
import com.nordavo.administrator.childteach.views.MyListView;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 新实操活动
 */
public class CreateLearnStory extends AppCompatActivity implements View.OnClickListener{

    private ImageView backIma;//返回键

    private TextView topTileTv;//标题
    private TextView completeTv;//完成
    private TextView secondTv;//第二行
    private MyListView listView;

    private TextView classNameTv;//班级
    private TextView stuNameTv;//学生姓名

    private CreateLearnStoryAdapter createLearnStoryAdapter;

    private Noknotcourse_entity noknotcourse_entity;

    /**
     * -1 means no row is chosen; only a checkbox check sets it. Unchecking leaves it unchanged, so
     * it holds the last row checked.
     */
    private int mPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_learn_story);
        initView();
        getPageList();
    }

    public void initView(){
        backIma= (ImageView) findViewById(R.id.back_img);
        backIma.setOnClickListener(this);
        topTileTv= (TextView) findViewById(R.id.top_title_tv);
        completeTv = (TextView) findViewById(R.id.complete_tv);
        completeTv.setOnClickListener(this);
        secondTv= (TextView) findViewById(R.id.second_title_tv);
        classNameTv= (TextView) findViewById(R.id.class_tv);
        stuNameTv= (TextView) findViewById(R.id.stu_name_tv);
        listView = (MyListView) findViewById(R.id.listView);
    }

    public void getPageList(){
        // Sends a JSON POST with a 5-second connect timeout.
        RequestParams params = new RequestParams("http://server.example/CPlan/HPage");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        // The user code comes from teacher info when getIsTeacher is non-null, and from admin info
        // otherwise.
        if(Instance.getUser().getIsTeacher()!=null){
            params.addBodyParameter("UserCode", Instance.getUser().getTeacherInfo().getUserCode());
        }else{
            params.addBodyParameter("UserCode", Instance.getUser().getAdminInfo().getUserCode());
        }
        params.addBodyParameter("PassWord",Instance.getUser().getPassWord());
        // ClassCode is always taken from teacher info, whichever branch supplied the user code.
        params.addBodyParameter("ClassCode",Instance.getUser().getTeacherInfo().getClassCode());
        params.addBodyParameter("Type","0");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("","新建课程请求未结课程："+result);
                Gson g=new Gson();
                // Parsing happens here, and the adapter is built in the handler through message 0.
                noknotcourse_entity= g.fromJson(result, Noknotcourse_entity.class);
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failure is only logged. The handler gets no message, so no adapter is set and
                // mPosition stays -1, which makes complete show the "not chosen" toast.
                Log.i("",
                        "新建课程请求未结课程："+ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                Log.i("","新建课程请求未结课程："+"onFinished");

            }
        });
    }

    Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    // A new adapter is built from HPageList each time message 0 arrives.
                    createLearnStoryAdapter=new CreateLearnStoryAdapter(CreateLearnStory.this,noknotcourse_entity.HPageList);
                    listView.setAdapter(createLearnStoryAdapter);
                    createLearnStoryAdapter.setOnCheckBoxCheckedListener(new OnCheckBoxCheckedListener() {
                        @Override
                        public void getChecked(int position) {
                            mPosition = position;
                        }

                        @Override
                        public void getUncheck(int position) {
                        }
                    });
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_img:
                finish();
                break;
            case R.id.complete_tv:
                // mPosition indexes HPageList, so it must come from the adapter built on the
                // current entity.
                if(mPosition != -1){
                    Intent in = new Intent(CreateLearnStory.this,EditLearnStory.class);
                    in.putExtra("title",noknotcourse_entity.HPageList.get(mPosition).getActivityTitle());
                    in.putExtra("date",noknotcourse_entity.HPageList.get(mPosition).getBeginTime());
                    in.putExtra("teacher",noknotcourse_entity.HPageList.get(mPosition).getCreatePName());
                    in.putExtra("id",noknotcourse_entity.HPageList.get(mPosition).getCurriculumID());
                    startActivity(in);
                    // Finishing after the start means pressing back from the edit screen does not
                    // return to this list.
                    finish();
                }else{
                    ToastTool.Show(CreateLearnStory.this,"您还没有选择！",0);
                }
                break;
        }
    }
}
