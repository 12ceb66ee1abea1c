/*
 * Plays one video in one of three modes chosen from the launching intent: a platform VideoView for
 * a plain URI, a live stream whose address is fetched with a POST request, or an on-demand URL
 * with its own seek bar, play/pause button and elapsed-time counter. onCreate looks up the views
 * in initView and then calls setVideoView, which sets up the chosen mode and afterwards attaches
 * info, buffering, completion, prepared and error listeners to the library VideoView in every
 * mode. The buffering flag set by either info listener decides whether the buffering-update
 * listener writes a percentage. In the on-demand mode a background thread and the UI share the
 * isPlaying flag, which the pause button and the error listener clear to halt the elapsed counter.
 */
package com.nordavo.administrator.childteach;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cms.media.player.IMediaPlayer;
import com.cms.media.widget.MediaController;
import com.cms.media.widget.VideoView;
import com.norletor.lyyapi;
import com.nordavo.administrator.childteach.views.MyVideoView;

import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TimeZone;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyPlayer extends AppCompatActivity {
    private ImageView startAndPause;
    private LinearLayout controlLinear;
    private TextView currentTime, allTime;
    private MyVideoView myVideoView;
    private VideoView videoView;
    private LinearLayout mBuffering;
    private TextView m_BufferingTip;
    /**
     * Both times are in milliseconds since the epoch, and m_iOpenTime takes their difference when
     * the first frame is drawn.
     */
    long m_lStartT = 0;
    long m_lPlayT = 0;
    int m_iOpenTime = 0;
    /**
     * True between a buffering-start and a buffering-end info event; only while it is true does
     * the buffering-update listener rewrite the tip text.
     */
    private boolean buffering;
    private SeekBar seekBar;
    private lyyapi lyyApi;
    private TextView button;
    private MediaController controller;
    /**
     * Written on the UI thread by the pause button and the error listener, and read by the
     * progress thread, so a pause or an error stops the elapsed counter within about one second.
     * The seek listener does not read it and asks the player directly instead.
     */
    private boolean isPlaying = true;

    static {
        // Runs once when the class loads. All four loads share one try, so if one fails the ones
        // after it are skipped, the failure is only logged and class loading still goes on.
        try {
            System.loadLibrary("audioels");
            System.loadLibrary("glrender");
            System.loadLibrary("ffmpeg");
            System.loadLibrary("liveplayer");
        } catch (UnsatisfiedLinkError e) {
            Log.e("TAG", "load library failed");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_player);
        // initView must run first, because setVideoView uses every view it looks up.
        initView();
        setVideoView();
    }

    /**
     * Binds the library VideoView to the library MediaController and the buffering indicator; the
     * platform view gets its controller later, and only in the URI mode.
     */
    public void initView() {
        myVideoView = (MyVideoView) findViewById(R.id.my_video_view);
        videoView = (VideoView) findViewById(R.id.video_view);
        mBuffering = (LinearLayout) findViewById(R.id.buffering_indicator0);
        m_BufferingTip = (TextView) findViewById(R.id.buffering_msg0);
        controller = new MediaController(this);
        videoView.setMediaController(controller);
        videoView.setMediaBufferingIndicator(mBuffering);
        videoView.requestFocus();
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        startAndPause = (ImageView) findViewById(R.id.activity_my_player_startAndPause);
        controlLinear = (LinearLayout) findViewById(R.id.activity_my_player_controller);
        currentTime = (TextView) findViewById(R.id.current_time);
        allTime = (TextView) findViewById(R.id.all_time);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void setVideoView() {
        // isVideo defaults to true, and isLive below does too, so an intent that carries neither
        // extra takes the live path.
        boolean isHave = getIntent().getBooleanExtra("isVideo", true);
        final String url;
        // URI mode: the platform view replaces the library one and the custom control bar is
        // hidden, so the platform controller is the only control shown.
        if (!isHave) {
            controlLinear.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            myVideoView.setVisibility(View.VISIBLE);
            myVideoView.requestFocus();
            android.widget.MediaController mediaController = new android.widget.MediaController(this);
            mediaController.setMediaPlayer(myVideoView);
            myVideoView.setMediaController(mediaController);
            String url1 = getIntent().getStringExtra("uri");
            Uri uri = Uri.parse(url1);
            myVideoView.setVideoURI(uri);

            // Playback starts as soon as the platform player is prepared, with no user action.
            myVideoView.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(android.media.MediaPlayer mp) {
                    mp.start();
                }
            });

            myVideoView.setOnInfoListener(new android.media.MediaPlayer.OnInfoListener() {

                @Override
                public boolean onInfo(android.media.MediaPlayer mp, int what,
                                      int extra) {
                    // On the first rendered frame the open time is taken and the buffering
                    // indicator is hidden.
                    if (what == android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        m_lPlayT = System.currentTimeMillis();
                        m_iOpenTime = (int) (m_lPlayT - m_lStartT);
                        videoView.start();
                        if (mBuffering != null) {
                            mBuffering.setVisibility(View.GONE);
                        }
                    } else if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        // 应该停止播放，开始缓冲
                        m_BufferingTip.setText(R.string.buffering);
                        if (mBuffering != null) {
                            mBuffering.setVisibility(View.VISIBLE);
                        }
                        // Sets the same buffering flag that the library view's listeners use.
                        buffering = true;
                    } else if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        // 应该停止缓冲，如果缓冲完成，继续播放
                        if (mBuffering != null) {
                            mBuffering.setVisibility(View.GONE);
                        }
                        buffering = false;
                    }
                    return false;
                }
            });
        } else {
            // Library-player modes: the library view is shown and the platform view hidden.
            videoView.setVisibility(View.VISIBLE);
            myVideoView.setVisibility(View.GONE);
            // Live mode: the stream address is not in the intent but is fetched from the server
            // with the device id and access token, so playback waits on that request.
            boolean isLive = getIntent().getBooleanExtra("isLive", true);
            if (isLive) {
                //处理直播
                String deviceId = getIntent().getStringExtra("deviceId");
                String access_token = getIntent().getStringExtra("access_token");
                controlLinear.setVisibility(View.GONE);
                // The query string carries method=liveplay, the device id and the token, and the
                // connection gives up after 5 seconds.
                RequestParams para = new RequestParams("https://api.fenvavel.com/v2/pcs/device");
                para.setConnectTimeout(5 * 1000); // 连接超时5s
                para.setAsJsonContent(true);
                para.addQueryStringParameter("method", "liveplay");
                para.addQueryStringParameter("deviceid", deviceId);
                para.addQueryStringParameter("access_token", access_token);

                x.http().post(para, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // An empty reply, or one that fails to parse or to play, is dropped
                        // silently, so the screen stays open with nothing playing; only a request
                        // error closes it.
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject json = new JSONObject(result);
                                String url = json.optString("url");
                                videoView.playVideo(url, false);

                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Log.i("TAG", "onError: " + ex);
                        // A failed request closes the screen.
                        finish();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
            } else {
                // On-demand mode: the URL and its length in milliseconds come from the intent and
                // drive the custom control bar.
                url = getIntent().getStringExtra("url");
                videoView.playVideo(url, false);
                long videoLength = getIntent().getLongExtra("videoLength", -1);
                // The bar's maximum is the length in milliseconds cast to int, so one progress
                // unit is one millisecond, the same unit seekTo receives below.
                seekBar.setMax((int) videoLength);
                Log.i("TAG", "setVideoView: url:" + url);
                SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
                // The length is formatted in UTC, so 90000 ms prints as 00:01:30 in any time zone.
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                String allstr = format.format(videoLength);
                allTime.setText(allstr);
                seekBar.setEnabled(true);
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Seeking happens only when the drag ends and only while the player
                        // reports it is playing; a drag made while paused moves the bar but not
                        // the video.
                        int progress = seekBar.getProgress();
                        if (videoView != null && videoView.isPlaying()) {
                            videoView.seekTo(progress);
                        }
                    }
                });

                // The bar advances by 1000 ms per second, as its maximum is the length in
                // milliseconds. The loop runs until the screen finishes and advances only while
                // playing.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            // i counts the seconds passed while isPlaying was true.
                            int i = 0;
                            isPlaying = true;
                            while (!isFinishing()) {
                                if (isPlaying) {
                                    i++;
                                    // The bar is set from this background thread, while the text
                                    // update is posted to the UI thread. After 90 ticks the bar
                                    // stands at 90000 and the label reads 90.
                                    seekBar.setProgress(i * 1000);
                                    final int seconds = i;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The label shows whole seconds as a bare number, for
                                            // example 90, not the HH:mm:ss form used for the
                                            // total.
                                            currentTime.setText(seconds + "");
                                        }
                                    });
                                }
                                // The sleep runs on every pass, paused or not, so a paused loop
                                // checks the flag once a second.
                                sleep(1000);

                            }
                        } catch (Exception ex) {
                        }
                    }
                }.start();
                startAndPause.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same isPlaying flag holds the progress thread while paused.
                        if (isPlaying) {
                            // The flag changes together with the player, so after a resume the
                            // counter goes on at the next tick from where it stopped.
                            videoView.pause();
                            startAndPause.setImageResource(R.mipmap.video_stop);
                            isPlaying = false;
                        } else {
                            isPlaying = true;
                            videoView.start();
                            startAndPause.setImageResource(R.mipmap.video_start);
                        }
                    }
                });
                videoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        controlLinear.setVisibility(View.VISIBLE);
                        // A new Timer is made on every tap, and each one hides the controls 5 s
                        // later, on the UI thread.
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        controlLinear.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }, 5000);
                    }
                });
            }
        }
        // From here on, the library view's settings and listeners are applied in all three modes,
        // including the URI mode where that view is hidden.
        videoView.bufferON(false);
        videoView.setDelayMS(3000);//延迟3秒

        // Mirrors the platform info listener of the URI mode and shares its indicator and
        // buffering flag; any other code is ignored.
        videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {

            @Override
            public boolean onInfo(IMediaPlayer mp, int what,
                                  int extra) {
                if (what == 3) {
                    // 开始渲染视频
                    m_lPlayT = System.currentTimeMillis();
                    m_iOpenTime = (int) (m_lPlayT - m_lStartT);
                    videoView.start();
                    if (mBuffering != null) {
                        mBuffering.setVisibility(View.GONE);
                    }
                } else if (what == 701) {
                    // 应该停止播放，开始缓冲
                    m_BufferingTip.setText(R.string.buffering);
                    if (mBuffering != null) {
                        mBuffering.setVisibility(View.VISIBLE);
                    }
                    buffering = true;
                } else if (what == 702) {
                    // 应该停止缓冲，如果缓冲完成，继续播放
                    if (mBuffering != null) {
                        mBuffering.setVisibility(View.GONE);
                    }
                    buffering = false;
                }
                return false;
            }
        });

        // Percent text is written only during a stall while the indicator is visible. Values of 0
        // and 100 are skipped, so at either end the tip keeps its last text. With 45 the tip reads
        // the buffering string followed by 45%.
        videoView.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                if (mBuffering != null && buffering == true) {
                    if (mBuffering.getVisibility() == View.VISIBLE) {
                        if (percent > 0 && percent < 100) {
                            String strTip = getResources().getString(R.string.buffering);
                            m_BufferingTip.setText(strTip + percent + "%");
                        }
                    }
                }
            }
        });

        // Finishing on completion also ends the progress thread, whose loop checks isFinishing.
        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                finish();
            }
        });
        // Starts playback once the library player is prepared, without waiting for the user.
        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                mp.start();
            }
        });

        videoView.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
            }
        });
        // Clearing isPlaying stops the elapsed counter; the button keeps its image, and the next
        // tap takes the resume branch.
        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                isPlaying = false;
                return false;
            }
        });
    }

}
