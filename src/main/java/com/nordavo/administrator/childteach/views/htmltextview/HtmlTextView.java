/*
 * A TextView that renders an HTML string, loading each img source through a UrlImageGetter bound
 * to this view.
 */
package com.nordavo.administrator.childteach.views.htmltextview;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 显示html文字（含<img>图片）的TextView
 */
public class HtmlTextView extends TextView {
    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 显示html，图片按<img src>的地址加载（网络地址或本地文件）
     *
     * @param html              html文字
     * @param useLocalDrawables 调用处都传false，图片一律按地址加载
     */
    public void setHtmlFromString(String html, boolean useLocalDrawables) {
        // The getter keeps this view, so images that arrive later from the network re-set this
        // view's text to resize it.
        setText(Html.fromHtml(html, new UrlImageGetter(this), null));
    }
}
