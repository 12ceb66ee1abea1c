/*
 * Gives a Spinner the same single-text rows as the popup menu adapter.
 */
package com.nordavo.administrator.childteach.adapter;

import android.content.Context;

import java.util.List;

/**
 * 下拉框Spinner的适配器，每行一个文字，与下拉菜单的行相同（BaseAdapter本身实现了android.widget.SpinnerAdapter）
 */
public class SpinnerAdapter extends PopupWindowAdapter {

    public SpinnerAdapter(Context context, List<String> contents) {
        super(context, contents);
    }
}
