/*
 * Backs a list of text rows, one per Character_entity1, each showing that entry's text. Rows are
 * inflated once and then reused through a tag holder that caches the TextView, so only setText
 * runs for a recycled row.
 */
package com.nordavo.administrator.childteach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.entity.Character_entity1;

import java.util.ArrayList;

/**
 * 特色教育：每月下的阅读条目列表（嵌在 Characteristentity 的每一行里）
 */
public class Characteristentity1 extends BaseAdapter {
    private ArrayList<Character_entity1> list1;
    private LayoutInflater inflater;
    private Context context;

    public Characteristentity1(ArrayList<Character_entity1> list1, Context context) {
        this.list1 = list1;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor must not be null; an empty list gives no rows.
        return list1.size();
    }

    @Override
    public Object getItem(int position) {
        return list1.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holder;
        // A null convertView means no row is free to reuse, so a new one is inflated and its
        // holder is stored as the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.characteristentity1_item, null);
            holder = new HolderView();
            holder.read_text = (TextView) convertView.findViewById(R.id.characteristentity1_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        // Runs for new and recycled rows alike, so a reused row never keeps an earlier entry's
        // text.
        holder.read_text.setText(list1.get(position).getText());
        return convertView;
    }

    class HolderView {
        TextView read_text;
    }
}
