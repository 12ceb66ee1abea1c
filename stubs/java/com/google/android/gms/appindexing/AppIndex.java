/*
 * 替身（stand-in），不是真正的库：代替 Google Play services App Indexing 的
 * com.google.android.gms.appindexing.AppIndex，只有 TeachingResearch 用到的部分。
 * 不发送任何东西：start/end 什么都不做。
 */
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndex {

    public static final Object API = new Object();

    public static class AppIndexApi {

        /**
         * No-op; Play services reports the view.
         */
        public static void start(GoogleApiClient client, Action action) {
        }

        public static void end(GoogleApiClient client, Action action) {
        }
    }
}
