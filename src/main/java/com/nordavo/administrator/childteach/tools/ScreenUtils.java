/*
 * Keeps one shared instance whose screen width and height, in pixels, are read again from the
 * given activity's default display on every getInstance call, so the values follow the last
 * caller.
 */
package com.nordavo.administrator.childteach.tools;

import android.app.Activity;

public class ScreenUtils {
    public int screenW;
    public int screenH;

    private static ScreenUtils screenUtils = null;

    private ScreenUtils() {

    }

    public static ScreenUtils getInstance(Activity activity) {
        if (screenUtils==null){
            screenUtils=new ScreenUtils();
        }
        screenUtils.screenW=activity.getWindowManager().getDefaultDisplay().getWidth();
        screenUtils.screenH=activity.getWindowManager().getDefaultDisplay().getHeight();
        return screenUtils;
    }
}
