/*
 * Shows the demonstration-course screen: a class selector that opens a PopMenu drop-down, and a
 * label that toggles between the newest and top course views. initView must run before initPopMenu
 * because initPopMenu writes to classSelectTv, which initView looks up. The drop-down list and the
 * adapter share popWindowContent, so a clicked position maps straight back to its entry. The
 * search image is made invisible when the view is built.
 */
package com.nordavo.administrator.childteach.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.tools.ToastTool;
import com.nordavo.administrator.childteach.views.MyListView;
import com.nordavo.administrator.childteach.views.PopMenu;

import java.util.ArrayList;

//优秀教师观摩课
public class GoodTeacherCourseFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private View mView;
    private ImageView searchImg;
    private TextView classSelectTv;
    private MyListView myListView;
    private PopMenu mPopMenu;
    private PopupWindowAdapter mPopupWindowAdapter;
    /**
     * Entry 0 is the heading shown first; the remaining entries are the class choices and a
     * select-all option.
     */
    private ArrayList<String> popWindowContent;
    private TextView newDemonstrationTv;//最新观摩课tv
    /**
     * False at start, so the first tap switches the label to the top-course text; each later tap
     * flips it back and forth.
     */
    private boolean isNew = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.local_school_and_good_teacher_course_fragment_layout, container, false);

        initView();
        initPopMenu();

        return mView;
    }

    public void initView() {
        newDemonstrationTv = (TextView) mView.findViewById(R.id.local_school_new_demonstration_course_tv);
        newDemonstrationTv.setOnClickListener(this);
        searchImg = (ImageView) mView.findViewById(R.id.local_school_search_img);
        // INVISIBLE rather than GONE, so the image keeps its space in the layout.
        searchImg.setVisibility(View.INVISIBLE);
        classSelectTv = (TextView) mView.findViewById(R.id.local_school_classSelectTv);
        classSelectTv.setOnClickListener(this);
        myListView = (MyListView) mView.findViewById(R.id.local_school_mylistview);

        ArrayList<Integer> headImgs = new ArrayList<Integer>();
        ArrayList<String> titles = new ArrayList<String>();
        ArrayList<String> teacherNames = new ArrayList<String>();
        ArrayList<String> schoolNames = new ArrayList<String>();
        ArrayList<String> classNames = new ArrayList<String>();
        for (int i = 0; i < 15; i++) {
            headImgs.add(R.mipmap.ic_launcher);
            titles.add("快乐音乐节奏");
            teacherNames.add("李明");
            schoolNames.add("示例幼儿园");
            classNames.add("中二班");
        }


    }

    public void initPopMenu() {
        popWindowContent = new ArrayList<String>();
        popWindowContent.add("年级");
        popWindowContent.add("中二班");
        popWindowContent.add("小一班");
        popWindowContent.add("小二班");
        popWindowContent.add("全选");
        // Before any choice is made, the selector shows entry 0.
        classSelectTv.setText(popWindowContent.get(0));
        mPopupWindowAdapter = new PopupWindowAdapter(getActivity(), popWindowContent);
        // Passes the same list to both the adapter and PopMenu, so row positions match
        // popWindowContent indexes.
        mPopMenu = new PopMenu(getActivity(), popWindowContent, mPopupWindowAdapter);//添加自定义控件PopMenu
        mPopMenu.setOnItemClickListener(this);//设置自定义监听事件
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.local_school_classSelectTv:// 点击
                // Anchors the menu below the tapped selector view.
                mPopMenu.showAsDropDown(view);// 显示菜单
                break;
            // Each tap sets the label for the state it is entering, shows a matching toast, then
            // flips isNew.
            case R.id.local_school_new_demonstration_course_tv:// 点击变换 最新观摩课&&TOP观摩课
                if (isNew) {
                    newDemonstrationTv.setText(getResources().getString(R.string.new_demonstration_course));
                    isNew = !isNew;
                    ToastTool.Show(getActivity(), "最新观摩课", Toast.LENGTH_SHORT);
                } else {
                    newDemonstrationTv.setText(getResources().getString(R.string.top_demonstration_course));
                    isNew = !isNew;
                    ToastTool.Show(getActivity(), "Top观摩课", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.local_school_search_img:// 搜索点击事件
                ToastTool.Show(getActivity(), "搜索", Toast.LENGTH_SHORT);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes popWindowContent directly; choosing position 0 puts the heading text
        // back in the selector.
        classSelectTv.setText(popWindowContent.get(position));
        mPopMenu.dismiss();
    }
}
