/*
 * Final step of course creation: a preview button opens BrowseCourseDesign for the shared
 * CreateCourse.courseId, and a submit button posts that ID to the server. Both buttons refuse to
 * act and show an error toast while the ID is empty. The submit reply is parsed in the network
 * callback and passed to the handler with code 0, and the handler shows a success or failure
 * toast.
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavo.administrator.childteach.BrowseCourseDesign;
import com.nordavo.administrator.childteach.CreateCourse;
import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.entity.StepOneReturn;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.tools.ToastTool;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class StepNine extends Fragment implements View.OnClickListener {

    private View mView;
    private TextView nineSearch;
    private TextView submit;
    private TextView createOther;
    private StepOneReturn stepNineSuccessEntity;
    /**
     * Set from the fragment's toString(), so log lines carry this instance's description.
     */
    private String TAG = toString();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.create_course_step_nine, container, false);
        initView();
        return mView;
    }

    public void initView() {
        nineSearch = (TextView) mView.findViewById(R.id.create_course_nine_search_tv);
        nineSearch.setOnClickListener(this);
        submit = (TextView) mView.findViewById(R.id.create_course_nine_submit_tv);
        submit.setOnClickListener(this);
    }

    /**
     * Created without an explicit looper, so toasts are shown on the thread that builds the
     * fragment rather than in the network callback.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (stepNineSuccessEntity != null) {
                        // Only a success code of "1" counts as submitted; a null reply or any
                        // other code shows the failure toast.
                        if (stepNineSuccessEntity.getSuccess().equals("1")) {
                            ToastTool.Show(getActivity(), "提交成功", Toast.LENGTH_SHORT);
                        } else {
                            ToastTool.Show(getActivity(), "提交失败", Toast.LENGTH_SHORT);
                        }
                    } else {
                        ToastTool.Show(getActivity(), "提交失败", Toast.LENGTH_SHORT);
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * 提交课程
     * action=Add9
     */
    public void submitData() {
        RequestParams params = new RequestParams("http://server.example/CPlan/Add9");
        // Uses a 2 second connect timeout with a JSON body carrying the user code, password,
        // course ID and step.
        params.setConnectTimeout(2000);
        params.setAsJsonContent(true);
        RoleJudgeTools.setUserCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("ID", CreateCourse.courseId);
        params.addBodyParameter("Step", "8");

        // A single Gson instance, declared final so the anonymous callback can use it.
        final Gson g = new Gson();

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i(TAG, "Success: " + result);
                stepNineSuccessEntity = g.fromJson(result, StepOneReturn.class);
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors are only logged; the handler gets no message, so no toast appears.
                Log.i(TAG, "Error: "+ex.toString());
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_course_nine_search_tv:
                // An empty course ID means no earlier step saved a course, so neither preview nor
                // submit can go ahead.
                if (!CreateCourse.courseId.equals("")) {
                    Intent intent = new Intent(getActivity(), BrowseCourseDesign.class);
                    // The opened activity receives the course ID under the extra key "id".
                    intent.putExtra("id",CreateCourse.courseId);
                    startActivity(intent);
                } else {
                    ToastTool.Show(getActivity(), "参数错误", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.create_course_nine_submit_tv:
                if (!CreateCourse.courseId.equals("")) {
                    submitData();
                } else {
                    ToastTool.Show(getActivity(), "参数错误", Toast.LENGTH_SHORT);
                }
                break;
        }
    }
}
