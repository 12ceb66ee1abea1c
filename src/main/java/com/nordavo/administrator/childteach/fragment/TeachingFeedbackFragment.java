/*
 * Loads the kindergarten check result for the course whose id is in BrowseCourseDesign.id and
 * shows it in this fragment. onCreateView inflates the layout, initView binds the widgets, and
 * getDataFromServer posts the request. The xUtils success callback parses the JSON into the shared
 * teacherFeedBackGetEntity field and sends message 0. The handler then calls setDataForView, which
 * fills the radio buttons, the rich content box and the checker and date labels.
 */
package com.nordavo.administrator.childteach.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordavo.administrator.childteach.BrowseCourseDesign;
import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.entity.TeacherFeedBackGetEntity;
import com.nordavo.administrator.childteach.tools.ImgUtil;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.tools.StringUtils;
import com.nordavo.administrator.childteach.views.htmltextview.HtmlEditText;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TeachingFeedbackFragment extends Fragment {
    private View mView;
    private HtmlEditText contentTv;
    private TextView mTitleTv;
    private TextView checkPsersonTv;
    private TextView checkDateTv;
    private TeacherFeedBackGetEntity teacherFeedBackGetEntity;
    private RadioButton passCb;
    private RadioButton noPassCb;
    /**
     * The Handler is built without a Looper, so it uses the looper of the thread that constructs
     * the fragment. Only message 0 is handled, and it reads the field that the network callback
     * wrote just before sending it.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    setDataForView(teacherFeedBackGetEntity);
                    break;
            }
            return false;
        }
    });

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached to container here, because the fragment manager adds the
        // returned view itself.
        mView = inflater.inflate(R.layout.teaching_feedback_fragment_layout, container, false);
        // Widgets must be bound before any response can reach setDataForView, so initView runs
        // before the request is started.
        initView();
        getDataFromServer();
        return mView;
    }

    public void initView() {
        passCb = (RadioButton) mView.findViewById(R.id.rb_pass);
        noPassCb = (RadioButton) mView.findViewById(R.id.rb_notPass);
        contentTv = (HtmlEditText) mView.findViewById(R.id.content_tv);
        mTitleTv = (TextView) mView.findViewById(R.id.title_tv);
        checkPsersonTv = (TextView) mView.findViewById(R.id.check_person_tv);
        checkDateTv = (TextView) mView.findViewById(R.id.check_date_tv);
    }

    public void getDataFromServer() {
        RequestParams params = new RequestParams("http://server.example/EndC/GetKindCheck");
        RoleJudgeTools.setUserCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("CurriculumID", BrowseCourseDesign.id);
        // The body parameters go out as one JSON object, with a 5000 ms connect timeout.
        params.setAsJsonContent(true);
        params.setConnectTimeout(5000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("T--Success", result);
                Gson g = new Gson();
                // Gson returns null for an empty body, and setDataForView skips a null entity.
                teacherFeedBackGetEntity = g.fromJson(result, TeacherFeedBackGetEntity.class);
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures are only logged, so the widgets keep their layout defaults.
                Log.i("T-Error-", ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    public void setDataForView(TeacherFeedBackGetEntity teacherFeedBackGetEntity) {
        if (teacherFeedBackGetEntity != null) {

            // plan state "18" means passed, "17" means not passed
            String planState = teacherFeedBackGetEntity.getKindCheck().getPlanState();
            // Any plan state other than the two listed leaves both radio buttons as the layout set
            // them.
            if ("18".equals(planState)) {
                passCb.setChecked(true);
                noPassCb.setChecked(false);
            } else if ("17".equals(planState)) {
                passCb.setChecked(false);
                noPassCb.setChecked(true);
            }

            // The check content is converted to a string and handed to ImgUtil, which fills
            // contentTv through initEditText.
            ImgUtil img = new ImgUtil(getActivity(), contentTv, teacherFeedBackGetEntity.getKindCheck().getKindCheck().toString());
            img.initEditText();
            // Only the first space-separated part of the check time is shown, so a value "D T"
            // shows "D".
            String[] date = StringUtils.spliteStringBySpace(teacherFeedBackGetEntity.getKindCheck().getKindCheckTime());
            // Both labels append to their current text, so each call to setDataForView adds the
            // values again after the existing label.
            checkDateTv.setText(checkDateTv.getText() + date[0]);
            checkPsersonTv.setText(checkPsersonTv.getText() + teacherFeedBackGetEntity.getKindCheck().getKindCheckerName());
        }
    }
}
