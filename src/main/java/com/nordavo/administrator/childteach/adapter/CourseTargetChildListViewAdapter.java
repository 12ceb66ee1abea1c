/*
 * Lists the areas under a course-target domain and shows each area's field name in one text view.
 * A null list gives zero rows, and rows are reused through a holder stored as the view tag.
 */
package com.nordavo.administrator.childteach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.entity.FiledAreaEntity;

import java.util.ArrayList;

/**
 * 课程目标——领域下的二级列表适配器，每行显示一个领域名称
 */
public class CourseTargetChildListViewAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<FiledAreaEntity.Area> areas;

    public CourseTargetChildListViewAdapter(Context context, ArrayList<FiledAreaEntity.Area> areas) {
        this.mContext = context;
        this.areas = areas;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return areas == null ? 0 : areas.size();
    }

    @Override
    public Object getItem(int position) {
        // The list view only calls this for positions below getCount, so the null case never
        // reaches it.
        return areas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Only fresh rows look up their TextView; reused rows take it from the tag.
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.course_target_child_listview_item, null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.course_target_child_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every call, so a recycled row shows only the current area's name.
        holder.nameTv.setText(areas.get(position).getFieldName());
        return convertView;
    }

    public class ViewHolder {
        TextView nameTv;
    }
}
