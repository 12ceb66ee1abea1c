/*
 * 替身（stand-in），不是真正的库：代替 Google Play services App Indexing 的
 * com.google.android.gms.appindexing.Action，只有 TeachingResearch 用到的部分。
 */
package com.google.android.gms.appindexing;

import android.net.Uri;

public class Action {

    public static final String TYPE_VIEW = "http://schema.org/ViewAction";

    public static Action newAction(String actionType, String objectName, Uri objectId, Uri objectAppUri) {
        // Arguments ignored, unlike Play services.
        return new Action();
    }
}
