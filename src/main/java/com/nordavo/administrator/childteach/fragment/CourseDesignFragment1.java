/*
 * Loads a list of course plans from a server for a class code and plan state, shows them in a
 * list, and opens a detail screen for a tapped row. When created, the fragment inflates its
 * layout, registers itself with the host DirectorApproval activity for plan-state and class-code
 * changes, and sends a first request with state "18". Each request posts a JSON body, and the
 * response is parsed with Gson into courseDesignReturn. A Handler message then rebuilds the list
 * adapter. The planState field keeps the last chosen state so that a later class-code change can
 * send it again.
 */
package com.nordavo.administrator.childteach.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavo.administrator.childteach.DirectorApproval;
import com.nordavo.administrator.childteach.DirectorCheck;
import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.adapter.CourseDesignFragmentAdapter1;
import com.nordavo.administrator.childteach.entity.CourseDesignReturn;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.entity.User;
import com.nordavo.administrator.childteach.interfaces.OnClassCodeChangeListener;
import com.nordavo.administrator.childteach.interfaces.OnPlanStateChangedListener;
import com.nordavo.administrator.childteach.tools.ToastTool;
import com.nordavo.administrator.childteach.views.MyListView;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CourseDesignFragment1 extends Fragment implements AdapterView.OnItemClickListener, OnPlanStateChangedListener, OnClassCodeChangeListener {

    private View mView;
    private MyListView myListView;

    private CourseDesignFragmentAdapter1 adapter;
    private CourseDesignReturn courseDesignReturn;
    /**
     * Starts at the same value as the first request in onCreateView, so a class-code change that
     * comes before any plan-state change asks for that state.
     */
    private String planState = "18";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.coursedesignfragment_layout, container, false);
        initView();
        getDataFromServer("18",DirectorApproval.classCode);
        return mView;
    }

    public void initView() {
        // The host must be a DirectorApproval, or this cast throws ClassCastException; mView must
        // already be inflated because findViewById below is called on it.
        DirectorApproval activity = (DirectorApproval) getActivity();
        activity.setOnPlanStateChangedListener(this);
        activity.setOnClassCodeChangeListener(this);
        myListView = (MyListView) mView.findViewById(R.id.course_design_fragment_listView);
        myListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //创建意图
        Intent intent = new Intent(getActivity(), DirectorCheck.class);
        // The position indexes the same HPageList the adapter was built from, so the row tapped
        // and the ID sent stay in step.
        intent.putExtra("id", courseDesignReturn.getHPageList().get(position).getCurriculumID());
        intent.putExtra("className", courseDesignReturn.getHPageList().get(position).getClassName());
        startActivity(intent);

    }

    /**
     * Both change listeners and onCreateView go through this method; it returns at once, and the
     * result arrives later through the callback below.
     */
    public void getDataFromServer(final String planState, final String classCode) {

        User mUser = Instance.getUser();
        RequestParams requestParams = new RequestParams("https://api.example/CPlan/HPage");
        requestParams.setAsJsonContent(true);//指定json传递
        //设置连接超时时间
        requestParams.setConnectTimeout(5000);
        requestParams.addBodyParameter("ClassCode", classCode);

        // Admin info wins when present, and post info is used only without it; with neither, a
        // toast is shown but the request is still sent, with no UserCode.
        if (Instance.getUser().getAdminInfo() == null) {
            if (Instance.getUser().getPostInfo() != null) {
                requestParams.addBodyParameter("UserCode", mUser.getPostInfo().getUserCode());
            } else {
                ToastTool.Show(getActivity(), "权限不足", Toast.LENGTH_SHORT);
            }
        } else if (Instance.getUser().getAdminInfo() != null) {
            requestParams.addBodyParameter("UserCode", mUser.getAdminInfo().getUserCode());
        } else {
            ToastTool.Show(getActivity(), "权限不足", Toast.LENGTH_SHORT);
        }
        requestParams.addBodyParameter("PlanState", planState);

        requestParams.addBodyParameter("PassWord", mUser.getPassWord());// 传递本地保存的密码
        requestParams.addBodyParameter("Type", "0");


        // The post runs asynchronously; only onSuccess updates state, while a failure just shows a
        // toast and leaves the current list as it is.
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // Each reply replaces the previous one, so later item clicks read the newest list.
                courseDesignReturn = gson.fromJson(result, CourseDesignReturn.class);
                handler.sendEmptyMessage(0);
                System.out.println("课程规划---课程规划----" + result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastTool.Show(getActivity(), "网络错误", Toast.LENGTH_SHORT);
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
     * Only message 0 is handled; a new adapter is set even for an empty list so old rows are
     * cleared, and an extra toast reports that there is no data.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (courseDesignReturn.getHPageList().size() > 0) {
                        adapter = new CourseDesignFragmentAdapter1(getActivity(), courseDesignReturn.getHPageList());
                        myListView.setAdapter(adapter);
                    } else {
                        adapter = new CourseDesignFragmentAdapter1(getActivity(), courseDesignReturn.getHPageList());
                        myListView.setAdapter(adapter);
                        ToastTool.Show(getActivity(), "暂无数据", Toast.LENGTH_SHORT);
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    public void planStateChanged(String planState) {
        // The request uses the new state before the field is updated; the class code comes from
        // the activity's static field rather than from an argument.
        getDataFromServer(planState,DirectorApproval.classCode);
        this.planState = planState;
    }

    @Override
    public void classCodeChanged(String classCode) {
        // While the stored state is "-1" no request is sent, and the toast asks the user to choose
        // a viewing type first.
        if (planState.equals("-1")) {
            ToastTool.Show(getActivity(),"请先选择观看类型",Toast.LENGTH_SHORT);
        } else {
            getDataFromServer(planState, classCode);
        }
    }

}
