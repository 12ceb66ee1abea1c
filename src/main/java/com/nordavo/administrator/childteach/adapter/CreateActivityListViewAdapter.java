/*
 * Shows course rows like the course design list: a state icon, title, elapsed time with its unit,
 * and class and creator names. It adds a checkbox that allows at most one ticked row. isChecked
 * maps each position to its tick and is filled with false by initIsCheckedFalse. getView reads the
 * map to set each box. A click tells the registered listener the position, resets the map, marks
 * the clicked row and redraws. A null course list is accepted and gives zero rows. A plan state
 * other than "18", "17" or "9" shows the no_complete icon.
 */
package com.nordavo.administrator.childteach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.entity.CourseDesignReturn;
import com.nordavo.administrator.childteach.interfaces.OnCheckBoxCheckedListener;
import com.nordavo.administrator.childteach.views.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 创建的列表适配器
 */
public class CreateActivityListViewAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<CourseDesignReturn.Course> courses;

    /**
     * Entries exist only for positions present when initIsCheckedFalse last ran. getView unboxes
     * the entry, so run that method again after the list grows.
     */
    private HashMap<Integer, Boolean> isChecked;
    private OnCheckBoxCheckedListener onCheckBoxCheckedListener;

    public CreateActivityListViewAdapter(Context context, ArrayList<CourseDesignReturn.Course> courses) {
        this.mContext = context;
        this.courses = courses;
        this.mInflater = LayoutInflater.from(context);
        this.isChecked = new HashMap<>();
        initIsCheckedFalse();
    }

    /**
     * Skips filling when courses is null. Calling it again unticks every row in the map.
     */
    public void initIsCheckedFalse() {
        if (courses!=null){
            for (int i = 0; i < courses.size(); i++) {
                isChecked.put(i, false);
            }
        }
    }

    @Override
    public int getCount() {
        return courses == null ? 0 : courses.size();
    }

    @Override
    public Object getItem(int position) {
        return courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A final copy so the checkbox listener knows which row it was bound to.
        final int mPosition = position;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.create_activity_item, null);
            holder.headImg = (CircleImageView) convertView.findViewById(R.id.course_design_item_headimg);
            holder.titleTv = (TextView) convertView.findViewById(R.id.course_design_item_title_tv);
            holder.createNum = (TextView) convertView.findViewById(R.id.date_tv);
            holder.hourOrDay = (TextView) convertView.findViewById(R.id.hourOrDay);
            holder.className = (TextView) convertView.findViewById(R.id.classname_tv);
            holder.teacherName = (TextView) convertView.findViewById(R.id.personName_tv);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String timeNum = courses.get(position).getTimeDiff();
        // getTimeDiff is read as a unit letter followed by a number. For example, "d3" shows "3"
        // with "天". A null value throws, and so does an empty one.
        String newTimeNum = timeNum.substring(1, timeNum.length());
        String newHourOrDay = timeNum.substring(0, 1);
        // With a letter other than "h" or "d", hourOrDay keeps the unit text the recycled row
        // showed before.
        if (newHourOrDay.equals("h")) {
            holder.hourOrDay.setText("小时");
        } else if (newHourOrDay.equals("d")) {
            holder.hourOrDay.setText("天");
        }

        // The state is compared as a string. A null state throws a NullPointerException here.
        if (courses.get(position).getPlanState().equals("18")) {//通过
            holder.headImg.setImageResource(R.mipmap.pass);
        } else if (courses.get(position).getPlanState().equals("17")) {//未通过
            holder.headImg.setImageResource(R.mipmap.nopass);
        } else if (courses.get(position).getPlanState().equals("9")) {//待审核
            holder.headImg.setImageResource(R.mipmap.wait);
        } else {
            // Every unmatched state gets an explicit icon, so a recycled row never keeps the icon
            // of the course it showed before.
            holder.headImg.setImageResource(R.mipmap.no_complete);
        }
        holder.titleTv.setText(courses.get(position).getActivityTitle());
        holder.createNum.setText(newTimeNum);
        holder.teacherName.setText(courses.get(position).getCreatePName());
        holder.className.setText(courses.get(position).getClassName());
        // A click listener, so the setChecked call below does not trigger it when a row is
        // rebound.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before the first click, or this throws. It receives the
                // bound position before the map changes.
                onCheckBoxCheckedListener.getChecked(mPosition);
                //重置，确保最多只有一项被选中
                for (Integer p : isChecked.keySet()) {
                    isChecked.put(p, false);
                }
                // Runs after the reset, so get returns false and the clicked row always ends up
                // true. For example, with {0:true, 1:false}, a click on row 0 gives {0:true,
                // 1:false} again, so the tick stays.
                isChecked.put(mPosition, !isChecked.get(mPosition));
                // Rebinds the visible rows from the map, which unticks every other row's box.
                notifyDataSetChanged();
            }
        });
        // getView unboxes this entry, so a position without an entry throws here.
        holder.checkBox.setChecked(isChecked.get(mPosition));
        return convertView;
    }

    public class ViewHolder {
        CircleImageView headImg;
        TextView titleTv;
        TextView createNum;
        TextView hourOrDay;
        TextView teacherName;
        TextView className;
        CheckBox checkBox;
    }

    /**
     * 设置回调方法
     *
     * @param onCheckBoxCheckedListener
     */
    public void setOnCheckBoxCheckedListener(OnCheckBoxCheckedListener onCheckBoxCheckedListener) {
        this.onCheckBoxCheckedListener = onCheckBoxCheckedListener;
    }

}
