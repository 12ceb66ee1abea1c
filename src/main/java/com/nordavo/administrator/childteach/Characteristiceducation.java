/*
 * Shows a scrollable screen with a back image, a class-picker popup, and a two-entry list built
 * from Character_entity objects and displayed through the Characteristentity adapter. A shared
 * click listener dispatches on view id to open the popup or close the screen. Scrolling past 50
 * places a title string on ss1, and scrolling back clears it. initView finds the views and wires
 * the listeners, then builds the popup and the list, so everything exists before the user can
 * interact.
 */
package com.nordavo.administrator.childteach;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordavo.administrator.childteach.adapter.Characteristentity;
import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.entity.Character_entity;
import com.nordavo.administrator.childteach.views.MyListView;
import com.nordavo.administrator.childteach.views.MyScrollView;
import com.nordavo.administrator.childteach.views.PopMenu;

import java.util.ArrayList;

public class Characteristiceducation extends AppCompatActivity implements MyScrollView.OnScrollListener, AdapterView.OnItemClickListener {
    private MyScrollView scrollView;
    private ImageView bu_ima_diligent;
    private TextView ss1;
    private TextView ss2;
    private TextView mPopMenu_tex;
    private MyListView mylistview;

    /**
     * Backing data for the list. entity and entity1 are the two items placed in it.
     */
    private ArrayList<Character_entity> list;
    Character_entity entity;
    Character_entity entity1;

    private PopupWindowAdapter mPopupWindowAdapter; //弹窗适配器
    private PopMenu mPopMenu; //弹窗组件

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
    private ArrayList<String> popWindowContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.characteristiceducation);
        initView();
    }

    public void initView() {
        scrollView = (MyScrollView) findViewById(R.id.scrollView);
        bu_ima_diligent = (ImageView) findViewById(R.id.bu_ima_diligent);
        ss1 = (TextView) findViewById(R.id.ss1);
        ss2 = (TextView) findViewById(R.id.ss2);
        mPopMenu_tex = (TextView) findViewById(R.id.mPopMenu_tex);
        mylistview = (MyListView) findViewById(R.id.mylistview);

        // Disabling the list stops it from taking touch and click events, so its rows are
        // display-only.
        mylistview.setEnabled(false);

        scrollView.smoothScrollTo(0, 20);
        scrollView.setOnScrollListener(this);
        mPopMenu_tex.setOnClickListener(listener);
        bu_ima_diligent.setOnClickListener(listener);
        popMenuclick();
        chebaseAdapter();
    }

    @Override
    public void onScroll(int scrollY) {
        // At scrollY 80 the title is set, and at 20 it is cleared. At -50 or below the text stays
        // as it was.
        if (scrollY > 50) {
            ss1.setText("早期阅读");
        } else if (scrollY > -50) {
            ss1.setText("");
        }
    }

    public void chebaseAdapter() {
        list = new ArrayList<>();
        entity = new Character_entity();
        entity.setText("2015年12月");
        list.add(entity);

        entity1 = new Character_entity();
        entity1.setText("2015年11月");
        list.add(entity1);

        // The adapter receives list and this activity as its context. The notify call right after
        // setAdapter asks the list to draw from the two entries just added.
        Characteristentity ada = new Characteristentity(list, this);
        mylistview.setAdapter(ada);
        ada.notifyDataSetChanged();

    }

    //弹窗监听器
    public void popMenuclick() {
        popWindowContent = new ArrayList<>();
        popWindowContent.add("中二班");
        popWindowContent.add("小一班");
        popWindowContent.add("小二班");
        mPopupWindowAdapter = new PopupWindowAdapter(this, popWindowContent);
        mPopMenu = new PopMenu(this, popWindowContent, mPopupWindowAdapter);
        mPopMenu.setOnItemClickListener(this);
    }

    //弹窗item点击监听器
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes popWindowContent, which also feeds the popup's adapter, so the label
        // gets the clicked name.
        mPopMenu_tex.setText(popWindowContent.get(position));
        mPopMenu.dismiss();
    }
}
