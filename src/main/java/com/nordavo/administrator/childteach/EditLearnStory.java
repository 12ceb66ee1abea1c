/*
 * Shows one learning-story record in an editable HTML view, with its list of assessment
 * indicators, and posts the edited text back to the server. onCreate reads the launch extras and
 * binds the views first, then starts two independent POST requests keyed by the same storyId.
 * Network results are stored in fields and then handed to the handler by message code. Code 1
 * fills the editor and code 2 reports the outcome of a save. Saving is started from the save
 * button, which also opens LearningStories straight away without waiting for the reply.
 */
package com.nordavo.administrator.childteach;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordavo.administrator.childteach.adapter.LearnStoryIndicatorAdapter;
import com.nordavo.administrator.childteach.adapter.StoryPlBaseAdapter;
import com.nordavo.administrator.childteach.entity.GetARecordEntity;
import com.nordavo.administrator.childteach.entity.GetCAIndexEntity;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.entity.PlEntity;
import com.nordavo.administrator.childteach.entity.Return;
import com.nordavo.administrator.childteach.tools.ImageUtils;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.tools.ToastTool;
import com.nordavo.administrator.childteach.views.MyListView;
import com.nordavo.administrator.childteach.views.MyScrollView;
import com.nordavo.administrator.childteach.views.htmltextview.HtmlEditText;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class EditLearnStory extends AppCompatActivity implements View.OnClickListener {
    private TextView topTitleTv;//标题
    private ImageView backImg;//返回
    private MyListView mListView;
    private MyScrollView myScrollView;
    private HtmlEditText htmlEdTv;
    private TextView secondTitleTv;
    private TextView storyTitleNameTv;//故事标题
    private TextView createTimeTv;//创建时间
    private TextView stuNameTv;//幼儿名称
    private TextView teacherTv;//观察教师
    private Button saveBtn;//提交按钮
    private String storyId;
    private LearnStoryIndicatorAdapter learnStoryIndicatorAdapter;
    private StoryPlBaseAdapter storyPlBaseAdapter;
    private PlEntity plEntity;
    private TextView classNameTv;
    private GetCAIndexEntity caIndexEntity;
    private GetARecordEntity getARecordEntity;
    private Return mReturn;//提交返回值
    /**
     * Built without an explicit Looper, so it binds to the thread that creates the activity.
     * Message 1 expects getARecordEntity to have been set just before it is sent. Message 2 reads
     * mReturn, which is null when the save request failed.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The stored record text goes through ImageUtils.imagUtil first, and the
                    // result is loaded into the editor as HTML.
                    htmlEdTv.setHtmlFromString(ImageUtils.imagUtil(getARecordEntity.getActivityRecord()), false);
                    break;
                case 2:
                    // A reply counts as saved only when the parsed Return has success "1". A null
                    // mReturn comes from onError and gets the same failure toast as any other
                    // code.
                    if (mReturn != null) {
                        if (mReturn.getSuccess().equals("1")) {
                            ToastTool.Show(EditLearnStory.this, "保存成功", 0);
                        } else {
                            ToastTool.Show(EditLearnStory.this, "保存失败", 0);
                        }
                    } else {
                        ToastTool.Show(EditLearnStory.this, "保存失败", 0);
                    }
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_learn_story);
        // Must run first, because storyId and every view used by the two request callbacks are
        // assigned there.
        initView();
        getARecord();
        getIndaciate();
    }


    /**
     * Reads title, date, teacher and id from the launching Intent, binds the header views and
     * registers this activity as click listener for the back image and the save button.
     */
    public void initView() {
        String title = getIntent().getStringExtra("title");
        String date = getIntent().getStringExtra("date");
        String teacher = getIntent().getStringExtra("teacher");
        storyId = getIntent().getStringExtra("id");

        backImg = (ImageView) findViewById(R.id.back_img);
        backImg.setOnClickListener(this);
        topTitleTv = (TextView) findViewById(R.id.top_title_tv);
        secondTitleTv = (TextView) findViewById(R.id.second_title_tv);
        storyTitleNameTv = (TextView) findViewById(R.id.title_name_tv);
        createTimeTv = (TextView) findViewById(R.id.date_tv);
        teacherTv = (TextView) findViewById(R.id.teacher_name_tv);

        storyTitleNameTv.setText("主题活动名称：" + title);
        // A missing or empty date hides the date row. The text is still set below, so it would
        // read with "null" appended if the row were shown again.
        if (date == null || date.equals("")) {
            createTimeTv.setVisibility(View.GONE);
        }
        createTimeTv.setText("活动时间：" + date);
        teacherTv.setText("观察教师：" + teacher);
        mListView = (MyListView) findViewById(R.id.list_view);
        myScrollView = (MyScrollView) findViewById(R.id.scroll_view);
        htmlEdTv = (HtmlEditText) findViewById(R.id.htmlEdTv);
        saveBtn = (Button) findViewById(R.id.save_btn);
        saveBtn.setOnClickListener(this);
    }

    /**
     * Loads the indicator list for storyId, using a 2000 ms connect timeout and the role-based
     * user code.
     */
    public void getIndaciate() {
        final RequestParams params = new RequestParams("http://server.example/NEndC/GetCAIndex");
        params.setConnectTimeout(2000);
        params.setAsJsonContent(true);
        params.addBodyParameter("UserCode", RoleJudgeTools.getUserCodeByRole());
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("CurriculumID", storyId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                caIndexEntity = gson.fromJson(result, GetCAIndexEntity.class);
                // The adapter gets the server list only when success is "1" and the list has at
                // least one entry. Any other reply still installs an adapter, built with null
                // data.
                if (caIndexEntity.getReturn().getSuccess().equals("1") && caIndexEntity.getAssIndex().size() > 0) {
                    learnStoryIndicatorAdapter = new LearnStoryIndicatorAdapter(EditLearnStory.this, caIndexEntity.getAssIndex());
                    mListView.setAdapter(learnStoryIndicatorAdapter);
                } else {
                    learnStoryIndicatorAdapter = new LearnStoryIndicatorAdapter(EditLearnStory.this, null);
                    mListView.setAdapter(learnStoryIndicatorAdapter);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("cuowu----", ex.toString());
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
     * Fetches the saved record for storyId and hands it to the handler as message 1.
     */
    public void getARecord() {
        final RequestParams params = new RequestParams("http://server.example/NEndC/GetARecord");
        // The user code is taken from the first profile present, in the order teacher, then admin,
        // then post. The post profile is used without a null check.
        if (Instance.getUser().getTeacherInfo() != null) {
            params.addBodyParameter("UserCode", Instance.getUser().getTeacherInfo().getUserCode());
        } else if (Instance.getUser().getAdminInfo() != null) {
            params.addBodyParameter("UserCode", Instance.getUser().getAdminInfo().getUserCode());
        } else {
            params.addBodyParameter("UserCode", Instance.getUser().getPostInfo().getUserCode());
        }
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("CurriculumID", storyId);
        Log.i("id--------------",storyId);
        // Connect timeout of 5 * 1000 = 5000 ms. The body is sent as JSON.
        params.setConnectTimeout(5 * 1000);
        params.setAsJsonContent(true);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("请求成功 GetARecord", result);
                Gson g = new Gson();
                getARecordEntity = g.fromJson(result, GetARecordEntity.class);
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("请求失败 GetARecord", ex.toString());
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
     * Posts the edited story for storyId together with the child code held in
     * LearningStories.childCode. Both outcomes end in message 2: success stores the parsed Return,
     * and an error clears it to null.
     */
    public void saveContent(String story) {
        final RequestParams params = new RequestParams("http://server.example/Story/SetOne");
        params.setConnectTimeout(5 * 1000);
        params.setAsJsonContent(true);
        if (Instance.getUser().getTeacherInfo() != null) {
            params.addBodyParameter("UserCode", Instance.getUser().getTeacherInfo().getUserCode());
        } else if (Instance.getUser().getAdminInfo() != null) {
            params.addBodyParameter("UserCode", Instance.getUser().getAdminInfo().getUserCode());
        } else {
            params.addBodyParameter("UserCode", Instance.getUser().getPostInfo().getUserCode());
        }
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("CurriculumID", storyId);
        params.addBodyParameter("ChildCode", LearningStories.childCode);
        params.addBodyParameter("Story", story);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("新建学习故事", result);
                Gson g = new Gson();
                mReturn = g.fromJson(result, Return.class);
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                mReturn = null;
                handler.sendEmptyMessage(2);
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
            case R.id.back_img:
                finish();
                break;
            case R.id.save_btn:
                // Sends the editor's current text, which the server receives as the Story
                // parameter.
                String content = htmlEdTv.getText().toString();
                saveContent(content);
                // LearningStories is started right after the request is queued, so the save toast
                // from message 2 may appear after the new screen is already showing.
                Intent intent = new Intent(this, LearningStories.class);
                startActivity(intent);
                break;
        }
    }
}
