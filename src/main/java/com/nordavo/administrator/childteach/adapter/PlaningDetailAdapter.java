/*
 * Binds plan detail entries to plan_detail_item rows, with the same fields as the plan edit list:
 * title, a number and an hours or days label cut from timeDiff, class name, creator name and an AM
 * or PM image. Each row's views are looked up once, kept in a ViewHolder tagged on the row, and
 * reused when the list view hands back a recycled row.
 */
package com.nordavo.administrator.childteach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.entity.PlanDetailEntity;
import com.nordavo.administrator.childteach.views.CircleImageView;

import java.util.ArrayList;

/**
 * Description:备课计划详情适配器
 */

public class PlaningDetailAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<PlanDetailEntity.PlanCreateList> lists;
    private LayoutInflater mInflater;

    public PlaningDetailAdapter(Context context, ArrayList<PlanDetailEntity.PlanCreateList> lists) {
        mContext = context;
        this.lists = lists;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // With no list the adapter reports zero rows instead of failing.
        return lists == null? 0: lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views cached; otherwise the holder saved in the recycled
        // row's tag is used.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.plan_detail_item, null);
            holder = new ViewHolder();
            holder.isAmImg = (CircleImageView)convertView.findViewById(R.id.isAm);
            holder.titleTV = (TextView) convertView.findViewById(R.id.title_tv);
            holder.dateNumTv = (TextView) convertView.findViewById(R.id.date_tv);
            holder.hourOrDayTv = (TextView) convertView.findViewById(R.id.hourOrDay);
            holder.classNameTv = (TextView) convertView.findViewById(R.id.classname_tv);
            holder.teacherNameTv = (TextView) convertView.findViewById(R.id.personName_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        holder.titleTV.setText(lists.get(position).getActivityTitle());
        //截取timeDiff 前面的字母
        String timeNum = lists.get(position).getTimeDiff();
        // The first character is the unit letter and the remainder is the count, e.g. "d5" shows
        // "5" with the days label and "h10" shows "10" with the hours label; an empty or null
        // timeDiff makes substring or the call itself throw.
        String newTimeNum = timeNum.substring(1, timeNum.length());
        String newHourOrDay =timeNum.substring(0, 1);
        // Unknown unit letters leave the label untouched, which on a recycled row is the previous
        // item's text.
        if (newHourOrDay.equals("h")) {
            holder.hourOrDayTv.setText("小时");
        } else if (newHourOrDay.equals("d")) {
            holder.hourOrDayTv.setText("天");
        }
        holder.dateNumTv.setText(newTimeNum);
        holder.classNameTv.setText(lists.get(position).getClassName());
        holder.teacherNameTv.setText(lists.get(position).getCreatePersonName());
        // The morning image is used for "true" and the afternoon image for "false"; getIsAM must
        // not return null.
        if (lists.get(position).getIsAM().equals("true")) {
            holder.isAmImg.setImageResource(R.mipmap.isam);
        } else if (lists.get(position).getIsAM().equals("false")){
            holder.isAmImg.setImageResource(R.mipmap.ispm);
        }

        return convertView;
    }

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
