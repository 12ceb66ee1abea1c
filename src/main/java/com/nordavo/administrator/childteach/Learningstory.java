/*
 * Shows one child's learning story and lets the user edit and save it. onCreate builds the views,
 * then starts three independent xUtils POST requests: the story text, the step-eight begin time
 * and the assessment indicators. Their replies may arrive in any order. The story and time replies
 * are parsed into fields and handed to the handler as messages 0 and 1, which updates the views.
 * The indicator reply sets the list adapter directly in its callback. Saving converts the editor
 * text through ImageUtils, posts it, and reports the server's Return through handler message 2.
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavo.administrator.childteach.adapter.LearnStoryIndicatorAdapter;
import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.entity.GetCAIndexEntity;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.entity.Return;
import com.nordavo.administrator.childteach.entity.StepEightEntity;
import com.nordavo.administrator.childteach.entity.StoryGetOneEntity;
import com.nordavo.administrator.childteach.tools.ImageUtils;
import com.nordavo.administrator.childteach.tools.ImgUtil;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.tools.ToastTool;
import com.nordavo.administrator.childteach.views.MyListView;
import com.nordavo.administrator.childteach.views.MyScrollView;
import com.nordavo.administrator.childteach.views.PopMenu;
import com.nordavo.administrator.childteach.views.htmltextview.HtmlEditText;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 学习故事详情
 */
public class Learningstory extends AppCompatActivity implements MyScrollView.OnScrollListener, AdapterView.OnItemClickListener {
    private TextView mActivityTitleTv;
    private TextView mDateTv;
    private TextView saveTv;
    private TextView mTeacherNameTv;
    private MyListView mListView;
    private HtmlEditText htmlEd;
    private MyScrollView scrollView;
    private ImageView bu_ima_diligent;
    private TextView ss1;
    private TextView ss2;
    private TextView mPopMenu_tex;
    private PopMenu mPopMenu;
    private PopupWindowAdapter mPopupWindowAdapter;
    private ArrayList<String> popWindowContent;
    private LearnStoryIndicatorAdapter learnStoryIndicatorAdapter;
    /**
     * Curriculum id read from the intent's storyId extra. It is sent as CurriculumID by the story,
     * indicator and save requests, and as ID by the begin-time request.
     */
    private String storyId;
    /**
     * Parsed replies written by the network callbacks and read by the handler or the callback
     * itself. Each holds only the latest reply.
     */
    private GetCAIndexEntity caIndexEntity;
    private StoryGetOneEntity storyGetOneEntity;
    private StepEightEntity stepEightEntity;
    private Return mReturn;

    /**
     * Created as a field initializer, so it binds to the looper of the thread that constructs the
     * activity. Message 0 renders the story, 1 appends the begin time and 2 reports a save result.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0://解析编辑的内容

                    ImgUtil img = new ImgUtil(Learningstory.this, htmlEd, storyGetOneEntity.getStory());
                    img.initEditText();//显示数据

                    break;
                case 1://显示时间
                    // Appends to the current text, so whatever the date view already shows stays
                    // in front of the begin time.
                    mDateTv.setText(mDateTv.getText() + stepEightEntity.getBeginTime());

                    break;
                case 2://保存

                    // A null mReturn and any Success value other than "1" both give the failure
                    // toast. Only "1" counts as success.
                    if (mReturn != null) {
                        if (mReturn.getSuccess().equals("1")) {
                            ToastTool.Show(Learningstory.this, "保存成功", Toast.LENGTH_SHORT);
                        } else {
                            ToastTool.Show(Learningstory.this, "保存失败", Toast.LENGTH_SHORT);
                        }
                    } else {
                        ToastTool.Show(Learningstory.this, "保存失败", Toast.LENGTH_SHORT);
                    }

                    break;

            }

            // Returning false lets the Handler fall through to its own handleMessage, which this
            // anonymous Handler does not override.
            return false;
        }
    });

    /**
     * One listener is shared by the save text, the class-menu text and the back image, and it
     * dispatches on the clicked view's id.
     */
    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.save_tv://保存
                    // The editor text is passed through ImageUtils.sendImgUtil, and saveContent
                    // uploads whatever string it returns as the Story field.
                    String s = ImageUtils.sendImgUtil(htmlEd.getText().toString());
                    saveContent(s);

