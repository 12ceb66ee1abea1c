package com.nordavo.administrator.childteach.views.SketchPadView;

import android.support.v7.app.AppCompatActivity;

/**
 * 画图板界面（Scrawl）的基类
 */
public class MyBaseActivity extends AppCompatActivity {
}
