/*
 * Shows the details of one evaluation. The title, creation time and creator name come in as intent
 * extras and are written into three text views once the layout is bound. A fixed three-entry class
 * drop-down opens from a text view and copies the chosen entry into it. A back image closes the
 * activity, and scrolling past 50 puts a heading into ss1.
 */
package com.nordavo.administrator.childteach;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.views.MyScrollView;
import com.nordavo.administrator.childteach.views.PopMenu;

import java.util.ArrayList;

/**
 * 评价详情
 */
public class Indexevaluationdetails extends AppCompatActivity implements MyScrollView.OnScrollListener, AdapterView.OnItemClickListener{

    private MyScrollView scrollView;
    private ImageView   bu_ima_diligent;
    private TextView ss1,ss2;
    private TextView mPopMenu_tex;
    private PopMenu mPopMenu;
    private PopupWindowAdapter mPopupWindowAdapter;
    private ArrayList<String> popWindowContent;
    private TextView name_text,time_text,teacher_text;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.indexevaluationdetails);
        initView();
        // initView has to run first because it binds the text views these extras fill.
        name_text.setText(getIntent().getStringExtra("ActivityTitle"));
        time_text.setText(getIntent().getStringExtra("CreateTime"));
        teacher_text.setText(getIntent().getStringExtra("CreatePersonName"));
    }



    public void initView() {
        scrollView = (MyScrollView) findViewById(R.id.scrollView);
        bu_ima_diligent = (ImageView) findViewById(R.id.bu_ima_diligent);
        ss1 = (TextView) findViewById(R.id.ss1);
        ss2 = (TextView) findViewById(R.id.ss2);
        mPopMenu_tex = (TextView) findViewById(R.id.mPopMenu_tex);
        name_text      = (TextView)findViewById(R.id.name_text);
        time_text      = (TextView)findViewById(R.id.time_text);
        teacher_text   = (TextView)findViewById(R.id.teacher_text);

        scrollView.smoothScrollTo(0, 20);
        scrollView.setOnScrollListener(this);


        // The listener field is set when the activity object is constructed, so it is already
        // non-null by the time initView runs.
        mPopMenu_tex.setOnClickListener(listener);
        bu_ima_diligent.setOnClickListener(listener); //返回

        // Builds mPopMenu at the end of setup, so it exists before a click on mPopMenu_tex can
        // call showAsDropDown.
        popMenuclick();
    }

    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.mPopMenu_tex:// 下拉框
                    mPopMenu.showAsDropDown(v);
                    break;
                case R.id.bu_ima_diligent:// 返回
                    finish();
                    break;
             }
        }
    };

    @Override
    public void onScroll(int scrollY) {

        // Above 50 the heading shows, from -49 to 50 it is cleared, and at -50 or below neither
        // branch runs so the text stays as it was. For example, scrollY 60 sets it and 10 clears
        // it.
        if (scrollY > 50) {
            ss1.setText("学习");

        } else if (scrollY > -50) {
            ss1.setText("");
        }
    }

    /**
     * 班级下拉菜单
     */
    public void popMenuclick() {

        popWindowContent = new ArrayList<>();
        popWindowContent.add("中二班");
        popWindowContent.add("小一班");
        popWindowContent.add("小二班");
        // The same list backs the adapter, the menu and onItemClick, so a position reported by the
        // menu indexes straight into popWindowContent.
        mPopupWindowAdapter = new PopupWindowAdapter(this,
                popWindowContent);
        mPopMenu = new PopMenu(this, popWindowContent,
                mPopupWindowAdapter);
        mPopMenu.setOnItemClickListener(this);


    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Position 1 picks the second entry and shows it in the drop-down label before the menu
        // closes.
        mPopMenu_tex.setText(popWindowContent.get(position));
        mPopMenu.dismiss();
    }
}
