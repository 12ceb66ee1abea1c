/*
 * 替身（stand-in），不是真正的库：代替视频播放 SDK 的 com.cms.media.widget.VideoView，
 * 只有 MyPlayer 调用的方法。它是一个普通的 View，不解码、不显示画面：
 * playVideo 收下要播放的地址后，在界面线程上依次告诉 MyPlayer 设置的监听器“准备好了”(onPrepared)
 * 和“开始渲染”(onInfo what=3)；start/pause 只记下是否在播放。
 * 缓冲、完成、画面大小、出错这几个监听器只接收，不会被调用。
 */
package com.cms.media.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cms.media.player.IMediaPlayer;

public class VideoView extends View implements IMediaPlayer {

    // 开始渲染视频，和 android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START 一样
    private static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    private boolean playing;
    private OnPreparedListener onPreparedListener;
    private OnInfoListener onInfoListener;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaController(MediaController controller) {
    }

    public void setMediaBufferingIndicator(View bufferingIndicator) {
    }

    public void bufferON(boolean on) {
    }

    public void setDelayMS(int delayMS) {
    }

    /**
     * 播放地址 path；监听器可以在这之后才设置，所以回调放到界面线程的消息队列里
     */
    public void playVideo(String path, boolean b) {
        post(new Runnable() {
            @Override
            public void run() {
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(VideoView.this);
                }
                if (onInfoListener != null) {
                    onInfoListener.onInfo(VideoView.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
            }
        });
    }

    @Override
    public void start() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seekTo(int msec) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }

    public void setOnErrorListener(OnErrorListener listener) {
    }
}
