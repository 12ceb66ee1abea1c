/*
 * Shows daily plans, one row per PageList entry, with the date part of the creation time, the
 * weekday name, an elapsed amount with its unit, the class name and the creator's name. getView
 * derives two of these by splitting strings: createTime is cut at spaces, and timeDiff is split
 * into a one-letter unit prefix and the number after it. The adapter holds no selection state and
 * sets no listeners.
 */
package com.nordavo.administrator.childteach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.entity.DayPlanEntity;
import com.nordavo.administrator.childteach.views.CircleImageView;

import java.util.ArrayList;

/**
 * 每日计划列表适配器
 */
public class DailyPlanListViewAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<DayPlanEntity.PageList> pageLists;

    public DailyPlanListViewAdapter(Context mContext, ArrayList<DayPlanEntity.PageList> pageLists) {
        this.mContext = mContext;

        this.pageLists = pageLists;

        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return pageLists == null ? 0 : pageLists.size();
    }

    @Override
    public Object getItem(int i) {
        return pageLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.dailyplanning_listview_item, null);
            holder.createTime = (TextView) convertView.findViewById(R.id.createtime_tv);
            holder.weekDay = (TextView) convertView.findViewById(R.id.week_tv);
            holder.dateNum = (TextView) convertView.findViewById(R.id.date_num_tv);
            holder.hourOrDay = (TextView) convertView.findViewById(R.id.hourOrDay);
            holder.className = (TextView) convertView.findViewById(R.id.class_name_tv);
            holder.createPersonName = (TextView) convertView.findViewById(R.id.teacher_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only element 0, the text before the first space, is shown; a createTime with no space is
        // shown whole.
        String[] newCreateTimes = pageLists.get(position).getCreateTime().split(" ");
        // timeDiff carries a one-letter unit followed by the amount, for example "h5" or "d3".
        String daynum = pageLists.get(position).getTimeDiff();
        // Drops the unit letter, so "h5" gives "5". An empty timeDiff would make this substring
        // call throw.
        String newDatNum = daynum.substring(1);
        // "h" shows hours (小时); any other prefix, not only "d", shows days (天). So "d3" displays 3
        // with 天.
        if (daynum.substring(0, 1).equals("h")) {
            holder.hourOrDay.setText("小时");
        } else {
            holder.hourOrDay.setText("天");
        }
        holder.createTime.setText(newCreateTimes[0]);
        holder.weekDay.setText(pageLists.get(position).getWeekDayName());
        holder.dateNum.setText(newDatNum);
        holder.className.setText(pageLists.get(position).getClassName());
        holder.createPersonName.setText(pageLists.get(position).getCreatePersonName());

        return convertView;
    }

    public class ViewHolder {
        CircleImageView headImg;
        TextView createTime, weekDay, dateNum, hourOrDay, className, createPersonName;
    }
}
