/*
 * Inflates a fixed layout as the third tab page of the kindergarten news screen; every instance is
 * identical.
 */
package com.nordavo.administrator.childteach.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordavo.administrator.childteach.R;

/**
 * 幼儿园资讯第三页：育儿资讯
 */
public class Notification_Fragment3 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // container only lends layout params; the fragment manager attaches the view, so false is
        // passed.
        return inflater.inflate(R.layout.notification_fragment3, container, false);
    }
}
