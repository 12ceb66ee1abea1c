/*
 * Shows each string of a daily plan as its own text row. A null list gives no rows. Rows are
 * recycled through a holder tag so only the text is set again for reused rows.
 */
package com.nordavo.administrator.childteach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordavo.administrator.childteach.R;

import java.util.ArrayList;

/**
 * 每日计划详情列表的适配器，每行显示一段计划内容
 */
public class DailyPlaningDetailListViewAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<String> contents;

    public DailyPlaningDetailListViewAdapter(Context context, ArrayList<String> contents) {
        this.mContext = context;
        this.contents = contents;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Null means no content yet and shows an empty list.
        return contents == null ? 0 : contents.size();
    }

    @Override
    public Object getItem(int position) {
        // Only called for positions below getCount, so the null list is never indexed.
        return contents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The holder caches the content TextView the first time a row is inflated.
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.daily_planing_detail_listview_item, null);
            holder.contentTv = (TextView) convertView.findViewById(R.id.daily_planing_detail_item_content_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rewritten for every position so reused rows drop their earlier text.
        holder.contentTv.setText(contents.get(position));
        return convertView;
    }

    public class ViewHolder {
        TextView contentTv;
    }
}
