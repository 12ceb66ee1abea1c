/*
 * Backs a simple text menu: each row shows one string from the list. No holder is used; the
 * TextView is looked up on each call, whether the row is new or recycled.
 */
package com.nordavo.administrator.childteach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordavo.administrator.childteach.R;

import java.util.List;

/**
 * 下拉菜单PopMenu的适配器，每行一个文字
 */
public class PopupWindowAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    private List<String> contents;

    public PopupWindowAdapter(Context context, List<String> contents) {
        this.contents = contents;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must not be null; an empty one gives an empty menu.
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
            // A row is inflated only when none is offered for reuse; otherwise the recycled row is
            // filled again.
            convertView = mInflater.inflate(R.layout.popup_window_item, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.popup_window_item_tv);
        // Overwrites any text left from the row's earlier position.
        textView.setText(contents.get(position));
        return convertView;
    }
}
