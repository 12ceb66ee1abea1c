/*
 * Clips the normal ImageView drawing to the largest circle centred in the view, recomputed on
 * every draw so it follows size changes.
 */
package com.nordavo.administrator.childteach.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：绘制时裁剪成圆
 */
public class CircleImageView extends ImageView {
    /**
     * Reused on each draw so that onDraw allocates nothing.
     */
    private Path path = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shorter side sets the diameter: a 200×100 view gets radius 50 centred at (100, 50),
        // so the circle fits fully inside.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        path.reset();
        path.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // save/restore confines the clip to this view's own drawing; without restore the circular
        // clip would stay on the canvas after super.onDraw.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
