/*
 * Supplies indicator rows, each a TextView showing one AssIndexBean's getAssName; it keeps no
 * holder, state or listeners.
 */
package com.nordavo.administrator.childteach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.entity.GetCAIndexEntity;

import java.util.List;

public class LearnStoryIndicatorAdapter extends BaseAdapter{
    private LayoutInflater mInflater;
    private Context mContext;
    private List<GetCAIndexEntity.AssIndexBean> assIndexBeans;

    public LearnStoryIndicatorAdapter(Context mContext, List<GetCAIndexEntity.AssIndexBean> assIndexBeans) {
        this.mContext = mContext;
        this.assIndexBeans = assIndexBeans;
        this.mInflater = LayoutInflater.from(mContext);
    }
    @Override
    public int getCount() {
        return assIndexBeans==null?0:assIndexBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return assIndexBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated only when there is no recycled one. findViewById runs on every
        // bind because no holder is cached in the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.indicator_item, null);
        }
        TextView assName = (TextView) convertView.findViewById(R.id.ass_name_tv);
        assName.setText(assIndexBeans.get(position).getAssName());
        return convertView;
    }
}
