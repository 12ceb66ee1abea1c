/*
 * Feeds a list whose rows each pair an image resource with a title, taken by position from two
 * parallel lists. The row count comes from titles. The shared row layout and view-holder reuse are
 * also used by the subclasses that only pass their own lists.
 */
package com.nordavo.administrator.childteach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordavo.administrator.childteach.R;

import java.util.ArrayList;

/**
 * 日常观察中幼儿表现列表的适配器，每行一个图标和一个标题
 */
public class ChildPerformanceListViewAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<String> titles;
    /**
     * Drawable resource ids, read by the same index as titles, so this list needs at least as many
     * entries as titles.
     */
    private ArrayList<Integer> imgSrc;

    public ChildPerformanceListViewAdapter(Context context, ArrayList<String> titles, ArrayList<Integer> imgSrc) {
        this.titles = titles;
        this.imgSrc = imgSrc;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Titles must be non-null; the count comes from this list alone.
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
            // Passing the parent with false applies the row layout's parameters without attaching
            // the row, which the list does itself.
            convertView = mInflater.inflate(R.layout.icon_title_listview_item, parent, false);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.icon_title_item_img);
            holder.titleTv = (TextView) convertView.findViewById(R.id.icon_title_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both views are set on every call, so a recycled row shows the current position's icon
        // and title.
        holder.img.setImageResource(imgSrc.get(position));
        holder.titleTv.setText(titles.get(position));
        return convertView;
    }

    class ViewHolder {
        ImageView img;
        TextView titleTv;
    }
}
