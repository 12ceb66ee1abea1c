/*
 * Shows the details of one reading record. onCreate first binds the views and wires the listeners.
 * It then posts a request carrying the user code, password and StudyReadID taken from the
 * launching intent. On success, Gson turns the response into study_onedetails_entity, and its
 * study_Read values fill the book, relation, rating, comment and signer views. Separately, a
 * scroll listener switches a header title, and a popup menu of three fixed class names sets the
 * menu label.
 */
package com.nordavo.administrator.childteach;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.entity.Study_Onedetails_entity;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.views.MyScrollView;
import com.nordavo.administrator.childteach.views.PopMenu;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Study_Onedetails extends AppCompatActivity implements MyScrollView.OnScrollListener,AdapterView.OnItemClickListener {
    /**
     * Set only by parseData inside the success callback, and read only right after that, so it
     * stays null until a response arrives.
     */
    Study_Onedetails_entity study_onedetails_entity;
    private ImageView bu_ima_diligent;
    private TextView ss1, ss2;
    private TextView mPopMenu_tex, booktex,relativestex, textrecordtext, signreadertiex; //班级菜单,书名,关系人,评语读后感,签字代表
    private RatingBar ratingBar=null;
    private MyScrollView scrollView;
    private PopMenu mPopMenu;
    private ArrayList<String> popWindowContent;
    private PopupWindowAdapter mPopupWindowAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.study_onedetails);
        // initView has to run before the request because onSuccess writes into the views it looks
        // up.
        initView();
        getDataFromServer();
    }

    public void initView() {
        scrollView = (MyScrollView) findViewById(R.id.scrollView);
        bu_ima_diligent = (ImageView) findViewById(R.id.bu_ima_diligent);
        ss1 = (TextView) findViewById(R.id.ss1);
        ss2 = (TextView) findViewById(R.id.ss2);
        mPopMenu_tex = (TextView) findViewById(R.id.mPopMenu_tex);
        booktex=(TextView)findViewById(R.id.booktex);
        relativestex=(TextView)findViewById(R.id.relativestex);
        textrecordtext=(TextView)findViewById(R.id.textrecordtext);
        signreadertiex=(TextView)findViewById(R.id.signreadertiex);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar1);
        scrollView.smoothScrollTo(0, 0);
        scrollView.setOnScrollListener(this);

        // Both clicks go through the shared listener, which picks its action by the clicked view's
        // id.
        mPopMenu_tex.setOnClickListener(listener);
        bu_ima_diligent.setOnClickListener(listener);
        // Builds mPopMenu, which the listener's dropdown case relies on being non-null.
        popMenuclick();
    }

    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.mPopMenu_tex:
                    // Opens the class menu anchored below the tapped label.
                    mPopMenu.showAsDropDown(v);
                    break;
                case R.id.bu_ima_diligent:
                    finish();
                    break;


                default:
                    break;
            }
        }
    };

    @Override
    public void onScroll(int scrollY) {
        // Above 50 the title is set and from -49 to 50 it is cleared, so 80 shows it and 30 clears
        // it; at -50 or below neither branch runs and the text stays as it was.
        if (scrollY > 50) {
            ss1.setText("学习");
        } else if (scrollY > -50) {
            ss1.setText("");
        }
    }

    public void popMenuclick() {
        popWindowContent = new ArrayList<String>();
        popWindowContent.add("中二班");
        popWindowContent.add("小一班");
        popWindowContent.add("小二班");

        // The adapter and the menu share this one list, so a position reported to onItemClick
        // indexes popWindowContent directly.
        mPopupWindowAdapter = new PopupWindowAdapter(this, popWindowContent);
        //初始化菜单
        mPopMenu = new PopMenu(this, popWindowContent,mPopupWindowAdapter);

        mPopMenu.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 1, for example, writes the second entry into the label.
        mPopMenu_tex.setText(popWindowContent.get(position));
        mPopMenu.dismiss();
    }
    private void getDataFromServer() {
        //1.创建RequestParams
        RequestParams requestParams = new RequestParams("http://api.childteach.example/Study/GetReadOne");
        //2.添加请求参数
        requestParams.addBodyParameter("UserCode", RoleJudgeTools.getUserCodeByRole());
        // The credentials and record id are sent as JSON body content because setAsJsonContent is
        // enabled below.
        requestParams.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        requestParams.addBodyParameter("StudyReadID",getIntent().getStringExtra("StudyReadID"));
        requestParams.setAsJsonContent(true);
        // The connection attempt is limited to 5000 ms.
        requestParams.setConnectTimeout(5000);
        //3.开始请求数据
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println(result);
                // The entity must be parsed before the lines below read study_Read; LikeDegree
                // becomes the star rating and the book name is wrapped in title marks.
                parseData(result);
                booktex.setText("《"+study_onedetails_entity.study_Read.BookName+"》");
                relativestex.setText(study_onedetails_entity.study_Read.KinshipTermsName);
                ratingBar.setRating(study_onedetails_entity.study_Read.LikeDegree);
                textrecordtext.setText(study_onedetails_entity.study_Read.LikeFrame);
                signreadertiex.setText(study_onedetails_entity.study_Read.KinshipName);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failure is only printed, so the views keep whatever text the layout gave them.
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
        // Each call replaces the previous entity with the newly parsed one.
        study_onedetails_entity = gson.fromJson(result, Study_Onedetails_entity.class);

    }
}
