package com.nordavo.administrator.childteach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 下拉框Spinner的适配器，每行一个文字（BaseAdapter本身实现了android.widget.SpinnerAdapter）
 */
public class SpinnerAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<String> contents;

    public SpinnerAdapter(Context context, List<String> contents) {
        this.contents = contents;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return contents.size();
    }

    @Override
    public Object getItem(int position) {
        return contents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_spinner_item, parent, false);
        }
        ((TextView) convertView).setText(contents.get(position));
        return convertView;
    }
}
