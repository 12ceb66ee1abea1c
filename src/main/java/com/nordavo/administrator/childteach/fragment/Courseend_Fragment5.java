/*
 * Shows a reviewer's check record for the host Courseend's curriculum. onCreateView copies the
 * curriculum ID, binds the views and posts one JSON request to EndC/GetKindCheck. On success the
 * reply is parsed with Gson into courseend_fra_entity5, and its KindCheck fields fill the title,
 * reviewer, time and signature labels. The reviewer's feedback is rendered as HTML after passing
 * through ImageUtils.imagUtil.
 */
package com.nordavo.administrator.childteach.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordavo.administrator.childteach.Courseend;
import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.entity.Courseend_Fra_entity5;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.tools.ImageUtils;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.views.htmltextview.HtmlTextView;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Courseend_Fragment5 extends Fragment {
    private String CurriculumID;
    private TextView eventtitle_tex;
    private TextView reviewer_tex;
    private TextView reviewtime_tex;
    private HtmlTextView feedback;
    private TextView signatureofreviewer_tex;
    Courseend_Fra_entity5 courseend_fra_entity5;
    private View mView;
    private CheckBox checkBox1;
    private CheckBox checkBox2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.courseend_fragment5, container, false);
        // The host must be Courseend with CurriculumID already set, because the request started
        // below sends it straight away.
        Courseend reer = (Courseend) getActivity();
        CurriculumID = reer.CurriculumID;

        eventtitle_tex = (TextView) mView.findViewById(R.id.eventtitle_tex);
        reviewer_tex = (TextView) mView.findViewById(R.id.reviewer_tex);
        reviewtime_tex = (TextView) mView.findViewById(R.id.reviewtime_tex);
        feedback=(HtmlTextView) mView.findViewById(R.id.feedback);
        signatureofreviewer_tex = (TextView) mView.findViewById(R.id.signatureofreviewer_tex);



        getDataFromServer();
        return mView;
    }

    private void getDataFromServer() {
        // The body carries the role-dependent user code, stored password and curriculum ID as
        // JSON; the connect timeout is 5 * 1000 = 5000 ms.
        RequestParams params = new RequestParams("http://server.example/EndC/GetKindCheck");

        params.addBodyParameter("UserCode", RoleJudgeTools.getUserCodeByRole());
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("CurriculumID", CurriculumID);
        System.out.println(CurriculumID + "a@@@@@");

        params.setAsJsonContent(true);
        params.setConnectTimeout(5 * 1000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println(result + "---------------课程规划");
                // Parsing replaces courseend_fra_entity5 before any view is filled, so every label
                // reads from this reply's KindCheck object.
                parseData(result);

                eventtitle_tex.setText("活动标题: " + courseend_fra_entity5.KindCheck.ActivityTitle);
                reviewer_tex.setText("审阅人: " + courseend_fra_entity5.KindCheck.KindCheckerName);
                reviewtime_tex.setText("审阅时间: " + courseend_fra_entity5.KindCheck.KindCheckTime);
                // The feedback text goes through ImageUtils.imagUtil before being rendered as
                // HTML, so it reaches HtmlTextView only in that processed form.
                String str = ImageUtils.imagUtil(courseend_fra_entity5.KindCheck.KindCheck);
                feedback.setHtmlFromString(str, false);

                // The signature label repeats KindCheckerName, the same value shown as the
                // reviewer.
                signatureofreviewer_tex.setText("审阅人签字: " + courseend_fra_entity5.KindCheck.KindCheckerName);



            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only printed; every label keeps the text from its layout.
                System.out.println(ex.toString());

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    protected void parseData(String result) {
        Gson gson = new Gson();
        // Gson maps JSON fields by name onto Courseend_Fra_entity5; a malformed body makes
        // fromJson throw.
        courseend_fra_entity5 = gson.fromJson(result, Courseend_Fra_entity5.class);
    }





}
