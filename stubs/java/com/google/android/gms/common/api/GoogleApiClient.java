/*
 * 替身（stand-in），不是真正的库：代替 Google Play services 的
 * com.google.android.gms.common.api.GoogleApiClient，只有 TeachingResearch 用到的部分。
 * 不登录、不连接任何服务、不发送任何东西。
 */
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {

    public void connect() {
    }

    public void disconnect() {
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder addApi(Object api) {
            return this;
        }

        /**
         * This build always returns a client, while Play services' Builder.build() throws when no
         * API was added.
         */
        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
