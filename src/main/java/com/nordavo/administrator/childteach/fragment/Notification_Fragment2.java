/*
 * Inflates a fixed layout as the second tab page of the kindergarten news screen, with no data of
 * its own.
 */
package com.nordavo.administrator.childteach.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordavo.administrator.childteach.R;

/**
 * 幼儿园资讯第二页：通知公告
 */
public class Notification_Fragment2 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to container to the fragment manager.
        return inflater.inflate(R.layout.notification_fragment2, container, false);
    }
}
