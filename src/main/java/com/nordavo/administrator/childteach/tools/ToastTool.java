/*
 * Shows a toast with the given text; showTime goes straight to Toast.makeText as the duration,
 * such as Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
 */
package com.nordavo.administrator.childteach.tools;

import android.content.Context;
import android.widget.Toast;

public class ToastTool {
    /**
     * 展示内容
     */
    public static void Show(Context context, String showContent, int showTime) {
        Toast.makeText(context, showContent, showTime).show();
    }
}
