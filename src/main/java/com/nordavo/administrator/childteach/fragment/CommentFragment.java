/*
 * Inflates the comment layout, finds its list view and builds two six-entry lists of names and
 * comment texts.
 */
package com.nordavo.administrator.childteach.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.nordavo.administrator.childteach.R;

import java.util.ArrayList;

public class CommentFragment extends Fragment {

    private View mView;
    private ListView myListView;
    private EditText commentEt;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is null, so layout parameters from the parent are not applied to the inflated
        // view.
        mView = inflater.inflate(R.layout.commentfragment_layout, null);

        initView();


        return mView;
    }

    public void initView() {
        myListView = (ListView) mView.findViewById(R.id.comment_fragment_layout_listView);

        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> contents = new ArrayList<>();
        // Each pass adds the same name and the same text, so both lists end with six identical
        // entries at matching indexes.
        for (int i = 0; i < 6; i++) {
            names.add("王小红");
            contents.add("冰是睡者的水");
        }

    }

}
