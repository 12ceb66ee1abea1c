/*
 * A ViewPager that ignores all touch input, so pages can only be changed by code.
 */
package com.nordavo.administrator.childteach.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能手动滑动的ViewPager，只能通过setCurrentItem切换页面
 */
public class CanotSlidingViewpager extends ViewPager {
    public CanotSlidingViewpager(Context context) {
        super(context);
    }

    public CanotSlidingViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false drops every touch, so the pager never starts a swipe.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting lets child views inside the pages still receive their taps and clicks.
        return false;
    }
}
