/*
 * A ListView that is measured at the full height of all its rows, so it sizes itself inside a
 * scrolling parent.
 */
package com.nordavo.administrator.childteach.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌套在ScrollView中的ListView：按全部条目的高度测量，每一行都会被创建，
 * 保存时可以通过getChildCount()/getChildAt()读回每一行
 */
public class MyListView extends ListView {
    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is a size that still fits the MeasureSpec size bits; an AT_MOST
        // spec that large lets the list lay out every row instead of only the visible ones.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
