/*
 * A drawing view whose picture is a white fill, an optional background bitmap stretched over the
 * view, every finished stroke in the static Constants.actionList, and the stroke in progress. A
 * touch down creates a red Action, moves extend it, and lifting adds it to that shared list.
 * Because the list is static, strokes are shared by every instance and survive this view. onDraw
 * and the snapshot use the same drawing routine, so the saved image matches the screen. An
 * optional callback is told about down, up and detach.
 */
package com.nordavo.administrator.childteach.views.SketchPadView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 画图板：在底图上用画笔涂鸦，画下的每一笔保存在Constants.actionList中
 */
public class SketchPadView extends View {
    /**
     * Optional; each use checks it for null.
     */
    private ISketchPadCallback callback;
    private Bitmap bkBitmap;//底图
    /**
     * Null between gestures: set on down, then moved into the shared list on up.
     */
    private Action curAction;//正在画的一笔

    public SketchPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(ISketchPadCallback callback) {
        this.callback = callback;
    }

    /**
     * 设置底图
     */
    public void setBkBitmap(Bitmap bitmap) {
        // Passing null removes the background, leaving only white behind the strokes.
        bkBitmap = bitmap;
        invalidate();
    }

    /**
     * 清空所有笔迹
     */
    public void clearAllStrokes() {
        // Each stroke's path is reset before the list is emptied, so any other holder of those
        // Action objects also draws nothing.
        for (Action action : Constants.actionList) {
            action.cleanAll();
        }
        // curAction is left alone, so a stroke being drawn at that moment survives the clear.
        Constants.actionList.clear();
        invalidate();
    }

    /**
     * 获得画板当前的图片（底图加笔迹）
     */
    public Bitmap getCanvasSnapshot() {
        // Before layout the width or height is 0, and createBitmap throws IllegalArgumentException
        // for that.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        drawContent(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawContent(canvas);
    }

    private void drawContent(Canvas canvas) {
        // White first, so areas outside the background are opaque white in the snapshot and not
        // transparent.
        canvas.drawColor(Color.WHITE);
        if (bkBitmap != null) {
            // A null source rect scales the whole bitmap to the view without keeping its aspect
            // ratio: 400×300 on an 800×800 view is stretched to a square.
            canvas.drawBitmap(bkBitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
        for (Action action : Constants.actionList) {
            action.draw(canvas);
        }
        // The stroke in progress is drawn last, on top of the finished ones.
        if (curAction != null) {
            curAction.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled, returning false lets the parent handle the touch, and no stroke starts.
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        // getAction() is not masked, so second-finger down and up events match no case and are
        // ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every stroke uses the fixed width CommonDef.SMALL_PEN_WIDTH and red.
                curAction = new Action(CommonDef.SMALL_PEN_WIDTH, Color.RED);
                curAction.touchDown(x, y);
                if (callback != null) {
                    callback.onTouchDown(this, event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                curAction.touchMove(x, y);
                break;
            case MotionEvent.ACTION_UP:
                curAction.touchUp(x, y);
                // Committing on up is what makes the stroke permanent and drawn with the rest.
                Constants.actionList.add(curAction);
                curAction = null;
                if (callback != null) {
                    callback.onTouchUp(this, event);
                }
                break;
        }
        invalidate();
        // Returning true claims the gesture, so the later move and up events come back to this
        // view.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (callback != null) {
            // The callback is told on detach so its holder can release what it keeps for this
            // view.
            callback.onDestroy(this);
        }
    }
}
