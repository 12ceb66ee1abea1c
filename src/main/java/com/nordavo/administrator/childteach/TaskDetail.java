/*
 * Shows the details of a single assigned task. The task id arrives in the launching Intent. When
 * the device is online, it is posted to the server together with the current user's credentials.
 * The JSON reply is parsed into taskOneEntity inside the HTTP callback. Message 0 then makes the
 * Handler fill the header text views and the list of children from that shared field. Scroll
 * events swap the title between the top bar and the page body.
 */
package com.nordavo.administrator.childteach;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavo.administrator.childteach.adapter.TaskDetailBaseAdapter;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.entity.TaskOneEntity;
import com.nordavo.administrator.childteach.tools.NetTools;
import com.nordavo.administrator.childteach.tools.StringUtils;
import com.nordavo.administrator.childteach.tools.ToastTool;
import com.nordavo.administrator.childteach.views.MyListView;
import com.nordavo.administrator.childteach.views.MyScrollView;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TaskDetail extends AppCompatActivity implements MyScrollView.OnScrollListener, View.OnClickListener {
    private ImageView backImg;
    private TextView topTitleTv;
    private TextView titleTv;
    private TextView taskContentTV;
    private TextView teacherNameTv;
    private TextView classNameTv;
    private TextView dateSelectTv;
    private MyScrollView myScrollView;
    private MyListView myListView;
    private TaskDetailBaseAdapter taskDetailBaseAdapter;
    private TaskOneEntity taskOneEntity;

    /**
     * Replaced in initView by the "taskId" Intent extra, which is null when the extra is absent,
     * so this default never reaches the request.
     */
    private String taskId = "-1";
    /**
     * Created as a field initializer while the activity is constructed on the main thread, so
     * handleMessage runs on the main looper where the views may be touched.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

                case 0:
                    // Covers both an unparsed reply and a reply with no task object; either case
                    // shows a short toast instead of filling the views.
                    if (taskOneEntity != null && taskOneEntity.getTask()!= null ) {
                        taskDetailBaseAdapter = new TaskDetailBaseAdapter(TaskDetail.this,taskOneEntity.getTask().getChildList());
                        myListView.setAdapter(taskDetailBaseAdapter);
                        taskContentTV.setText(taskOneEntity.getTask().getTypeName());
                        teacherNameTv.setText(taskOneEntity.getTask().getTeacherName());
                        classNameTv.setText(taskOneEntity.getTask().getClassName());
                        String orTime = taskOneEntity.getTask().getBeginTime();
                        // Only the first element of the split begin time is shown, so a value like
                        // "day time" displays just "day".
                        String[] str = StringUtils.spliteStringBySpace(orTime);
                        dateSelectTv.setText(str[0]);
                    }else {
                        ToastTool.Show(TaskDetail.this,"暂无已分派任务的孩子",Toast.LENGTH_SHORT);
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail);
        // Must run before the request below, because initView is where taskId is read from the
        // Intent.
        initView();

        if (NetTools.isNetworkConnected(this)) {
            getTaskDetailFromServer(taskId);
        } else {
            NetTools.connectionIsOff(this);
        }
    }

    public void initView() {

        taskId = getIntent().getStringExtra("taskId");
        backImg = (ImageView) findViewById(R.id.backImg);
        backImg.setOnClickListener(this);
        topTitleTv = (TextView) findViewById(R.id.topTitleTv);
        titleTv = (TextView) findViewById(R.id.titleTv);
        taskContentTV = (TextView) findViewById(R.id.taskContentTv);
        teacherNameTv = (TextView) findViewById(R.id.teacherNameTv);
        classNameTv = (TextView) findViewById(R.id.class_name_tv);
        dateSelectTv = (TextView) findViewById(R.id.date_selectTv);
        myScrollView = (MyScrollView) findViewById(R.id.myScrollView);
        myScrollView.setOnScrollListener(this);
        myListView = (MyListView) findViewById(R.id.myListView);

    }

    @Override
    public void onScroll(int scrollY) {

        // Past 50 pixels the title moves into the top bar. For example, scrollY 30 takes the
        // second branch and restores the body title. Values of -50 or less match neither branch
        // and leave the titles as they are.
        if (scrollY > 50) {
            topTitleTv.setText("分派任务");
            titleTv.setVisibility(View.INVISIBLE);
        } else if (scrollY > -50) {
            topTitleTv.setText("");
            titleTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The back image is the only view registered with this listener.
        switch (v.getId()) {
            case R.id.backImg:
                finish();
                break;
        }
    }

    //从服务器上获取数据
    public void getTaskDetailFromServer(String taskId) {
        RequestParams params = new RequestParams("http://tasks.example/Task/GetOne");
        // The body parameters are sent as JSON, and the connection attempt is limited to 5
        // seconds.
        params.setAsJsonContent(true);
        params.setConnectTimeout(5 * 1000);

        // UserCode comes from the first profile present, checked in order: teacher, admin, then
        // post info.
        if(Instance.getUser().getTeacherInfo() != null){
            params.addBodyParameter("UserCode", Instance.getUser().getTeacherInfo().getUserCode());
        }else if(Instance.getUser().getAdminInfo() != null){
            params.addBodyParameter("UserCode", Instance.getUser().getAdminInfo().getUserCode());
        }else{
            params.addBodyParameter("UserCode", Instance.getUser().getPostInfo().getUserCode());
        }

        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("TaskID", taskId);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("分派任务，任务详情", result);
                Gson g = new Gson();
                // Overwrites the shared entity before posting message 0, so the Handler always
                // reads the reply that was just parsed.
                taskOneEntity = g.fromJson(result, TaskOneEntity.class);
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }
}
