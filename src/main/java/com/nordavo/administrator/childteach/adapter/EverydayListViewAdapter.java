/*
 * Shows one row per title with that title's child strings stacked under it in a single text view.
 * The titles and childTitles lists are parallel: position n of each belongs to the same row, and
 * the count comes from titles. Rows are recycled through a holder kept as the view tag.
 */
package com.nordavo.administrator.childteach.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordavo.administrator.childteach.R;

import java.util.List;

/**
 * 每日关注的ListView适配器：每行一个标题，下面逐行列出该标题下的内容
 */
public class EverydayListViewAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<String> titles;
    /**
     * Must have an entry, possibly null, for each index of titles, because getView reads it at the
     * same position.
     */
    private List<List<String>> childTitles;

    public EverydayListViewAdapter(Context context, List<String> titles, List<List<String>> childTitles) {
        this.titles = titles;
        this.childTitles = childTitles;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Titles must not be null; an empty list gives no rows.
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing the parent with false keeps the row layout's parameters; the list view
            // attaches the row itself.
            convertView = mInflater.inflate(R.layout.everyday_listview_item, parent, false);
            holder = new ViewHolder();
            holder.titleTv = (TextView) convertView.findViewById(R.id.everyday_item_titleTv);
            holder.contentTv = (TextView) convertView.findViewById(R.id.everyday_item_contentTv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.titleTv.setText(titles.get(position));
        // 服务器没有返回内容时显示为空
        List<String> contents = childTitles.get(position);
        // Children are joined with line breaks, so a list of a and b shows as a, then b on the
        // next line; an empty list also shows blank text.
        holder.contentTv.setText(contents == null ? "" : TextUtils.join("\n", contents));
        return convertView;
    }

    class ViewHolder {
        TextView titleTv;
        TextView contentTv;
    }
}
