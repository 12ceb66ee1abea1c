/*
 * Fills its list with fifteen identical rows built in code, without any network call, and opens
 * Themeactivity_Fragment for any tapped row. initView builds five parallel lists with one entry
 * per row in each and hands them to OutstandingCourseListViewAdapter, whose constructor takes
 * className first and title last.
 */
package com.nordavo.administrator.childteach.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.Themeactivity_Fragment;
import com.nordavo.administrator.childteach.adapter.OutstandingCourseListViewAdapter;
import com.nordavo.administrator.childteach.views.MyListView;

import java.util.ArrayList;

public class CThemeActivityFragment extends Fragment {
    private View mView;
    private MyListView myListView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.ctheme_activity_layout, container, false);
        initView();
        return mView;
    }

    public void initView() {
        myListView = (MyListView) mView.findViewById(R.id.theme_cactivity_layout_myListView);
        ArrayList<String> title = new ArrayList<>();
        ArrayList<Integer> imgSrc = new ArrayList<>();
        ArrayList<String> createTime = new ArrayList<>();
        ArrayList<String> className = new ArrayList<>();
        ArrayList<String> createPersonName = new ArrayList<>();
        // Each iteration adds one element to every list, which keeps all five lists at length 15,
        // so index i refers to the same row in each of them.
        for (int i = 0; i < 15; i++) {
            title.add("水的知识");
            imgSrc.add(R.mipmap.ic_launcher);
            createTime.add("三小时前创建");
            className.add("中二班");
            createPersonName.add("王小丽老师");
        }
        OutstandingCourseListViewAdapter adapter = new OutstandingCourseListViewAdapter(className, createPersonName, createTime, imgSrc, getActivity(), title);
        myListView.setAdapter(adapter);
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The intent carries no extras, so the opened screen receives nothing about which
                // row was tapped.
                Intent intent = new Intent(getActivity(),Themeactivity_Fragment.class);
                startActivity(intent);
            }
        });
    }
}
