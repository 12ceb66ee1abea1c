/*
 * Builds EditText content from a string that mixes plain text and image URLs, loading each image
 * over the network. getList cuts the string into text pieces and rebuilt image URLs, keeping their
 * order. The background thread downloads each URL, scales the bitmap to the EditText's width,
 * wraps it in an ImageSpan, and appends text pieces unchanged. The finished Editable goes to the
 * handler, which sets it on the EditText and makes it editable. initEditText starts that thread
 * and can be called only once per instance, since a Thread cannot be started twice.
 */
package com.nordavo.administrator.childteach.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.util.Log;
import android.widget.EditText;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ImgUtil {
    EditText et;
    String html;
    Context context;

    public ImgUtil(Context context, EditText et, String html) {
        this.html = html;
        this.context = context;
        this.et = et;
    }

    /**
     * Each piece is checked against these in list order, so the first suffix in this list that
     * appears anywhere in a piece decides where its URL ends, even if another suffix occurs
     * earlier.
     */
    public static final String[] suffixes = {"jpg", "gif", "jpeg", "png"};

    /**
     * 切割url,返回字符串列表
     *
     * @param html 富文本字符串文件
     */
    public List<String> getList(String html) {
        String[] lists = html.split("http");
        List<String> replaceList = new ArrayList<>();
        for (String string : lists) {
            boolean result = true;
            for (int i = 0; i < suffixes.length; i++) {
                String exchangeName = suffixes[i];
                if (string.contains(exchangeName)) {
                    String stri1 = string.substring(0, string.indexOf(exchangeName) + exchangeName.length());
                    String stri = "http" + stri1;
                    //获得地址
                    replaceList.add(stri);
                    //获取文字
                    replaceList.add(string.substring(string.indexOf(exchangeName) + exchangeName.length()));
                    result = false;
                    break;
                } else if (i == suffixes.length - 1 && result) {
                    replaceList.add(string);
                }
            }
        }
        return replaceList;
    }

    Bitmap drawable = null;
    Thread thread = new Thread() {
        @Override
        public void run() {
            List<String> lists = getList(html);
            final Editable edit = Editable.Factory.getInstance().newEditable("");
            for (int i = 0; i < lists.size(); i++) {
                String url = lists.get(i);
                //如果是URL
                if (url.contains("http")) {
                    try {
                        Log.i("TAG", "doInBackground: url url=== " + url);
                        URL picurl = new URL(url);
                        // 获取到url的inputsteam
                        drawable = BitmapFactory.decodeStream(picurl.openStream());
                        Bitmap bitmap = reSizeBitmap(drawable, et.getWidth());
                        // 适应UI显示
                        SpannableString ssb = getBitmapMime(bitmap, url);
                        edit.insert(edit.length(), ssb);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {//如果时String
                    try {
                        SpannableString ssb_text = new SpannableString(url);
                        edit.append(ssb_text);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The Editable is built on the worker thread and handed over, so the EditText is
            // touched only from the handler's thread.
            Message msg = Message.obtain();
            msg.what = 0;
            msg.obj = edit;
            handler.sendMessage(msg);

        }
    };

    /**
     * The no-argument Handler binds to the Looper of the thread that creates this ImgUtil, so it
     * must be created on a thread with a Looper, normally the main thread where view calls are
     * allowed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Editable edit = (Editable) msg.obj;
                    et.setText(edit);
                    et.setScrollContainer(false);
                    et.setMovementMethod(LinkMovementMethod.getInstance());
                    et.setEnabled(true);
                    et.setFocusableInTouchMode(true);
                    break;
            }
        }
    };

    public void initEditText() {
        thread.start();
    }

    //调整图片的大小
    public Bitmap reSizeBitmap(Bitmap orBitmap, int reW) {
        int orWidth = orBitmap.getWidth();
        int orHeight = orBitmap.getHeight();
        int newWidth = reW;
        //按目标宽度等比缩放
        float scaleW = (float)newWidth / orWidth;
        // 创建操作图片用的Matrix对象
        Matrix matrix = new Matrix();
        // 执行图片的缩放
        matrix.postScale(scaleW, scaleW);
        // 得到新的图片
        Bitmap resBitmap = Bitmap.createBitmap(orBitmap, 0, 0, orWidth, orHeight, matrix, true);
        return resBitmap;
    }

    private SpannableString getBitmapMime(Bitmap pic, String urlPath) {
        SpannableString ss = new SpannableString(urlPath);
        ImageSpan span = new ImageSpan(context, pic);
        // The span covers the whole URL text, so the Editable keeps the URL as its characters
        // while the bitmap is drawn in their place.
        ss.setSpan(span, 0, urlPath.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
