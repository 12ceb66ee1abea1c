/*
 * Screen that only shows the goldmicrophone layout.
 */
package com.nordavo.administrator.childteach;

import android.app.Activity;
import android.os.Bundle;

/**
 * 金麦克风
 */
public class Goldmicrophone extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goldmicrophone);
    }
}
