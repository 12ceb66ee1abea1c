/*
 * Screen that only shows the growthreport layout.
 */
package com.nordavo.administrator.childteach;

import android.app.Activity;
import android.os.Bundle;

/**
 * 成长报告
 */
public class Growthreport extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.growthreport);
    }
}
