/*
 * Shows a scrolling page whose heading text appears once the scroll offset passes 50, plus a label
 * that opens a drop-down of three fixed class names. Picking an entry copies that name onto the
 * label and closes the drop-down, looking it up by position in the same list the adapter was built
 * from.
 */
package com.nordavo.administrator.childteach;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.views.MyScrollView;
import com.nordavo.administrator.childteach.views.PopMenu;

import java.util.ArrayList;

public class Curriculumplanning extends AppCompatActivity implements MyScrollView.OnScrollListener, AdapterView.OnItemClickListener {
    private MyScrollView scrollView;
    private TextView ss1,ss2;
    private TextView mPopMenu_tex;
    private PopMenu mPopMenu;
    private ArrayList<String> popWindowContent;
    private PopupWindowAdapter mPopupWindowAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.curriculumplanning);
        initView();
    }
    /**
     * Finds the views and wires the scroll and click listeners, then builds the drop-down;
     * popMenuclick runs here so mPopMenu exists before the label can be tapped.
     */
    public void initView(){
        scrollView=(MyScrollView)findViewById(R.id.scrollView);
        ss1=(TextView)findViewById(R.id.ss1);
        ss2=(TextView)findViewById(R.id.ss2);
        mPopMenu_tex=(TextView)findViewById(R.id.mPopMenu_tex);
        scrollView.smoothScrollTo(0, 20);
        scrollView.setOnScrollListener(this);
        mPopMenu_tex.setOnClickListener(listener);
        popMenuclick();

    }
    /**
     * Offsets above 50 set the heading and offsets from -49 to 50 clear it; e.g. 60 shows it, 30
     * clears it, and -60 leaves whatever text was there.
     */
    @Override
    public void onScroll(int scrollY) {
        if (scrollY > 50) {
            ss1.setText("课程规划");

        } else if (scrollY > -50) {
            ss1.setText("");
        }
    }
    /**
     * popWindowContent is both the adapter's data and the lookup table in onItemClick, so the two
     * must share one order.
     */
    public void popMenuclick(){
        popWindowContent = new ArrayList<String>();
            popWindowContent.add("中二班");
        popWindowContent.add("小一班");
        popWindowContent.add("小二班");
        mPopupWindowAdapter = new PopupWindowAdapter(this, popWindowContent);
        mPopMenu = new PopMenu(this, popWindowContent, mPopupWindowAdapter);
        mPopMenu.setOnItemClickListener(this);
    }
    public View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.mPopMenu_tex:
                    mPopMenu.showAsDropDown(v);
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * position indexes popWindowContent directly; e.g. position 1 puts the second name on the
     * label.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        mPopMenu_tex.setText(popWindowContent.get(position));
        mPopMenu.dismiss();
    }
}
