/*
 * Returns a placeholder LevelListDrawable for each img source in the HTML and fills it with the
 * decoded bitmap, scaled to the container's content width. Network images load on a new thread,
 * and the result is posted back to the UI thread. Local paths are decoded at once. The container's
 * text is set again after a network load so that layout picks up the new size.
 */
package com.nordavo.administrator.childteach.views.htmltextview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import java.io.IOException;
import java.net.URL;

/**
 * 加载html中<img src>图片的ImageGetter：网络图片在子线程中下载，下载完成后刷新文字；本地图片直接读取
 */
public class UrlImageGetter implements Html.ImageGetter {
    /**
     * Gives the width limit for scaling, the resources for the drawable, and the thread to post
     * results to.
     */
    private TextView container;

    public UrlImageGetter(TextView container) {
        this.container = container;
    }

    @Override
    public LevelListDrawable getDrawable(final String source) {
        // Returned at once, empty and with zero bounds, so the image takes no space until
        // setBitmap fills it.
        final LevelListDrawable drawable = new LevelListDrawable();
        // Any source starting with "http", https included, goes to the network; every other string
        // is read as a file path.
        if (source.startsWith("http")) {
            // A new thread per network image keeps the download off the UI thread.
            new Thread() {
                @Override
                public void run() {
                    try {
                        // decodeStream returns null for data that is not an image; setBitmap then
                        // leaves the placeholder empty.
                        final Bitmap bitmap = BitmapFactory.decodeStream(new URL(source).openStream());
                        // View and drawable updates must run on the UI thread, so the result is
                        // posted back to it.
                        container.post(new Runnable() {
                            @Override
                            public void run() {
                                setBitmap(drawable, bitmap);
                                // 重新设置文字，让图片按新的大小排版
                                container.setText(container.getText());
                            }
                        });
                    } catch (IOException e) {
                        // On failure the placeholder stays empty with zero size, and the text
                        // shows no image.
                        e.printStackTrace();
                    }
                }
            }.start();
        } else {
            // Decoded synchronously on the calling thread; a missing or unreadable file gives
            // null, and the placeholder stays empty.
            setBitmap(drawable, BitmapFactory.decodeFile(source));
        }
        return drawable;
    }

    /**
     * 把图片放进占位的drawable，宽度超出控件时按控件宽度等比缩小
     */
    private void setBitmap(LevelListDrawable drawable, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // This is the content width; it is 0 or less before layout, and then no scaling is done.
        int maxWidth = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
        // A 1200×800 bitmap in a 600 px width becomes 600×400. Integer math truncates: 1000×333
        // becomes 600×199.
        if (maxWidth > 0 && width > maxWidth) {
            height = height * maxWidth / width;
            width = maxWidth;
        }
        // Level range 1 to 1 with setLevel(1) selects the only child, so the bitmap shows.
        drawable.addLevel(1, 1, new BitmapDrawable(container.getResources(), bitmap));
        drawable.setLevel(1);
        // Bounds go on the outer drawable, because that is the size text layout reads from the
        // ImageSpan.
        drawable.setBounds(0, 0, width, height);
    }
}
