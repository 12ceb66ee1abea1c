/*
 * Shows the detail screen for one daily plan. onCreate calls initView and then initMenu, so
 * classTv, classMenu and every listener are set before the user can tap anything. initView fills
 * the list with fifteen copies of one fixed text and ties the scroll view to this activity.
 * initMenu builds a drop-down of four class names, and a picked name is written into classTv. Taps
 * are dispatched by view id in onClick, and the scroll position from MyScrollView decides whether
 * the title sits in the top bar or in the body.
 */
package com.nordavo.administrator.childteach;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nordavo.administrator.childteach.adapter.DailyPlaningDetailListViewAdapter;
import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.tools.ToastTool;
import com.nordavo.administrator.childteach.views.MyListView;
import com.nordavo.administrator.childteach.views.MyScrollView;
import com.nordavo.administrator.childteach.views.PopMenu;

import java.util.ArrayList;

public class DailyPlaningDetail extends AppCompatActivity implements View.OnClickListener,MyScrollView.OnScrollListener{
    private TextView topTitleTv;
    private TextView titleTv;
    private TextView dateTv;
    private TextView classTv;
    private TextView saveTv;
    private PopupWindowAdapter classAdapter;
    private ImageView backImg;
    private MyListView myListView;
    private MyScrollView myScrollView;
    private PopMenu classMenu;
    private ArrayList<String> classContent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_planing_detail);
        initView();
        initMenu();
    }

    public void initView(){
        backImg = (ImageView) findViewById(R.id.backImg);
        backImg.setOnClickListener(this);
        topTitleTv = (TextView) findViewById(R.id.topTitleTv);
        titleTv = (TextView) findViewById(R.id.titleTv);
        dateTv = (TextView) findViewById(R.id.dateTv);
        classTv = (TextView) findViewById(R.id.classTv);
        classTv.setOnClickListener(this);
        saveTv = (TextView) findViewById(R.id.saveTv);
        saveTv.setOnClickListener(this);

        ArrayList<String> contents = new ArrayList<String>();
        // All fifteen rows get the same string, so the list length comes only from this loop
        // bound.
        for (int i = 0; i < 15; i++) {
            contents.add("每个新抓取或者新检查过的网页，我们都会根据其重要程度以及其时效性价值以不同的速度去创建索引，通常所说的快照更新时间是指索引时间，一些经常有重要内容更新的网页，我们会以更快的速度创建索引。如果一个网页只是一般的文字变更或者内容没有时效性的价值，并不一定会被搜索引擎认为有快速更新索引的价值，即便百度蜘蛛重新抓取了该网页内容，其快照也不一定会快速更新，但这并不意味着它不重要或者百度更新的速度很慢。");
        }
        DailyPlaningDetailListViewAdapter adapter = new DailyPlaningDetailListViewAdapter(this,contents);
        myListView = (MyListView) findViewById(R.id.listview);
        myListView.setAdapter(adapter);
        myScrollView = (MyScrollView) findViewById(R.id.scrollView);
        // Starts the page at the top, where onScroll shows the in-body title.
        myScrollView.smoothScrollTo(0,0);
        myScrollView.setOnScrollListener(this);
    }

    public void initMenu(){
        // One list feeds the adapter, the PopMenu and the item listener, so a menu position
        // indexes the same entry in all three.
        classContent = new ArrayList<String>();
        classContent.add("大一班");
        classContent.add("大二班");
        classContent.add("大三班");
        classContent.add("大四班");

        classAdapter = new PopupWindowAdapter(this,classContent);
        classMenu = new PopMenu(this,classContent,classAdapter);
        classMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into classContent, so tapping the third row sets
                // classTv to the third name and then closes the menu.
                classTv.setText(classContent.get(position));
                classMenu.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the three views registered in initView reach here; any other id falls through and
        // does nothing.
        switch (v.getId()){
            case R.id.classTv:
                classMenu.showAsDropDown(v);
                break;
            case R.id.saveTv:
                ToastTool.Show(this,"保存",Toast.LENGTH_SHORT);
                break;
            case R.id.backImg:
                finish();
                break;
        }
    }

    @Override
    public void onScroll(int scrollY) {
        // With scrollY at 80 the top bar shows the plan title and the in-body title is hidden. At
        // 20 the top bar is cleared and the in-body title shows again. At -60 neither branch runs,
        // so both views keep their last state.
        if(scrollY >= 50){
            topTitleTv.setText(getResources().getString(R.string.daily_plan));
            titleTv.setVisibility(View.INVISIBLE);
        }else if(scrollY >= -50){
            topTitleTv.setText("");
            titleTv.setVisibility(View.VISIBLE);
        }
    }
}
