/*
 * A LinearLayout that logs each touch stage under the "azy" tag and intercepts every touch event,
 * so its children never get touches and each gesture goes to its own onTouchEvent.
 */
package com.nordavo.administrator.childteach.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class myLayout extends LinearLayout {
    public myLayout(Context context) {
        super(context);
    }

    public myLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.i("azy", "myLayout--dispatchTouchEvent");
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returning true already for the down event takes the whole gesture from the children; later
     * events of that gesture skip this method and go straight to onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.i("azy", "myLayout--onInterceptTouchEvent");
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.i("azy", "myLayout--onTouchEvent");
        return super.onTouchEvent(event);
    }
}
