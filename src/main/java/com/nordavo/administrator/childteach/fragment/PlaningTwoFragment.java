/*
 * Builds the same planning list screen as the third planning tab: onCreateView inflates the shared
 * layout and calls initView, which looks up the MyListView and fills five parallel lists with
 * fifteen repeated rows. The view must be inflated first, because initView reads mView.
 */
package com.nordavo.administrator.childteach.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.views.MyListView;

import java.util.ArrayList;

public class PlaningTwoFragment extends Fragment {
    private View mView;
    private MyListView myListView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The same layout resource as the other planning tab is inflated here, so the listView id
        // is found the same way.
        mView = inflater.inflate(R.layout.planing_one_fragmet_layout,container,false);
        initView();
        return mView;
    }
    public void initView(){
        myListView = (MyListView) mView.findViewById(R.id.listView);
        ArrayList<String> date = new ArrayList<>();
        ArrayList<Integer> imgSrc = new ArrayList<>();
        ArrayList<String> createTime = new ArrayList<>();
        ArrayList<String> className = new ArrayList<>();
        ArrayList<String> createPersonName = new ArrayList<>();
        // Each pass appends one value to every list, keeping all five at equal length (15) so a
        // single index selects one row.
        for (int i=0;i<15;i++){
            date.add("2015.12.21");
            imgSrc.add(R.mipmap.ic_launcher);
            createTime.add("在三小时前创建");
            className.add("中二班");
            createPersonName.add("王芳芳老师");
        }
    }
}
