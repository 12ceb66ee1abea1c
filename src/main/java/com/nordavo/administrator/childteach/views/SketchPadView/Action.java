/*
 * Records one pen stroke as a Path built from touch points, smoothed with quadratic curves, and
 * draws it with a fixed round-ended paint.
 */
package com.nordavo.administrator.childteach.views.SketchPadView;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * 画笔画下的一笔：按触摸点连成路径
 */
public class Action implements ISketchPadTool {
    private Path path = new Path();
    private Paint paint = new Paint();
    /**
     * The previous touch point; each move uses it as the curve's control point.
     */
    private float lastX, lastY;
    /**
     * Stays false after a down alone, and becomes true only once a move or up has added to the
     * path.
     */
    private boolean hasDraw = false;

    public Action(int penWidth, int penColor) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(penWidth);
        paint.setColor(penColor);
    }

    @Override
    public boolean hasDraw() {
        return hasDraw;
    }

    @Override
    public void touchDown(float x, float y) {
        path.moveTo(x, y);
        lastX = x;
        lastY = y;
    }

    @Override
    public void touchMove(float x, float y) {
        // 用二次贝塞尔曲线让笔迹平滑
        path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
        // From last (0,0), a move to (10,20) draws a curve to the midpoint (5,10) with control
        // (0,0); (10,20) then becomes the next control point.
        lastX = x;
        lastY = y;
        hasDraw = true;
    }

    @Override
    public void touchUp(float x, float y) {
        // Closes the gap from the last midpoint to the point where the finger lifted.
        path.lineTo(x, y);
        hasDraw = true;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public void cleanAll() {
        // Only the path is cleared; the paint is kept, so the object can be drawn again without
        // changes.
        path.reset();
        hasDraw = false;
    }
}
