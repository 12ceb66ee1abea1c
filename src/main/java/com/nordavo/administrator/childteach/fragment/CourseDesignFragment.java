/*
 * Loads course plans for the signed-in teacher's class from a server and lists them, opening a
 * detail screen when a row is tapped. onCreateView casts the host activity to CourseDesign and
 * shows its progress bar. For qualifying accounts it calls getDataFromServer, which posts a JSON
 * request through xUtils. On success, Gson parses the reply into courseDesignReturn and message 0
 * goes to handler, which drops plans whose state is "100" and binds the rest to the list.
 * onItemClick reads that same courseDesignReturn, so a tap depends on a completed load.
 */
package com.nordavo.administrator.childteach.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavo.administrator.childteach.BrowseCourseDesign;
import com.nordavo.administrator.childteach.CourseDesign;
import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.adapter.CourseDesignFragmentAdapter;
import com.nordavo.administrator.childteach.entity.CourseDesignReturn;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.entity.User;
import com.nordavo.administrator.childteach.interfaces.OnClassCodeChangeListener;
import com.nordavo.administrator.childteach.interfaces.OnPlanStateChangedListener;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.tools.ToastTool;
import com.nordavo.administrator.childteach.views.MyListView;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CourseDesignFragment extends Fragment implements AdapterView.OnItemClickListener, OnClassCodeChangeListener, OnPlanStateChangedListener {

    private View mView;
    private MyListView myListView;
    private String classCode;

    private CourseDesignFragmentAdapter adapter;
    private CourseDesignReturn courseDesignReturn;
    private CourseDesign courseDesign;
    private String planState;
    /**
     * Records whether the current failure already came from the one automatic retry. It is cleared
     * on success and after a second failure, so each later call sequence gets its own single
     * retry.
     */
    private boolean retried;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.coursedesignfragment_layout, container, false);
        initView();
        // The host must be a CourseDesign; any other activity makes this cast throw a
        // ClassCastException. Its mProgressBar is shown and hidden directly from here and from the
        // callbacks.
        courseDesign = (CourseDesign) getActivity();
        courseDesign.mProgressBar.setVisibility(View.VISIBLE);
        if (Instance.getUser().getIsPost().equals("false")) {
            // A request is sent only when getIsPost is "false". A teacher who is not an admin
            // takes the first branch. A teacher who is an admin reaches the second branch, because
            // getIsPost was already checked. Both branches load the class's plans with PlanState
            // "18", and other accounts load nothing, leaving the progress bar visible.
            if (Instance.getUser().getIsTeacher().equals("true") && Instance.getUser()
                    .getIsAdmin().equals("false")) {
                classCode = Instance.getUser().getTeacherInfo().getClassCode();
                getDataFromServer(classCode, "18");
            } else if (Instance.getUser().getIsTeacher().equals("true") && Instance.getUser()
                    .getIsPost().equals("false")) {
                classCode = Instance.getUser().getTeacherInfo().getClassCode();
                getDataFromServer(classCode, "18");
            }
        }
        // The fragment registers itself for plan-state and class-code changes only after the first
        // request has been started.
        CourseDesign activity = (CourseDesign) getActivity();
        activity.setOnPlanStateChangedListener(this);
        activity.setOnClassCodeChangeListener(this);
        return mView;
    }

    public void initView() {
        myListView = (MyListView) mView.findViewById(R.id.course_design_fragment_listView);
        myListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //创建意图
        Intent intent = new Intent(getActivity(), BrowseCourseDesign.class);
        // position indexes HPageList directly. This matches the visible row because handler
        // removes filtered plans from that same list in place before giving it to the adapter.
        intent.putExtra("id", courseDesignReturn.getHPageList().get(position).getCurriculumID());
        startActivity(intent);
    }

    public void getDataFromServer(final String classCode, final String planState) {

        User mUser = Instance.getUser();
        RequestParams requestParams = new RequestParams("https://api.example/CPlan/HPage");
        requestParams.setAsJsonContent(true);//指定json传递
        //设置连接超时时间
        requestParams.setConnectTimeout(2000);
        RoleJudgeTools.setUserCode(requestParams);
        requestParams.addBodyParameter("PassWord", mUser.getPassWord());// 传递本地保存的密码
        requestParams.addBodyParameter("ClassCode", classCode);
        requestParams.addBodyParameter("PlanState", planState);
        requestParams.addBodyParameter("Type", "0");


        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // Clearing the flag on success means a later failure gets a fresh retry.
                retried = false;
                courseDesignReturn = gson.fromJson(result, CourseDesignReturn.class);
                // The progress bar is hidden both here and in handler, so it ends hidden whichever
                // runs first.
                handler.sendEmptyMessage(0);
                //关闭进度条
                courseDesign.mProgressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                courseDesign.mProgressBar.setVisibility(View.INVISIBLE);
                //再申请一次
                if (!retried) {
                    retried = true;
                    getDataFromServer(classCode, planState);
                } else {
                    retried = false;
                }
                Log.i("TAG", "onError: "+ex);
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
     * Handler(Callback) uses the looper of the thread that constructs the fragment, because this
     * field is initialised during construction.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    courseDesign.mProgressBar.setVisibility(View.INVISIBLE);
                    if (courseDesignReturn.getHPageList() != null && courseDesignReturn.getHPageList().size() > 0) {
                        ArrayList<CourseDesignReturn.Course> courses = courseDesignReturn.getHPageList();
                        int size = courseDesignReturn.getHPageList().size();
                        // The loop walks backwards so that removing index i does not shift items
                        // not yet visited. For example, with states "100", "18", "100" it removes
                        // index 2, keeps index 1 and removes index 0, leaving one plan.
                        for (int i = size - 1; i >= 0; i--) {
                            if (courses.get(i).getPlanState().equals("100")) {
                                courses.remove(i);
                            }
                        }
                        adapter = new CourseDesignFragmentAdapter(getActivity(), courseDesignReturn.getHPageList());
                        myListView.setAdapter(adapter);
                    } else {
                        // This branch runs only when HPageList is null or empty, and the adapter
                        // gets null. If every plan was filtered out above, the list is empty but
                        // was non-null, so the first branch binds it and no toast appears.
                        adapter = new CourseDesignFragmentAdapter(getActivity(), null);
                        myListView.setAdapter(adapter);
                        ToastTool.Show(getActivity(), "暂无数据", Toast.LENGTH_SHORT);
                    }
                    break;
            }
            // Returning false lets Handler.handleMessage run after this callback; by default it
            // does nothing.
            return false;
        }
    });

    @Override
    public void planStateChanged(String planState) {
    }

    @Override
    public void classCodeChanged(String classCode) {
    }


}
