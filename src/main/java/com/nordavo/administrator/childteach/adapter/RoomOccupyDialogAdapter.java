/*
 * Fills a dialog list of room bookings. Each row shows an activity's name and, on a second line,
 * its date followed by a start-end time range. Rows are reused through a holder kept as the view
 * tag.
 */
package com.nordavo.administrator.childteach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.entity.RoomOccuopyEntity;

import java.util.ArrayList;

/**
 * 录像设置中查看教室占用的对话框列表：每行一个活动名称和它占用的日期、时间段
 */
public class RoomOccupyDialogAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<RoomOccuopyEntity.Data> data;

    public RoomOccupyDialogAdapter(Context context, ArrayList<RoomOccuopyEntity.Data> data) {
        this.data = data;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The data list must be non-null; an empty one shows an empty dialog.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing the parent with false keeps the row's layout parameters while the list
            // attaches the row.
            convertView = mInflater.inflate(R.layout.room_occupy_dialog_item, parent, false);
            holder = new ViewHolder();
            holder.nameTv = (TextView) convertView.findViewById(R.id.room_occupy_item_nameTv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.room_occupy_item_timeTv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RoomOccuopyEntity.Data item = data.get(position);
        holder.nameTv.setText(item.getActivityName());
        // Joins the three values as date, a space, then start-end, for example a date followed by
        // 09:00-10:00.
        holder.timeTv.setText(item.getActivityDate() + " " + item.getStartDate() + "-" + item.getEndDate());
        return convertView;
    }

    class ViewHolder {
        TextView nameTv;
        TextView timeTv;
    }
}
