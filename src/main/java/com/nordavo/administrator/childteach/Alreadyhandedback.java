/*
 * Shows one study record fetched from the server. onCreate inflates the layout, binds the views
 * and wires the listeners in initView, then posts a JSON request carrying the user's code,
 * password and the StudyStudyID extra from the launching Intent. On success, parseData turns the
 * response into alreadyhandedback_entity with Gson, and its Study_One fields fill the title, start
 * time, creator, HTML body and kinship labels. The class drop-down is a fixed three-item PopMenu
 * whose selection only changes the label text, and scrolling toggles the top title.
 */
package com.nordavo.administrator.childteach;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.entity.Alreadyhandedback_entity;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.tools.ImageUtils;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.views.MyListView;
import com.nordavo.administrator.childteach.views.MyScrollView;
import com.nordavo.administrator.childteach.views.PopMenu;
import com.nordavo.administrator.childteach.views.htmltextview.HtmlTextView;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Alreadyhandedback extends AppCompatActivity implements MyScrollView.OnScrollListener, AdapterView.OnItemClickListener{
    private MyScrollView scrollView;
    private ImageView bu_ima_diligent;
    private TextView ss1, ss2;
    private TextView activitytitle_tex;
    private TextView beginimetitle_tex;
    private TextView personnametitle_tex;
    private TextView signrrtiex;
    private HtmlTextView activity_prepare_tv;
    //pop
    private TextView mPopMenu_tex;
    private PopMenu mPopMenu;
    private PopupWindowAdapter mPopupWindowAdapter;
    private ArrayList<String> popWindowContent;
    private MyListView mylistview;

    /**
     * Assigned only by parseData and stays null until the first successful response, so nothing
     * may read it before parseData has run.
     */
    Alreadyhandedback_entity alreadyhandedback_entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alreadyhandedback);
        initView();
        getDataFromServer();

    }

    public void initView() {
        scrollView = (MyScrollView) findViewById(R.id.scrollView);
        bu_ima_diligent = (ImageView) findViewById(R.id.bu_ima_diligent);
        ss1 = (TextView) findViewById(R.id.ss1);
        ss2 = (TextView) findViewById(R.id.ss2);
        mPopMenu_tex = (TextView) findViewById(R.id.mPopMenu_tex);
        activitytitle_tex= (TextView) findViewById(R.id.activitytitle_tex);
        mylistview= (MyListView) findViewById(R.id.mylistview);
        beginimetitle_tex= (TextView) findViewById(R.id.beginimetitle_tex);
        personnametitle_tex= (TextView) findViewById(R.id.personnametitle_tex);
        activity_prepare_tv= (HtmlTextView) findViewById(R.id.activity_prepare_tv);
        signrrtiex= (TextView) findViewById(R.id.signrrtiex);
        // Moves the scroll view to offset 20 before the scroll listener is attached.
        scrollView.smoothScrollTo(0, 20);
        scrollView.setOnScrollListener(this);
        mPopMenu_tex.setOnClickListener(listener);
        bu_ima_diligent.setOnClickListener(listener);
        // Builds the menu here so mPopMenu exists before the click listener can call
        // showAsDropDown on it.
        popMenuclick();

    }

    @Override
    public void onScroll(int scrollY) {
        // Above 50 pixels the top label shows the page title, and from -49 to 50 it is cleared;
        // -50 or less leaves it unchanged. For example, scrollY 80 sets the text and scrollY 30
        // clears it.
        if (scrollY > 50) {
            ss1.setText("学习");
        } else if (scrollY > -50) {
            ss1.setText("");
        }
    }

    public void popMenuclick()
    {
        // The class names are fixed here rather than fetched, and one list backs both the adapter
        // and the menu, so a row position indexes it directly.
        popWindowContent = new ArrayList<String>();
        popWindowContent.add("中二班");
        popWindowContent.add("小一班");
        popWindowContent.add("小二班");
        mPopupWindowAdapter = new PopupWindowAdapter(this, popWindowContent);
        mPopMenu = new PopMenu(this,popWindowContent,mPopupWindowAdapter);
        mPopMenu.setOnItemClickListener(this);
    }

    @Override//Pop点击事件
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the second row, position 1, sets the label to the second entry of
        // popWindowContent.
        mPopMenu_tex.setText(popWindowContent.get(position).toString());
        mPopMenu.dismiss();
    }

    /**
     * One handler for the class label and the back image, dispatched by view id.
     */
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
    /**
     * 请求服务器
     */
    private void getDataFromServer() {

        RequestParams params = new RequestParams("http://server.example/Study/GetStudyOne");
        params.addBodyParameter("UserCode", RoleJudgeTools.getUserCodeByRole());
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());//密码
        // getStringExtra returns null when the launching Intent did not supply this extra.
        params.addBodyParameter("StudyStudyID",getIntent().getStringExtra("StudyStudyID"));//要查看的ID
        // Sends the body parameters as a JSON object instead of form fields.
        params.setAsJsonContent(true);
        // A connection that is not made within 5000 ms ends in onError.
        params.setConnectTimeout(5000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(final String result) {
                System.out.println(result);
                // parseData must run first, because the following lines read the entity it
                // assigns.
                parseData(result);
                activitytitle_tex.setText(alreadyhandedback_entity.Study_One.ActivityTitle);
                beginimetitle_tex.setText(alreadyhandedback_entity.Study_One.BeginTime);
                personnametitle_tex.setText(alreadyhandedback_entity.Study_One.CreatePersonName);
                // The FamilyLList content goes through ImageUtils.imagUtil, and its result is
                // rendered as HTML.
                String s=ImageUtils.imagUtil(alreadyhandedback_entity.Study_One.FamilyLList);
                activity_prepare_tv.setHtmlFromString(s,false);
                signrrtiex.setText(alreadyhandedback_entity.Study_One.KinshipName);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                    // Failures are only printed, so the labels keep their layout defaults.
                    System.out.println(ex.toString());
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
     * 解析json数据
     *
     * @param result
     */
    protected void parseData(String result) {
        //使用Gson解析
        Gson gson = new Gson();
        // Replaces the entity on every call. Gson throws on malformed JSON and leaves fields that
        // are absent from the response as null.
        alreadyhandedback_entity = gson.fromJson(result, Alreadyhandedback_entity.class);

    }

}
