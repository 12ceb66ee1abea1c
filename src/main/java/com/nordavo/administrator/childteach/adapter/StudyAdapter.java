/*
 * Feeds a list view with one row per reading period. Each row shows the period's ReadPeriod text
 * as a heading and hosts a nested MyListView, whose adapter is a new StudyAdapter1 built from that
 * period's ReadList. Row views are recycled through a HolderView stored as the view's tag, but the
 * nested adapter is replaced on every bind.
 */
package com.nordavo.administrator.childteach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.entity.Readinglist_entity;
import com.nordavo.administrator.childteach.views.MyListView;

import java.util.ArrayList;

/**
 * 宝贝阅读：按时间段分组，每行一个时间段标题，下面用StudyAdapter1列出该时间段的阅读记录
 */
public class StudyAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so getCount and getView read the caller's current list on
     * each call.
     */
    private ArrayList<Readinglist_entity.PeriodLi> list;
    private LayoutInflater inflater;
    private Context context;
    public StudyAdapter(ArrayList<Readinglist_entity.PeriodLi> list, Context context){
        this.list = list;
        this.inflater=LayoutInflater.from(context);
        this.context=context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView hv;
        if (convertView == null) {
            // Only a newly inflated row looks up its two child views; a recycled row gets them
            // back from the tag set below.
            convertView = inflater.inflate(R.layout.themeactivity_fragment_listview_ite, null);
            hv=new HolderView();
            hv.Charea_text=(TextView)convertView.findViewById(R.id.Charea_text);
            hv.mylistview=(MyListView)convertView.findViewById(R.id.listView);
            convertView.setTag(hv);
        }else{
            hv=(HolderView) convertView.getTag();
        }
        hv.Charea_text.setText(list.get(position).ReadPeriod);
        hv.mylistview.setAdapter(new StudyAdapter1(list.get(position).ReadList, context));
        return convertView;
    }
    class HolderView{
        TextView Charea_text;
        MyListView mylistview;
    }
}
