/*
 * Feeds a list of plan entries to a list view, one plan_edit_item row each, showing the title, a
 * time span split into a number and an hour or day label, the class name, the creator's name and a
 * morning or afternoon image. getView inflates a row only when it is given no recycled view. It
 * caches the child views in a ViewHolder stored as the row's tag, then fills every field from the
 * entry at that position.
 */
package com.nordavo.administrator.childteach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.entity.DPlanCreateEntity;
import com.nordavo.administrator.childteach.views.CircleImageView;

import java.util.ArrayList;

public class PlanEditAdapter extends BaseAdapter {
    public int m = 0;
    /**
     * Reassigned on every getView call, so between calls it refers to the holder of the row bound
     * last, not to any particular row.
     */
    ViewHolder holder = null;
    private Context mContext;
    private ArrayList<DPlanCreateEntity.PlanCreateList> lists;
    private LayoutInflater mInflater;

    public PlanEditAdapter(Context context, ArrayList<DPlanCreateEntity.PlanCreateList> lists) {
        mContext = context;
        this.lists = lists;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the adapter can be attached before any data exists.
        return lists == null ? 0 : lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // findViewById runs only for a newly inflated row; a recycled row gets its cached holder
        // back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.plan_edit_item, null);
            holder = new ViewHolder();
            holder.isAmImg = (CircleImageView) convertView.findViewById(R.id.isAm);
            holder.titleTV = (TextView) convertView.findViewById(R.id.title_tv);
            holder.dateNumTv = (TextView) convertView.findViewById(R.id.date_tv);
            holder.hourOrDayTv = (TextView) convertView.findViewById(R.id.hourOrDay);
            holder.classNameTv = (TextView) convertView.findViewById(R.id.classname_tv);
            holder.teacherNameTv = (TextView) convertView.findViewById(R.id.personName_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.titleTV.setText(lists.get(position).getActivityTitle());
        //截取timeDiff 前面的字母
        String timeNum = lists.get(position).getTimeDiff();
        // timeDiff must be non-null and at least one character long: its first character is the
        // unit and the rest is the number, so "h3" gives unit "h" and number "3", and "d12" gives
        // "d" and "12".
        String newTimeNum = timeNum.substring(1, timeNum.length());
        String newHourOrDay = timeNum.substring(0, 1);
        // Only "h" (hours label) and "d" (days label) set the unit text; any other first character
        // leaves whatever text the label already holds.
        if (newHourOrDay.equals("h")) {
            holder.hourOrDayTv.setText("小时");
        } else if (newHourOrDay.equals("d")) {
            holder.hourOrDayTv.setText("天");
        }
        holder.dateNumTv.setText(newTimeNum);
        holder.classNameTv.setText(lists.get(position).getClassName());
        holder.teacherNameTv.setText(lists.get(position).getCreatePersonName());
        // isAM arrives as the string "true" or "false" and must not be null; any other value
        // leaves the image as it was.
        if (lists.get(position).getIsAM().equals("true")) {
            holder.isAmImg.setImageResource(R.mipmap.isam);
        } else if (lists.get(position).getIsAM().equals("false")) {
            holder.isAmImg.setImageResource(R.mipmap.ispm);
        }

        return convertView;
    }

    /**
     * Holds a row's child views so that lookups by id happen once per inflated row rather than on
     * every bind.
     */
    public class ViewHolder {
        CircleImageView headImg;
        CircleImageView isAmImg;
        TextView titleTV;
        TextView dateNumTv;
        TextView hourOrDayTv;
        TextView classNameTv;
        TextView teacherNameTv;
    }
}
