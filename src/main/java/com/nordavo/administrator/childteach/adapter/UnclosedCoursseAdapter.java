/*
 * Lists course plans as rows with a title, a status icon, a summary line and a checkbox, and the
 * tap handler leaves exactly one row checked. Check state lives in the public static isSelected
 * map keyed by position, which the constructor fills with false for every entry. Because the map
 * is static, it is shared with every instance and with outside code. getView builds the summary
 * from the begin time, a unit-tagged time difference, the class name and the creator name. A
 * checkbox tap reports the position to the OnCheckBoxCheckedListener, then updates the map and
 * redraws.
 */
package com.nordavo.administrator.childteach.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.entity.Noknotcourse_entity;
import com.nordavo.administrator.childteach.interfaces.OnCheckBoxCheckedListener;

import java.util.HashMap;
import java.util.List;

/**
 * 未闭环课程
 */

public class UnclosedCoursseAdapter extends BaseAdapter {

    private Context context;
    private List<Noknotcourse_entity.HageList> list;
    private OnCheckBoxCheckedListener onCheckBoxCheckedListener;
    /**
     * Each constructor replaces this map, so the most recent adapter's entries are the ones every
     * instance reads.
     */
    public static HashMap<Integer, Boolean> isSelected;

    public UnclosedCoursseAdapter(Context context, List<Noknotcourse_entity.HageList> list) {
        this.context = context;
        this.list = list;
        initIsSelectedFalse();
    }

    /**
     * Call this again whenever the list changes size, because getView and the tap handler unbox
     * isSelected.get for every position and need an entry there.
     */
    public void initIsSelectedFalse() {
        isSelected = new HashMap<Integer, Boolean>();
        for (int i = 0; i < list.size(); i++) {
            isSelected.put(i, false);//全部都为不选中状态
        }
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_unclosed_listview_item, null);
            Viewholder holder = new Viewholder();
            holder.titleName = (TextView) convertView.findViewById(R.id.unclosed_listview_item_title_name);
            holder.putTime = (TextView) convertView.findViewById(R.id.unclosed_listview_item_time_put);
            holder.agoTime = (TextView) convertView.findViewById(R.id.unclosed_listview_item_ago_creat_time);
            holder.teacherName = (TextView) convertView.findViewById(R.id.unclosed_listview_item_name);
            holder.className = (TextView) convertView.findViewById(R.id.unclosed_listview_item_class_name);
            holder.imgHead = (ImageView) convertView.findViewById(R.id.unclosed_listview_item_img);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.unclosed_listview_item_checkBox);
            convertView.setTag(holder);
        }
        // The holder is read from the tag on both paths, which covers a newly inflated view as
        // well as a recycled one.
        Viewholder holder = (Viewholder) convertView.getTag();
        Noknotcourse_entity.HageList hageList = list.get(position);
        holder.titleName.setText(hageList.getActivityTitle());
        // A begin time ending in " 0:00:00" has that midnight part replaced by a single space
        // before the fixed suffix is appended.
        String str = hageList.getBeginTime().replace(" 0:00:00", " ") + "投放，";
        // PlanState codes 18, 17 and 9 pick the pass, nopass and wait icons, and any other code
        // falls back to no_complete.
        if (hageList.getPlanState().equals("18")) {
            holder.imgHead.setImageResource(R.mipmap.pass);
        } else if (hageList.getPlanState().equals("17")) {
            holder.imgHead.setImageResource(R.mipmap.nopass);
        } else if (hageList.getPlanState().equals("9")) {
            holder.imgHead.setImageResource(R.mipmap.wait);
        } else {
            holder.imgHead.setImageResource(R.mipmap.no_complete);
        }

        // 首字符为单位标记（h 或 d），其后为数值
        String dateNum = hageList.getTimeDiff();
        // For a value of d12 the unit is d and the number is 12, which appends 12 with the
        // days-ago suffix; a leading character other than h or d adds no age text.
        String newDateNum = dateNum.substring(1);
        String hourOrDay = dateNum.substring(0, 1);
        if (hourOrDay.equals("h")) {
            str = str + newDateNum + "小时前创建，";
        } else if (hourOrDay.equals("d")) {
            str = str + newDateNum + "天前创建，";
        }
        str = str + hageList.getClassName() + ",";
        str = str + hageList.getCreatePName();
        holder.putTime.setText(str);
        holder.teacherName.setText(hageList.getCreatePName());
        holder.className.setText(hageList.getClassName() + ",");
        // All entries are cleared before the flip, so the flip always yields true. Tapping row 2
        // while it is already checked leaves it checked, and tapping row 4 while row 2 is checked
        // moves the check to row 4.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the position before the map changes, and it must be set
                // through setOnCheckBoxCheckedListener before any tap.
                onCheckBoxCheckedListener.getChecked(position);
                for (Integer p : isSelected.keySet()) {
                    isSelected.put(p, false);
                }
                isSelected.put(position, !isSelected.get(position));
                notifyDataSetChanged();
            }
        });
        // The check state is restored from the map on every bind, so a recycled checkbox shows the
        // state of its new position.
        holder.checkBox.setChecked(isSelected.get(position));
        return convertView;
    }

    class Viewholder {
        TextView titleName;
        TextView putTime;
        TextView agoTime;
        TextView teacherName;
        TextView className;
        ImageView imgHead;
        CheckBox checkBox;
    }

    public void setOnCheckBoxCheckedListener(OnCheckBoxCheckedListener onCheckBoxCheckedListener) {
        this.onCheckBoxCheckedListener = onCheckBoxCheckedListener;
    }

}
