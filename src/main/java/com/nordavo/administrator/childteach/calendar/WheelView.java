/*
 * Shows five equal-height rows in a vertical LinearLayout, centred on currentItem, and rebuilds
 * them whenever the current item or the adapter data changes. setViewAdapter must run before
 * setCurrentItem or any touch, because both read the adapter's item count. Vertical drags move the
 * selection by whole rows, and a release with no step counts as a tap on the row under the finger.
 * Separate listener lists hear item changes, the start and end of a drag, and taps, each called in
 * the order the listeners were added.
 */
package com.nordavo.administrator.childteach.calendar;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：竖直显示几个条目，中间的是当前条目；上下拖动换条目，点击某个条目选中它
 */
public class WheelView extends LinearLayout {
    private static final int VISIBLE_ITEMS = 5;//可见条目数

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    /**
     * Advances only by whole rows, so any part of a drag shorter than one row carries over to the
     * next move.
     */
    private float lastY;//上次换条目时的触摸位置
    /**
     * Set at the first row step of a drag and cleared on release; it decides whether ACTION_UP
     * ends a drag or counts as a tap.
     */
    private boolean scrolling;

    private List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private List<OnWheelClickedListener> clickingListeners = new ArrayList<>();

    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildItems();
        }

        @Override
        public void onInvalidated() {
            buildItems();
        }
    };

    public WheelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    /**
     * 设置条目适配器，当前条目超出新的条目数时停在最后一个
     */
    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        viewAdapter.registerDataSetObserver(dataObserver);
        // With 31 items and currentItem 40, the selection moves to 30; an empty adapter leaves it
        // at 0 because setCurrentItem clamps -1 up to 0.
        if (currentItem >= viewAdapter.getItemsCount()) {
            setCurrentItem(viewAdapter.getItemsCount() - 1);
        }
        buildItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // Out-of-range indexes are clamped first, so -3 becomes 0 and 99 with 31 items becomes 30.
        // Changed listeners fire only when the clamped index differs, and only after the rows are
        // rebuilt.
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            buildItems();
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    public void removeClickingListener(OnWheelClickedListener listener) {
        clickingListeners.remove(listener);
    }

    /**
     * 以当前条目为中心重新放置可见的条目，没有数据的位置放空条目
     */
    private void buildItems() {
        removeAllViews();
        // VISIBLE_ITEMS / 2 is 2, so five children are always added; with currentItem 0 the loop
        // covers rows -2 to 2, and the first two are blank.
        for (int i = currentItem - VISIBLE_ITEMS / 2; i <= currentItem + VISIBLE_ITEMS / 2; i++) {
            View item;
            if (i >= 0 && i < viewAdapter.getItemsCount()) {
                item = viewAdapter.getItem(i, null, this);
            } else {
                item = viewAdapter.getEmptyItem(null, this);
            }
            // 当前条目不透明，其余的淡一些
            item.setAlpha(i == currentItem ? 1f : 0.4f);
            // A height of 0 with weight 1 splits the wheel's height equally among the five rows.
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float itemHeight = getHeight() / (float) VISIBLE_ITEMS;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The cast truncates toward zero: with 100-pixel rows, a 250-pixel drag down gives
                // 2 steps, a 150-pixel drag up gives -1, and anything under one row gives 0.
                int steps = (int) ((event.getY() - lastY) / itemHeight);
                if (steps != 0) {
                    if (!scrolling) {
                        scrolling = true;
                        for (OnWheelScrollListener listener : scrollingListeners) {
                            listener.onScrollingStarted(this);
                        }
                    }
                    // 向下拖动显示前面的条目
                    setCurrentItem(currentItem - steps);
                    // Only the distance the steps used is consumed, so the leftover 50 pixels of a
                    // 250-pixel drag count toward the next step; lastY advances even when clamping
                    // kept the item from moving.
                    lastY += steps * itemHeight;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                } else {
                    // The touched row is offset from the centre row. With currentItem 7 and a
                    // 500-pixel height, a tap at y 80 hits row 0 and selects 5, while a tap at y
                    // 260 selects 7 itself.
                    int index = currentItem + (int) (event.getY() / itemHeight) - VISIBLE_ITEMS / 2;
                    if (index >= 0 && index < viewAdapter.getItemsCount()) {
                        // Click listeners run before the item changes, so getCurrentItem inside
                        // them still returns the old item.
                        for (OnWheelClickedListener listener : clickingListeners) {
                            listener.onItemClicked(this, index);
                        }
                        setCurrentItem(index);
                    }
                }
                break;
        }
        return true;
    }
}