                    break;
                case R.id.mPopMenu_tex://弹出PopMenu

                    mPopMenu.showAsDropDown(v);

                    break;
                case R.id.bu_ima_diligent://返回

                    Learningstory.this.finish();

                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.learningstory);

        // initView must run first. It sets storyId, which the three requests below send, and it
        // finds the views their replies fill.
        initView();
        getARecord();
        getBeginDate(storyId);
        getIndaciate();
    }

    /**
     * 初始化控件
     */

    public void initView() {
        // A missing extra comes back null, and the concatenations below then show the word null
        // after the label.
        String title = getIntent().getStringExtra("title");
        String date = getIntent().getStringExtra("date");
        String teacher = getIntent().getStringExtra("teacherName");
        storyId = getIntent().getStringExtra("storyId");
        mActivityTitleTv = (TextView) findViewById(R.id.title_name_tv);
        mDateTv = (TextView) findViewById(R.id.date_tv);
        mTeacherNameTv = (TextView) findViewById(R.id.teacher_name_tv);
        mListView = (MyListView) findViewById(R.id.list_view);
        saveTv = (TextView) findViewById(R.id.save_tv);
        saveTv.setOnClickListener(listener);
        mActivityTitleTv.setText("主题活动名称：" + title);
        mTeacherNameTv.setText("观察教师：" + teacher);

        htmlEd = (HtmlEditText) findViewById(R.id.htmlEd);
        scrollView = (MyScrollView) findViewById(R.id.scrollView);
        bu_ima_diligent = (ImageView) findViewById(R.id.bu_ima_diligent);
        ss1 = (TextView) findViewById(R.id.ss1);
        ss2 = (TextView) findViewById(R.id.ss2);
        mPopMenu_tex = (TextView) findViewById(R.id.mPopMenu_tex);
        ss1.setText("");
        // Starts the scroll view at the top, so onScroll begins from a cleared header.
        scrollView.smoothScrollTo(0, 0);
        scrollView.setOnScrollListener(this);
        mPopMenu_tex.setOnClickListener(listener);


        bu_ima_diligent.setOnClickListener(listener);
        popMenuclick();
    }

    /**
     * Builds the drop-down from three fixed class names. The same list backs the adapter and is
     * indexed by onItemClick, so the two stay in step.
     */
    public void popMenuclick() {
        popWindowContent = new ArrayList<>();
        popWindowContent.add("中二班");
        popWindowContent.add("小一班");
        popWindowContent.add("小二班");
        mPopupWindowAdapter = new PopupWindowAdapter(this, popWindowContent);
        mPopMenu = new PopMenu(this, popWindowContent, mPopupWindowAdapter);
        mPopMenu.setOnItemClickListener(this);
    }

    /**
     * 滑动监听
     */
    @Override
    public void onScroll(int scrollY) {
        // Past 50 the header shows the story title, above -50 up to 50 it is cleared, and at -50
        // or below the text is left unchanged. For example, scrollY 120 sets the title, and
        // scrollY 20 clears it.
        if (scrollY > 50) {
            ss1.setText("学习故事");
        } else if (scrollY > -50) {
            ss1.setText("");
        }
    }

    /*
     ListView点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes popWindowContent directly, which matches the rows because the adapter
        // was built from this same list.
        mPopMenu_tex.setText(popWindowContent.get(position));
        mPopMenu.dismiss();
    }

    /**
     * 获取一份学习故事
     * 解析发送过来的内容
     */
    public void getARecord() {

        String url = "http://server.example/Story/GetOne";
        RequestParams params = new RequestParams(url);
        // UserCode comes from the first non-null of teacher info, then admin info, otherwise post
        // info.
        if (Instance.getUser().getTeacherInfo() != null) {
            params.addBodyParameter("UserCode", Instance.getUser().getTeacherInfo().getUserCode());
        } else if (Instance.getUser().getAdminInfo() != null) {
            params.addBodyParameter("UserCode", Instance.getUser().getAdminInfo().getUserCode());
        } else {
            params.addBodyParameter("UserCode", Instance.getUser().getPostInfo().getUserCode());
        }
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("CurriculumID", storyId);/*活动id*/
        params.addBodyParameter("ChildCode", LearningStories.childCode);/*幼儿id*/
        // Uses a 5-second connect timeout, while the begin-time and indicator requests use 2
        // seconds.
        params.setConnectTimeout(5000);
        // setAsJsonContent makes xUtils send the body parameters as one JSON object instead of
        // form fields.
        params.setAsJsonContent(true);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("请求成功", result);
                Gson g = new Gson();
                // The parsed entity is kept in a field, and rendering is left to handler message
                // 0, which reads it from there.
                storyGetOneEntity = g.fromJson(result, StoryGetOneEntity.class);
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure only a network-error toast appears, and the editor stays as the
                // layout left it.
                ToastTool.Show(Learningstory.this, "网络错误", Toast.LENGTH_SHORT);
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
     * 获取教师的观察时间
     */
    public void getBeginDate(String courseId) {
        String url = "http://server.example/CPlan/R8";//获取信息第八步
        RequestParams params = new RequestParams(url);
        // The user code here comes from RoleJudgeTools.getUserCodeByRole instead of the inline
        // role checks used by getARecord and saveContent.
        params.addBodyParameter("UserCode", RoleJudgeTools.getUserCodeByRole());
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("ID", courseId);
        // Step and ItemContent are fixed request values, so every call asks for the same step of
        // the course plan.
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
                // Message 1 appends stepEightEntity's begin time to the date view.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures are only logged, so the date view keeps its existing text.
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


    /**
     * 获取评价指标并显示在列表中
     */
    public void getIndaciate() {
        String url = "http://server.example/NEndC/GetCAIndex";
        RequestParams params = new RequestParams(url);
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
                // The list is passed only when Success is "1" and it has at least one entry.
                // Otherwise the adapter is built with null, so the list view still gets an
                // adapter.
                if (caIndexEntity.getReturn().getSuccess().equals("1") && caIndexEntity.getAssIndex().size() > 0) {
                    learnStoryIndicatorAdapter = new LearnStoryIndicatorAdapter(Learningstory.this, caIndexEntity.getAssIndex());
                    mListView.setAdapter(learnStoryIndicatorAdapter);
                } else {
                    learnStoryIndicatorAdapter = new LearnStoryIndicatorAdapter(Learningstory.this, null);
                    mListView.setAdapter(learnStoryIndicatorAdapter);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On a network error no adapter is set, and the list view stays empty.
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

    public void saveContent(String story) { /*保存学习故事*/

        String url = "http://server.example/Story/SetOne";
        RequestParams params = new RequestParams(url);
        // Uses the same 5-second timeout and JSON body as getARecord, and sends the same user,
        // curriculum and child keys, so the save targets the story that was loaded.
        params.setConnectTimeout(5000);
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
        // Story carries the converted editor content passed in by the save click.
        params.addBodyParameter("Story", story);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson g = new Gson();
                // The parsed Return goes to handler message 2, which chooses between the success
                // and failure toasts. Network errors skip the handler and show the failure toast
                // directly.
                mReturn = g.fromJson(result, Return.class);
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastTool.Show(Learningstory.this, "保存失败", Toast.LENGTH_SHORT);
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
