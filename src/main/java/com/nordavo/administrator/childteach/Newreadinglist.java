/*
 * Shows a scrolling screen with a back button and a class picker. onCreate inflates the layout,
 * and initView then wires the views. The scroll view reports offsets to onScroll, which shows or
 * clears the header title. A click on the label opens a drop-down, and the picked name is written
 * back into the label. The menu holds a fixed list of three class names, built once in
 * popMenuclick.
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

public class Newreadinglist extends AppCompatActivity implements MyScrollView.OnScrollListener, AdapterView.OnItemClickListener {
    private MyScrollView scrollView; //滑动的布局控件
    private ImageView bu_ima_diligent; //返回按钮
    private TextView ss1; //伸缩布局标题
    private TextView ss2;

    private TextView mPopMenu_tex; //菜单


    private PopMenu mPopMenu;
    private ArrayList<String> popWindowContent;
    private PopupWindowAdapter mPopupWindowAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newreadinglist);
        initView();
    }

    //初始化
    public void initView() {
        scrollView = (MyScrollView) findViewById(R.id.scrollView);
        bu_ima_diligent = (ImageView) findViewById(R.id.bu_ima_diligent);
        ss1 = (TextView) findViewById(R.id.ss1);
        ss2 = (TextView) findViewById(R.id.ss2);
        mPopMenu_tex = (TextView) findViewById(R.id.mPopMenu_tex);


        // Starts 20 pixels down, which is below the 50 threshold in onScroll.
        scrollView.smoothScrollTo(0, 20);
        scrollView.setOnScrollListener(this);
        mPopMenu_tex.setOnClickListener(listener);
        bu_ima_diligent.setOnClickListener(listener);

        // Builds mPopMenu, which the label's click handler uses directly.
        popMenuclick();
    }


    @Override
    public void onScroll(int scrollY) {
        // Above 50 the title is shown and from -49 to 50 it is cleared, e.g. 60 shows it and 20
        // clears it; at -50 or below the text is left as it was.
        if (scrollY > 50) {
            ss1.setText("学习");
        } else if (scrollY > -50) {
            ss1.setText("");
        }
    }


    /**
     * Shared by the label and the back button; as a field initializer it exists before onCreate
     * calls initView.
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


    public void popMenuclick() {
        popWindowContent = new ArrayList<String>();
        popWindowContent.add("中二班");
        popWindowContent.add("小一班");
        popWindowContent.add("小二班");

        mPopupWindowAdapter = new PopupWindowAdapter(this,
                popWindowContent);
        mPopMenu = new PopMenu(this, popWindowContent, mPopupWindowAdapter);
        mPopMenu.setOnItemClickListener(this);

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position indexes popWindowContent because the adapter was built from that same list.
        mPopMenu_tex.setText(popWindowContent.get(position));
        mPopMenu.dismiss();
    }
}
