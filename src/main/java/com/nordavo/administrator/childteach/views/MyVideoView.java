/*
 * Adds nothing to VideoView; it only forwards the three standard constructors so it can be built
 * from layouts or code.
 */
package com.nordavo.administrator.childteach.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 播放普通视频地址的VideoView（MyPlayer中使用）
 */
public class MyVideoView extends VideoView {
    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        // Layout inflation calls this two-argument constructor.
        super(context, attrs);
    }

    public MyVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
