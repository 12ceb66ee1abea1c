/*
 * Binds a list of theme activity records to list rows, one row per record, each showing a fixed
 * icon, the title, an elapsed-time number with its unit, the class name and the creator's name.
 * Rows are recycled through the view tag: a new row is inflated and its child views are looked up
 * once, and later calls reuse the stored holder. A null list reads as an empty list.
 */
package com.nordavo.administrator.childteach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.entity.ThemeActivityEntity;
import com.nordavo.administrator.childteach.views.CircleImageView;

import java.util.ArrayList;

public class ActivityFragmentAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<ThemeActivityEntity.ThemeList> themeLists;

    public ActivityFragmentAdapter(Context mContext,ArrayList<ThemeActivityEntity.ThemeList> themeLists){
        this.mContext = mContext;
        this.themeLists = themeLists;
        mInflater = LayoutInflater.from(mContext);
    }
    @Override
    public int getCount() {
        // A null list gives zero rows instead of throwing, so getItem is never asked for a
        // position in a null list.
        return themeLists==null?0:themeLists.size();
    }

    @Override
    public Object getItem(int position) {
        return themeLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            holder= new ViewHolder();
            // Inflating with a null parent means the list does not supply layout parameters for
            // the item layout's root.
            convertView = mInflater.inflate(R.layout.coursedesignfragment_listview_item,null);
            holder.headImg = (CircleImageView) convertView.findViewById(R.id.course_design_item_headimg);
            holder.titleTv = (TextView) convertView.findViewById(R.id.course_design_item_title_tv);
            holder.createNum = (TextView) convertView.findViewById(R.id.date_tv);
            holder.hourOrDay = (TextView) convertView.findViewById(R.id.hourOrDay);
            holder.className = (TextView) convertView.findViewById(R.id.classname_tv);
            holder.teacherName = (TextView) convertView.findViewById(R.id.personName_tv);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // timeDiff holds a one-letter unit followed by the number and must be at least one
        // character long; for example "h5" splits into "5" with the unit "小时", and "d12" gives
        // "12" with "天".
        String timeNum = themeLists.get(position).getTimeDiff();
        String newTimeNum = timeNum.substring(1,timeNum.length());
        String newHourOrDay = timeNum.substring(0,1);
        if(newHourOrDay.equals("h")){
            holder.hourOrDay.setText("小时");
        }else if(newHourOrDay.equals("d")){
            holder.hourOrDay.setText("天");
        }
        holder.headImg.setImageResource(R.mipmap.erji_icon);
        holder.titleTv.setText(themeLists.get(position).getThemeATitle());
        holder.createNum.setText(newTimeNum);
        holder.teacherName.setText(themeLists.get(position).getCreaterPName());
        holder.className.setText(themeLists.get(position).getClassName());
        return convertView;
    }
    /**
     * Caches the row's child views so that recycled rows skip the findViewById lookups.
     */
    public class ViewHolder{
        CircleImageView headImg;
        TextView titleTv;
        TextView createNum;
        TextView hourOrDay;
        TextView teacherName;
        TextView className;
    }
}
