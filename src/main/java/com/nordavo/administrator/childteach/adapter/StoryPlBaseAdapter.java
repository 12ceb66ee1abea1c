/*
 * Lists assessment indices and shows each index's name in one text view. A null list gives no
 * rows, and rows are recycled through a holder stored as the view tag.
 */
package com.nordavo.administrator.childteach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.entity.PlEntity;

import java.util.ArrayList;

/**
 * 学习故事的评价指标列表适配器，每行显示一个指标名称
 */
public class StoryPlBaseAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<PlEntity.MAssIndex> assIndexList;

    public StoryPlBaseAdapter(Context mContext, ArrayList<PlEntity.MAssIndex> assIndexList) {
        this.mContext = mContext;
        this.assIndexList = assIndexList;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be set before data loads.
        return assIndexList == null ? 0 : assIndexList.size();
    }

    @Override
    public Object getItem(int position) {
        // Called only for positions below getCount, so the null case never reaches it.
        return assIndexList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The holder caches the name TextView when a row is first inflated.
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.indicator_item, null);
            holder.assName = (TextView) convertView.findViewById(R.id.ass_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rewritten for every position so a recycled row shows only the current index's name.
        holder.assName.setText(assIndexList.get(position).getAssName());
        return convertView;
    }

    public class ViewHolder {
        TextView assName;
    }
}
