/*
 * Screen that only shows the growtharchives layout.
 */
package com.nordavo.administrator.childteach;

import android.app.Activity;
import android.os.Bundle;

/**
 * 成长档案
 */
public class Growtharchives extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.growtharchives);
    }
}
