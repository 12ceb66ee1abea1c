/*
 * Shows a scrollable screen of 17 list rows, each with a group of three radio buttons, plus a
 * popup menu for picking one of three class labels. The row choices live in list, a list of
 * Boolean triples. MyAdapter reads it when it builds each row, and the radio listeners write back
 * to it before asking the list to redraw. Choosing a button in row 0 copies that choice to every
 * row, while any other row changes only itself. Scrolling past 50 puts a title on ss1 and
 * scrolling back clears it, and a popup item click writes the chosen label into mPopMenu_tex.
 */
package com.nordavo.administrator.childteach;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.views.MyListView;
import com.nordavo.administrator.childteach.views.MyScrollView;
import com.nordavo.administrator.childteach.views.PopMenu;

import java.util.ArrayList;

public class Assigningtaskss extends AppCompatActivity implements MyScrollView.OnScrollListener, AdapterView.OnItemClickListener {
    private MyScrollView myScrollView;
    private TextView ss1;
    private TextView ss2;
    private TextView mPopMenu_tex;
    private MyListView listview;
    private ArrayList<String> popWindowContent;

    /**
     * One entry per row, each holding three flags for buttons b1, b2 and b3 in that order. All
     * start false, so no button is checked at first, and each listener sets exactly one flag true
     * in the rows it touches.
     */
    ArrayList<ArrayList<Boolean>> list;
    MyAdapter adapter;
    private PopupWindowAdapter mPopupWindowAdapter; //弹窗适配器
    private PopMenu mPopMenu; //弹窗组件
    /**
     * Shared click handler. Only the popup label view is wired to it here, and a click opens the
     * class menu just below that view.
     */
    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.mPopMenu_tex:
                    mPopMenu.showAsDropDown(v);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.assigningtask);
        initView();
        initData();
    }

    public void initView() {
        myScrollView = (MyScrollView) findViewById(R.id.scrollView);
        listview = (MyListView) findViewById(R.id.mylistview);
        ss1 = (TextView) findViewById(R.id.ss1);
        ss2 = (TextView) findViewById(R.id.ss2);
        mPopMenu_tex = (TextView) findViewById(R.id.mPopMenu_tex);
        //初始化板块 悬停效果
        ss1.setText("");
        myScrollView.smoothScrollTo(0, 20);
        myScrollView.setOnScrollListener(this);
        mPopMenu_tex.setOnClickListener(listener);
        // Builds mPopMenu. The label listener set just above dereferences mPopMenu only when
        // clicked, so the menu must be built here in initView before the user can tap the label.
        popMenuclick();

    }

    public void initData() {
        listview.setClickable(false);

        list = new ArrayList<>();
        // Builds 17 rows of three false flags. The number of rows the list shows comes from this
        // size through getCount.
        for (int i = 0; i < 17; i++) {
            ArrayList<Boolean> blist = new ArrayList<>();
            for (int j = 0; j < 3; j++) {
                blist.add(false);
            }
            list.add(blist);
        }

        adapter = new MyAdapter();
        listview.setAdapter(adapter);
    }

    @Override
    public void onScroll(int scrollY) {

        // At scrollY 80 the title is shown, and at 30 or 0 it is cleared. At -60 neither branch
        // runs, so the text is left as it was.
        if (scrollY > 50) {
            ss1.setText("分派任务");
        } else if (scrollY > -50) {
            ss1.setText("");
        }


    }

    //自定义适配器
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }
        @Override
        public Object getItem(int position) {
            return list.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call and convertView is not used, so each
            // returned view starts with no listener attached.
            View v = LayoutInflater.from(Assigningtaskss.this).inflate(R.layout.assigningtaskss_listview_ite, null);
            RadioGroup rb = (RadioGroup) v.findViewById(R.id.rg);
            RadioButton r1 = (RadioButton) v.findViewById(R.id.b1);
            RadioButton r2 = (RadioButton) v.findViewById(R.id.b2);
            RadioButton r3 = (RadioButton) v.findViewById(R.id.b3);
            //初始化控件
            ArrayList<Boolean> blist = list.get(position);
            // The saved flags are applied before any listener is attached, so restoring them does
            // not fire onCheckedChanged and write back into list.
            r1.setChecked(blist.get(0));
            r2.setChecked(blist.get(1));
            r3.setChecked(blist.get(2));
            // Row 0 acts as a master row: its choice is copied to every row, including itself.
            if (position == 0) {
                //如果是第一个那么其它的也变化
                rb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        //第一个按钮
                        if (checkedId == R.id.b1) {
                            // Example: with b2 checked here, all 17 triples become false, true,
                            // false. The redraw below then rebuilds every row with its second
                            // button checked.
                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).set(0, true);
                                list.get(i).set(1, false);
                                list.get(i).set(2, false);
                            }
                        } else if (checkedId == R.id.b2) {
                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).set(0, false);
                                list.get(i).set(1, true);
                                list.get(i).set(2, false);
                            }

                        } else if (checkedId == R.id.b3) {
                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).set(0, false);
                                list.get(i).set(1, false);
                                list.get(i).set(2, true);
                            }

                        }
                        // Redrawing makes getView run again for the visible rows, rebuilding them
                        // from the updated flags.
                        notifyDataSetChanged();
                    }
                });
            } else {
                // Every other row captures its own final position and changes only its own triple.
                rb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (checkedId == R.id.b1) {
                            list.get(position).set(0, true);
                            list.get(position).set(1, false);
                            list.get(position).set(2, false);

                        } else if (checkedId == R.id.b2) {
                            list.get(position).set(0, false);
                            list.get(position).set(1, true);
                            list.get(position).set(2, false);
                        } else if (checkedId == R.id.b3) {
                            list.get(position).set(0, false);
                            list.get(position).set(1, false);
                            list.get(position).set(2, true);
                        }
                        notifyDataSetChanged();
                    }

                });
            }
            return v;
        }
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
        // position indexes popWindowContent, the same list handed to the popup's adapter, so the
        // label matches the clicked entry.
        mPopMenu_tex.setText(popWindowContent.get(position));
        mPopMenu.dismiss();
    }
}
