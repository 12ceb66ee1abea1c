/*
 * Initializes xUtils once, when the process starts, before any screen runs.
 */
package com.nordavo.administrator.childteach;

import android.app.Application;

import org.xutils.x;

/**
 * 应用入口：初始化 xUtils，所有 x.http() 请求都需要它
 */
public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
    }
}
