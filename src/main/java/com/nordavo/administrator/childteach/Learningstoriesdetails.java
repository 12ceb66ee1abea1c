/*
 * Shows the details of one learning story. Its title and observing teacher come from the launching
 * intent, while two requests started in onCreate fetch the story body and a begin time. Each
 * callback stores its parsed entity in a field and posts a message, so the handler renders the
 * HTML or appends the time. A popup with three fixed entries only changes the label it drops from,
 * and a scroll listener swaps the top-bar text.
 */
package com.nordavo.administrator.childteach;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.adapter.StoryPlBaseAdapter;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.entity.StepEightEntity;
import com.nordavo.administrator.childteach.entity.StoryGetOneEntity;
import com.nordavo.administrator.childteach.fragment.Study_Fragment_Three;
import com.nordavo.administrator.childteach.tools.ImageUtils;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.views.MyScrollView;
import com.nordavo.administrator.childteach.views.PopMenu;
import com.nordavo.administrator.childteach.views.htmltextview.HtmlTextView;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Learningstoriesdetails extends AppCompatActivity implements MyScrollView.OnScrollListener, AdapterView.OnItemClickListener {

    private HtmlTextView htmlTv;
    private MyScrollView scrollView;

    private ImageView bu_ima_diligent;
    private TextView ss1;
    private TextView ss2;
    private TextView mTeacherNameTv;
    private TextView mActivityTitleTv;

    private TextView mPopMenu_tex;

    private TextView mDateTv;


    private PopMenu mPopMenu;
    private PopupWindowAdapter mPopupWindowAdapter;
    private ArrayList<String> popWindowContent;

    private StoryGetOneEntity storyGetOneEntity;
    private StepEightEntity stepEightEntity;
    /**
     * Read from the "storyId" extra. Both requests send it, so initView must set it before they
     * start.
     */
    private String courseId;
    private StoryPlBaseAdapter storyPlBaseAdapter;

    // 0: story content loaded, 1: begin time loaded
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The story text passes through ImageUtils.imagUtil before htmlTv renders it
                    // as HTML.
                    htmlTv.setHtmlFromString(ImageUtils.imagUtil(storyGetOneEntity.getStory()), false);

                    break;
                case 1:
                    // The date view keeps its layout text, and the begin time is appended after
                    // it.
                    mDateTv.setText(mDateTv.getText() + stepEightEntity.getBeginTime());
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.learningstoriesdetails);
        initView();
        // The two requests run independently, so the story body and the time may appear in either
        // order.
        getARecord();
        getBeginDate(courseId);
    }

    public void initView() {
        // These extras are read under the keys title, date, teacherName and storyId.
        String title = getIntent().getStringExtra("title");
        String date = getIntent().getStringExtra("date");
        String teacherName = getIntent().getStringExtra("teacherName");
        courseId = getIntent().getStringExtra("storyId");
        mActivityTitleTv = ((TextView) findViewById(R.id.title_name_tv));
        mDateTv = ((TextView) findViewById(R.id.date_tv));
        mTeacherNameTv = ((TextView) findViewById(R.id.teacher_name_tv));
        mActivityTitleTv.setText("主题活动名称：" + title);
        mTeacherNameTv.setText("观察教师：" + teacherName);
        htmlTv = (HtmlTextView) findViewById(R.id.htmlTv);
        scrollView = (MyScrollView) findViewById(R.id.scrollView);

        bu_ima_diligent = (ImageView) findViewById(R.id.bu_ima_diligent);
        ss1 = (TextView) findViewById(R.id.ss1);
        ss2 = (TextView) findViewById(R.id.ss2);
        mPopMenu_tex = (TextView) findViewById(R.id.mPopMenu_tex);

        ss1.setText("");
        scrollView.smoothScrollTo(0, 0);
        scrollView.setOnScrollListener(this);
        mPopMenu_tex.setOnClickListener(listener);
        bu_ima_diligent.setOnClickListener(listener);
        popMenuclick();
    }

    @Override
    public void onScroll(final int scrollY) {
        // Above 50 the header text appears; from 50 down to -49 it is cleared; at -50 or below it
        // is left unchanged.
        if (scrollY > 50) {
            ss1.setText("学习故事");
        } else if (scrollY > -50) {
            ss1.setText("");
        }
    }

    public void popMenuclick() {
        // The entries are fixed here rather than loaded. Choosing one only sets mPopMenu_tex's
        // text and closes the popup, as onItemClick shows.
        popWindowContent = new ArrayList<>();
        popWindowContent.add("中二班");
        popWindowContent.add("小一班");
        popWindowContent.add("小二班");
        mPopupWindowAdapter = new PopupWindowAdapter(this, popWindowContent);
        mPopMenu = new PopMenu(this, popWindowContent, mPopupWindowAdapter);
        mPopMenu.setOnItemClickListener(this);
    }

    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.mPopMenu_tex:
                    mPopMenu.showAsDropDown(v);
                    break;
                case R.id.bu_ima_diligent:
                    finish();
                    break;
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mPopMenu_tex.setText(popWindowContent.get(position));
        mPopMenu.dismiss();
    }

    public void getARecord() {
        RequestParams params = new RequestParams("http://app-server.example/Story/GetOne");
        params.addBodyParameter("UserCode", RoleJudgeTools.getUserCodeByRole());
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("CurriculumID", courseId);
        // The child code is read from the static ChildCode1 field of Study_Fragment_Three, so it
        // holds whatever value was last stored there.
        params.addBodyParameter("ChildCode", Study_Fragment_Three.ChildCode1);
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("请求成功", result);
                Gson g = new Gson();
                storyGetOneEntity = g.fromJson(result, StoryGetOneEntity.class);
                // The body is parsed into storyGetOneEntity, and message 0 renders it. Failures
                // are ignored, so the HTML view stays unfilled.
                handler.sendEmptyMessage(0);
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

    public void getBeginDate(String courseId) {
        RequestParams params = new RequestParams("http://app-server.example/CPlan/R8");
        params.addBodyParameter("UserCode", RoleJudgeTools.getUserCodeByRole());
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("ID", courseId);
        // Asks for step 8 with item content 0 for this ID. This request uses a 2000 ms connect
        // timeout, shorter than the story request's 5000 ms.
        params.addBodyParameter("Step", "8");
        params.addBodyParameter("ItemContent", "0");
        params.setConnectTimeout(2000);
        params.setAsJsonContent(true);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("请求时间成功", result);
                Gson g = new Gson();
                stepEightEntity = g.fromJson(result, StepEightEntity.class);
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failure is only logged, so the date view keeps its earlier text.
                Log.i("请求时间失败", ex.toString());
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
