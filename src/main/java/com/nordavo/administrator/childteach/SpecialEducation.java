/*
 * Builds a scrollable list of twelve education topics, a class picker, and a title bar that reacts
 * to scrolling. initView wires the title bar, scroll view and list; initPopMenu fills a drop-down
 * of six class names, and the chosen name is written into the picker text. As the scroll view
 * reports its offset through onScroll, the section title moves from the body text into the top bar
 * and back. Any list row opens Characteristiceducation.
 */
package com.nordavo.administrator.childteach;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.adapter.SpecialEducationListViewAdapter;
import com.nordavo.administrator.childteach.tools.TopTitleTools;
import com.nordavo.administrator.childteach.views.MyListView;
import com.nordavo.administrator.childteach.views.MyScrollView;
import com.nordavo.administrator.childteach.views.PopMenu;

import java.util.ArrayList;

public class SpecialEducation extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener, MyScrollView.OnScrollListener {

    private ImageView backToHomeImg;
    private TextView classSelectedTv, titleTv, topTitleTv;
    private PopupWindowAdapter adapter;
    private ArrayList<String> popMenuContent;
    private PopMenu mPopMenu;
    private MyListView myListView;
    private MyScrollView myScrollView;
    private View topTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_education);
        initView();
        initPopMenu();
    }

    public void initView() {
        topTitle = findViewById(R.id.special_education_topTitle);
        // The title bar's parts come through TopTitleTools from the included layout; its right
        // image is hidden and its text starts blank.
        backToHomeImg = TopTitleTools.getTitleLeftImg(topTitle);
        backToHomeImg.setOnClickListener(this);

        topTitleTv = TopTitleTools.getTopTitleTextView(topTitle);
        // Left empty until onScroll fills it once the content is scrolled past 50.
        topTitleTv.setText("");

        TopTitleTools.getTitleRightImg(topTitle).setVisibility(View.INVISIBLE);

        titleTv = (TextView) findViewById(R.id.special_education_titleTv);

        classSelectedTv = (TextView) findViewById(R.id.special_education_classSelectTv);
        classSelectedTv.setOnClickListener(this);
        myScrollView = (MyScrollView) findViewById(R.id.special_education_myScrollView);
        // Scrolling to 0,0 starts the page at the top.
        myScrollView.smoothScrollTo(0, 0);
        myScrollView.setOnScrollListener(this);

        myListView = (MyListView) findViewById(R.id.special_education_myListView);

        // All twelve entries use the launcher icon; imgSrc and title each hold twelve entries and
        // go to the adapter together.
        ArrayList<Integer> imgSrc = new ArrayList<>();
        imgSrc.add(R.mipmap.ic_launcher);
        imgSrc.add(R.mipmap.ic_launcher);
        imgSrc.add(R.mipmap.ic_launcher);
        imgSrc.add(R.mipmap.ic_launcher);
        imgSrc.add(R.mipmap.ic_launcher);
        imgSrc.add(R.mipmap.ic_launcher);
        imgSrc.add(R.mipmap.ic_launcher);
        imgSrc.add(R.mipmap.ic_launcher);
        imgSrc.add(R.mipmap.ic_launcher);
        imgSrc.add(R.mipmap.ic_launcher);
        imgSrc.add(R.mipmap.ic_launcher);
        imgSrc.add(R.mipmap.ic_launcher);

        // The six topic names appear twice in the same order, making twelve rows.
        ArrayList<String> title = new ArrayList<>();
        title.add("阅读");
        title.add("智慧金话筒");
        title.add("美术音乐");
        title.add("健康运动");
        title.add("科学数学");
        title.add("社会实践");
        title.add("阅读");
        title.add("智慧金话筒");
        title.add("美术音乐");
        title.add("健康运动");
        title.add("科学数学");
        title.add("社会实践");


        SpecialEducationListViewAdapter specialEducationListViewAdapter = new SpecialEducationListViewAdapter(this, title, imgSrc);
        myListView.setAdapter(specialEducationListViewAdapter);

        //设置 Item点击事件
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is ignored, so every row opens the same screen.
                Intent inten1 = new Intent(SpecialEducation.this, Characteristiceducation.class);
                startActivity(inten1);
            }
        });
    }

    public void initPopMenu() {
        //ArrayList数据
        popMenuContent = new ArrayList<>();
        popMenuContent.add("中一班");
        popMenuContent.add("中二班");
        popMenuContent.add("中三班");
        popMenuContent.add("中四班");
        popMenuContent.add("中五班");
        popMenuContent.add("中六班");

        //填充适配器
        adapter = new PopupWindowAdapter(this, popMenuContent);
        //初始化 PopMenu
        mPopMenu = new PopMenu(this, popMenuContent, adapter);
        mPopMenu.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.special_education_classSelectTv:
                // The drop-down is anchored under the tapped picker text.
                mPopMenu.showAsDropDown(v);
                break;
            // Going back starts MainActivity as a new launch and then closes this screen.
            case R.id.title_left_img:
                Intent backToHomeIn = new Intent(this, MainActivity.class);
                startActivity(backToHomeIn);
                finish();
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // For example, tapping the third row sets the picker to the entry at index 2 of
        // popMenuContent, and then the menu is closed.
        classSelectedTv.setText(popMenuContent.get(position));
        mPopMenu.dismiss();
    }

    @Override
    public void onScroll(int scrollY) {
        // With scrollY 80 the top bar shows the section name and the body title is hidden; with 30
        // the top bar is cleared and the body title shown; at -50 or below neither branch runs, so
        // the current state stays as it is.
        if (scrollY > 50) {
            topTitleTv.setText(getResources().getString(R.string.special_education));
            titleTv.setVisibility(View.INVISIBLE);
        } else if (scrollY > -50) {
            topTitleTv.setText("");
            titleTv.setVisibility(View.VISIBLE);
        }
    }
}
