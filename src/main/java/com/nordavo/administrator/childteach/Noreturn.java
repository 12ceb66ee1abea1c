/*
 * Shows the details of one study record fetched from the server, along with a scroll-driven title
 * and a class drop-down. onCreate wires the views first and only then starts the request, so the
 * text views exist when the reply arrives. getDataFromServer posts the user's credentials and a
 * record ID taken from the launching intent. On success, parseData turns the JSON into
 * alreadyhandedback_entity, and the callback copies four of its fields into the header views. The
 * back image and dantext both close the screen.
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
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.views.MyListView;
import com.nordavo.administrator.childteach.views.MyScrollView;
import com.nordavo.administrator.childteach.views.PopMenu;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Noreturn extends AppCompatActivity implements MyScrollView.OnScrollListener, AdapterView.OnItemClickListener {
    private TextView mPopMenu_tex;
    private ImageView bu_ima_diligent;
    private PopMenu mPopMenu;
    private ArrayList<String> popWindowContent;
    private PopupWindowAdapter mPopupWindowAdapter;
    private MyScrollView scrollView; //滑动的布局控件
    private TextView ss1; //伸缩布局标题
    private TextView ss2;

    private TextView activitytitle_tex;//活动标题
    private MyListView mylistview; //列表框内容
    private TextView beginimetitle_tex; //课时
    private TextView personnametitle_tex; //姓名
    private TextView signrrtiex; //关系称
    private TextView dantext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.noreturn);
        initView();
        // Runs after initView because the request callback writes into the views bound there.
        getDataFromServer();
    }

    public void initView() {
        scrollView = (MyScrollView) findViewById(R.id.scrollView);
        bu_ima_diligent = (ImageView) findViewById(R.id.bu_ima_diligent);
        ss1 = (TextView) findViewById(R.id.ss1);
        ss2 = (TextView) findViewById(R.id.ss2);

        mPopMenu_tex = (TextView) findViewById(R.id.mPopMenu_tex);

        activitytitle_tex = (TextView) findViewById(R.id.activitytitle_tex);
        mylistview = (MyListView) findViewById(R.id.mylistview);
        beginimetitle_tex = (TextView) findViewById(R.id.beginimetitle_tex);
        personnametitle_tex = (TextView) findViewById(R.id.personnametitle_tex);
        signrrtiex = (TextView) findViewById(R.id.signrrtiex);
        dantext = (TextView) findViewById(R.id.dantext);

        // Starts 20 pixels down, under the 50 threshold in onScroll.
        scrollView.smoothScrollTo(0, 20);
        scrollView.setOnScrollListener(this);
        mPopMenu_tex.setOnClickListener(listener);
        bu_ima_diligent.setOnClickListener(listener);
        dantext.setOnClickListener(listener);

        popMenuclick();

    }

    @Override
    public void onScroll(int scrollY) {
        // E.g. 60 sets the title and 20 clears it; at -50 or below the text is left unchanged.
        if (scrollY > 50) {
            ss1.setText("学习");
        } else if (scrollY > -50) {
            ss1.setText("");
        }

    }

    /**
     * A field initializer, so it already exists when initView registers it on three views.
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
                // dantext closes the activity just as the back image does.
                case R.id.dantext:
                    finish();
                    break;

            }
        }
    };

    public void popMenuclick() {
        popWindowContent = new ArrayList<String>();
        popWindowContent.add("中二班");
        popWindowContent.add("小一班");
        popWindowContent.add("小二班");

        mPopupWindowAdapter = new PopupWindowAdapter(this,
                popWindowContent);
        // The adapter and the menu share popWindowContent, so menu positions match list indexes.
        mPopMenu = new PopMenu(this, popWindowContent, mPopupWindowAdapter);
        mPopMenu.setOnItemClickListener(this);

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position indexes popWindowContent, the list the adapter was built from.
        mPopMenu_tex.setText(popWindowContent.get(position));
        mPopMenu.dismiss();
    }


    private void getDataFromServer(){
        // The body is sent as JSON with a 5000 ms connect timeout; UserCode comes from
        // RoleJudgeTools and the password from the user held by Instance.
        final RequestParams params=new RequestParams("http://server.example/Study/GetStudyOne");
        params.addBodyParameter("UserCode", RoleJudgeTools.getUserCodeByRole());
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        // The starting activity must put StudyStudyID in the intent; if it is absent,
        // getStringExtra yields null.
        params.addBodyParameter("StudyStudyID",getIntent().getStringExtra("StudyStudyID"));
        params.setAsJsonContent(true);
        params.setConnectTimeout(5000);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println(result);
                // parseData must run first because it replaces alreadyhandedback_entity, which the
                // next four lines read.
                parseData(result);//解析数据

                activitytitle_tex.setText(alreadyhandedback_entity.Study_One.ActivityTitle); //标题
                beginimetitle_tex.setText(alreadyhandedback_entity.Study_One.BeginTime);//开始时间
                personnametitle_tex.setText(alreadyhandedback_entity.Study_One.CreatePersonName);//发布人的姓名
                signrrtiex.setText(alreadyhandedback_entity.Study_One.KinshipName); //关系称
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures are only printed, so the header views keep the text they had from the
                // layout.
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
     * Holds the last parsed reply and is null until the first successful request.
     */
    Alreadyhandedback_entity alreadyhandedback_entity;
    protected void parseData(String result) {
        // Gson maps JSON keys onto the entity's fields by name, so Study_One and its members must
        // match the server's keys.
        Gson gson=new Gson();
         alreadyhandedback_entity= gson.fromJson(result, Alreadyhandedback_entity.class);
    }
}
