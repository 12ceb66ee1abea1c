/*
 * Shows finished activities using the outstanding-course row layout. Each row gives the title, the
 * begin time with the 投放 suffix, the class name and the creator name. Fields are read directly
 * from each MHPageList entry. A null list counts as no rows, and rows are recycled through a
 * holder kept as the view tag.
 */
package com.nordavo.administrator.childteach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.entity.Activity_entity;

import java.util.ArrayList;

/**
 * 已结束课程（活动）列表的适配器
 */
public class CompleteCourseListViewAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<Activity_entity.MHPageList> lists;

    public CompleteCourseListViewAdapter(Context mContext, ArrayList<Activity_entity.MHPageList> lists) {
        this.mContext = mContext;
        this.lists = lists;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Null gives zero rows instead of throwing, so the list view can be shown before data is
        // loaded.
        return lists == null ? 0 : lists.size();
    }

    @Override
    public Object getItem(int position) {
        // Only reached for positions below getCount, so it never runs on a null list.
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
            holder = new ViewHolder();
            // The outstanding-course row layout is reused here, so its four view ids must stay in
            // that layout.
            convertView = mInflater.inflate(R.layout.outstanding_course_listview_item, null);
            holder.titleTV = (TextView) convertView.findViewById(R.id.outstanding_course_lsitview_item_title_tv);
            holder.createTimeTv = (TextView) convertView.findViewById(R.id.outstanding_course_lsitview_item_createtime_tv);
            holder.classNameTv = (TextView) convertView.findViewById(R.id.outstanding_course_lsitview_item_classname_tv);
            holder.createPersonName = (TextView) convertView.findViewById(R.id.outstanding_course_lsitview_item_createpersonname_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.titleTV.setText(lists.get(position).ActivityTitle);
        // String concatenation writes the text null投放 if BeginTime is null; otherwise the suffix
        // follows the time directly with no space.
        holder.createTimeTv.setText(lists.get(position).BeginTime + "投放");
        holder.classNameTv.setText(lists.get(position).ClassName);
        // All four texts are rewritten on every call so recycled rows never show an earlier
        // activity.
        holder.createPersonName.setText(lists.get(position).CreatePName);
        return convertView;
    }

    public class ViewHolder {
        TextView titleTV;
        TextView createTimeTv;
        TextView classNameTv;
        TextView createPersonName;
    }
}
