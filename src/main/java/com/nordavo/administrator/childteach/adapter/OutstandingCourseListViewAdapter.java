/*
 * Builds rows from five parallel lists given to the constructor, all indexed by row position:
 * titles, drawable resource ids for the round head image, creation times, creator names and class
 * names. getCount follows titles only, so every other list must have at least as many entries, or
 * getView throws for the extra positions. The adapter sets no listeners.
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
import com.nordavo.administrator.childteach.views.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 优秀课程ListView的适配器
 */
public class OutstandingCourseListViewAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<String> titles;
    private ArrayList<String> className;
    private ArrayList<String> createPersonName;
    private ArrayList<String> createTime;
    private ArrayList<Integer> ImgSrc;
    private Map<Integer, Boolean> selected;

    /**
     * The parameter order is className, createPersonName, createTime, imgSrc, context, titles.
     * Entries at the same index across the lists describe one row.
     */
    public OutstandingCourseListViewAdapter(ArrayList<String> className,ArrayList<String> createPersonName,ArrayList<String> createTime,ArrayList<Integer> imgSrc,Context mContext, ArrayList<String> titles){
         this.className = className;

         this.createPersonName=createPersonName;

         this.createTime=createTime;

        this.ImgSrc= imgSrc;

        this.mContext = mContext;

        this.titles = titles;

        this.mInflater = LayoutInflater.from(mContext);

        selected = new HashMap<>();

    }

    @Override
    public int getCount() {
        // Both branches yield titles.size(), so the row count is simply the title count; titles
        // must be non-null.
        return titles.size()==0?0:titles.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns only the title string, not the whole row's data.
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            holder = new ViewHolder();
            convertView =mInflater.inflate(R.layout.outstanding_course_listview_item,null);
            holder.circleImageView = (CircleImageView) convertView.findViewById(R.id.outstanding_course_lsitview_item_headimg);
            holder.createTimeTv = (TextView) convertView.findViewById(R.id.outstanding_course_lsitview_item_createtime_tv);
            holder.classNameTv = (TextView) convertView.findViewById(R.id.outstanding_course_lsitview_item_classname_tv);
            holder.titleTV = (TextView) convertView.findViewById(R.id.outstanding_course_lsitview_item_title_tv);
            holder.createPersonName = (TextView) convertView.findViewById(R.id.outstanding_course_lsitview_item_createpersonname_tv) ;
            convertView.setTag(holder);
        }else {
            holder =(ViewHolder) convertView.getTag();
        }

        holder.titleTV.setText(titles.get(position));
        // ImgSrc holds drawable resource ids, which are passed straight to setImageResource.
        holder.circleImageView.setImageResource(ImgSrc.get(position));
        holder.createTimeTv.setText(createTime.get(position));
        holder.createPersonName.setText(createPersonName.get(position));
        holder.classNameTv.setText(className.get(position));
        return convertView;
    }

    public class ViewHolder{
        CircleImageView circleImageView;
        CheckBox mCheckBox;
        TextView titleTV,classNameTv,createPersonName,createTimeTv;

    }

}
