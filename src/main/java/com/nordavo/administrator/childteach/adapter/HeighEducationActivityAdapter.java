/*
 * Lists fixed activity items and shows each item's content text in one view. A null list counts as
 * empty, and rows are reused through a holder set as the view tag.
 */
package com.nordavo.administrator.childteach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.entity.ActivityFixationEntity;

import java.util.ArrayList;

/**
 * 优质教育活动列表的适配器，每行显示一个活动项
 */
public class HeighEducationActivityAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<ActivityFixationEntity.MList> lists;

    public HeighEducationActivityAdapter(Context context, ArrayList<ActivityFixationEntity.MList> lists) {
        this.mContext = context;
        this.lists = lists;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Null gives zero rows so the adapter can exist before the data arrives.
        return lists == null ? 0 : lists.size();
    }

    @Override
    public Object getItem(int position) {
        // Reached only for positions below getCount, so a null list is never indexed.
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A new row caches its TextView in the holder; reused rows read it back from the tag.
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.heigh_education_activity_item, null);
            holder.contentTv = (TextView) convertView.findViewById(R.id.heigh_education_activity_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set every time so a recycled row shows only the current item's content.
        holder.contentTv.setText(lists.get(position).getItemContent());
        return convertView;
    }

    public class ViewHolder {
        TextView contentTv;
    }
}
