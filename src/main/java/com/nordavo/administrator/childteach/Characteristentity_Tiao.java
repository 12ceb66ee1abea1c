/*
 * Shows a scrollable detail screen with a back image that closes it and a label that opens a popup
 * of three class names. Both views share one click listener that switches on the view id. Choosing
 * a popup item writes that name into the label and dismisses the popup. Scroll events are received
 * but ignored.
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

public class Characteristentity_Tiao extends AppCompatActivity implements MyScrollView.OnScrollListener, AdapterView.OnItemClickListener {
    private MyScrollView scrollView;
    private ImageView bu_ima_diligent;
    private TextView mPopMenu_tex;
    private PopupWindowAdapter mPopupWindowAdapter; //弹窗适配器
    private PopMenu mPopMenu; //弹窗组件
    private ArrayList<String> popWindowContent;
    /**
     * Only the label and the back image are registered with this listener, so these two cases
     * cover every view it receives.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.characteristentity_tiao);
        initView();
    }

    public void initView() {
        scrollView = (MyScrollView) findViewById(R.id.scrollView);
        bu_ima_diligent = (ImageView) findViewById(R.id.bu_ima_diligent);
        mPopMenu_tex = (TextView) findViewById(R.id.mPopMenu_tex);

        scrollView.smoothScrollTo(0, 20);
        scrollView.setOnScrollListener(this);
        mPopMenu_tex.setOnClickListener(listener);
        bu_ima_diligent.setOnClickListener(listener);
        // Builds mPopMenu here in initView, before the user can click the label, because that
        // click dereferences it.
        popMenuclick();
    }

    @Override
    public void onScroll(int scrollY) {


    }

    public void popMenuclick() {
        popWindowContent = new ArrayList<>();
        popWindowContent.add("中二班");
        popWindowContent.add("小一班");
        popWindowContent.add("小二班");
        mPopupWindowAdapter = new PopupWindowAdapter(this, popWindowContent);
        mPopMenu = new PopMenu(this, popWindowContent, mPopupWindowAdapter);
        mPopMenu.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position comes from the popup list built on popWindowContent, so it indexes the same
        // three names.
        mPopMenu_tex.setText(popWindowContent.get(position));
        mPopMenu.dismiss();
    }
}
