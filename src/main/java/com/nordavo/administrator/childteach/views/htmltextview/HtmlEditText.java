/*
 * An EditText that renders HTML images like HtmlTextView does, but keeps each image's src address
 * in the underlying text so that getText() still carries it.
 */
package com.nordavo.administrator.childteach.views.htmltextview;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 编辑html文字（含<img>图片）的EditText
 */
public class HtmlEditText extends EditText {
    public HtmlEditText(Context context) {
        super(context);
    }

    public HtmlEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 显示html，图片按<img src>的地址加载（网络地址或本地文件）；
     * 图片下面保留图片地址（同ImgUtil），保存时getText()里仍有图片地址
     *
     * @param html              html文字
     * @param useLocalDrawables 调用处都传false，图片一律按地址加载
     */
    public void setHtmlFromString(String html, boolean useLocalDrawables) {
        // Html.fromHtml puts a single object-replacement character under each ImageSpan; the
        // getter fills the span's drawable later.
        SpannableStringBuilder builder = new SpannableStringBuilder(Html.fromHtml(html, new UrlImageGetter(this), null));
        // For "a<img src=\"x.png\">" the text is "a" plus one placeholder char; after the loop it
        // is "ax.png" with the span covering offsets 1 to 6. Each later span's offsets are read
        // fresh, after the earlier replacements have shifted them.
        for (ImageSpan span : builder.getSpans(0, builder.length(), ImageSpan.class)) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            String source = span.getSource();
            // Removing the span before replace, then adding it back, gives it exactly the new
            // range rather than leaving it on the one-character placeholder.
            builder.removeSpan(span);
            builder.replace(start, end, source);
            // EXCLUSIVE_EXCLUSIVE stops text typed right before or after the image from joining
            // its span.
            builder.setSpan(span, start, start + source.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(builder);
    }
}
