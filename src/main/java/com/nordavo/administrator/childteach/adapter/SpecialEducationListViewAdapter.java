/*
 * Reuses the icon-and-title rows of its parent adapter with the lists passed in.
 */
package com.nordavo.administrator.childteach.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * 特色教育列表的适配器，与幼儿表现列表一样每行一个图标和一个标题
 */
public class SpecialEducationListViewAdapter extends ChildPerformanceListViewAdapter {

    public SpecialEducationListViewAdapter(Context context, ArrayList<String> titles, ArrayList<Integer> imgSrc) {
        super(context, titles, imgSrc);
    }
}
