/*
 * Hands out one lazily created shared instance whose only method shows a fixed notice dialog with
 * a single button.
 */
package com.nordavo.administrator.childteach.tools;

import android.app.Activity;
import android.app.AlertDialog;

public class DialogUtils {
    private static DialogUtils dialogUtils = null;

    private DialogUtils() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static DialogUtils getInstance() {
        if (dialogUtils == null) {
            dialogUtils = new DialogUtils();
        }
        return dialogUtils;
    }

    /**
     * 提示该功能暂未开放
     */
    public void showPromptDialog(Activity activity) {
        // The positive button has a null listener; AlertDialog buttons still dismiss the dialog by
        // default.
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("该功能暂未开放")
                .setPositiveButton("确定", null)
                .show();
    }
}
