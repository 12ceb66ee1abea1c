/*
 * 替身（stand-in），不是真正的库：代替视频播放 SDK 的 com.cms.media.widget.MediaController。
 * MyPlayer 只创建它并交给 VideoView，这里是一个空的 FrameLayout。
 */
package com.cms.media.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaController extends FrameLayout {

    public MediaController(Context context) {
        super(context);
    }
}
