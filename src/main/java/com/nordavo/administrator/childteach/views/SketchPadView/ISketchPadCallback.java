/*
 * Lets a listener react when a SketchPadView is touched down, released or destroyed; each call
 * passes the view, so one listener can serve several pads.
 */
package com.nordavo.administrator.childteach.views.SketchPadView;

import android.view.MotionEvent;

/**
 * 画图板回调接口
 */
public interface ISketchPadCallback {
    void onTouchDown(SketchPadView view, MotionEvent event);

    void onTouchUp(SketchPadView view, MotionEvent event);

    void onDestroy(SketchPadView view);
}
