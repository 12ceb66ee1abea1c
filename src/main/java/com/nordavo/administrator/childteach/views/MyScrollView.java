/*
 * A ScrollView that forwards its vertical scroll position to one optional listener after each
 * scroll change.
 */
package com.nordavo.administrator.childteach.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 能把滚动位置回调出去的ScrollView
 */
public class MyScrollView extends ScrollView {
    /**
     * Holds only one listener; setting a new one replaces the old, and null turns reporting off.
     */
    private OnScrollListener onScrollListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置滚动监听
     */
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The ScrollView handling runs first; the listener only sees positions the view has
        // already applied.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // t is the current top offset in pixels, not the change since the last call: 0 at the
            // top, 250 after scrolling down 250 px. The horizontal value is not passed on.
            onScrollListener.onScroll(t);
        }
    }

    /**
     * 滚动回调接口
     */
    public interface OnScrollListener {
        /**
         * @param scrollY 纵向滚动的距离
         */
        void onScroll(int scrollY);
    }
}
