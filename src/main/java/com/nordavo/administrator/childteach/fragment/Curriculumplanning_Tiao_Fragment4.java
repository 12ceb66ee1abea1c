/*
 * Inflates a fixed layout as the fourth tab page of the curriculum-planning detail screen; nothing
 * here loads or saves data.
 */
package com.nordavo.administrator.childteach.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordavo.administrator.childteach.R;

/**
 * 课程规划详情第四页：教学反思
 */
public class Curriculumplanning_Tiao_Fragment4 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // container only supplies layout params here; the fragment manager performs the actual
        // attach, so false is passed.
        return inflater.inflate(R.layout.curriculumplanning_tiao_fragment4, container, false);
    }
}
