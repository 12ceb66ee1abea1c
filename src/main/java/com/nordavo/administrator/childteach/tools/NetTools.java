/*
 * Two independent helpers: one asks the system whether an active network is connected, the other
 * shows a short toast telling the user it is not.
 */
package com.nordavo.administrator.childteach.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class NetTools {
    /**
     * 判断网络是否连接
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so that check must come
        // first.
        return info != null && info.isConnected();
    }

    /**
     * 网络未连接时提示用户
     */
    public static void connectionIsOff(Context context) {
        ToastTool.Show(context, "网络未连接，请检查您的网络连接", Toast.LENGTH_SHORT);
    }
}
