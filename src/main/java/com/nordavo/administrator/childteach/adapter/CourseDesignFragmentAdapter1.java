/*
 * Fills a ListView with one row per course, showing the title, an elapsed-time number with its
 * hour or day unit, the class name, the creator name and a state icon. getView inflates a row only
 * when no recycled view is given, and caches the row's child views in a ViewHolder stored as the
 * view's tag. On later calls it rebinds the recycled row from the course list. That list is held
 * by reference, so getCount and getView always read its current contents.
 */
package com.nordavo.administrator.childteach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.entity.CourseDesignReturn;
import com.nordavo.administrator.childteach.views.CircleImageView;

import java.util.ArrayList;

/**
 * 活动设计的列表适配器
 */
public class CourseDesignFragmentAdapter1 extends BaseAdapter{

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<CourseDesignReturn.Course> course;

    public CourseDesignFragmentAdapter1(Context context, ArrayList<CourseDesignReturn.Course> course){
        this.mContext = context;
        this.course = course;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the ListView never asks getView or getItem for a
        // position.
        return course==null?0:course.size();
    }

    @Override
    public Object getItem(int position) {
        return course.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id follows the position and not the course.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            holder=new ViewHolder();
            // Runs only for a fresh row. The findViewById lookups below happen once per inflated
            // view and are then reused through the tag.
            convertView=mInflater.inflate(R.layout.coursedesignfragment_listview_item,null);
            holder.headImg=(CircleImageView)convertView.findViewById(R.id.course_design_item_headimg);
            holder.titleTv=(TextView)convertView.findViewById(R.id.course_design_item_title_tv);
            holder.createNum=(TextView)convertView.findViewById(R.id.date_tv);
            holder.hourOrDay=(TextView)convertView.findViewById(R.id.hourOrDay);
            holder.className=(TextView)convertView.findViewById(R.id.classname_tv);
            holder.teacherName=(TextView)convertView.findViewById(R.id.personName_tv);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }
        // getTimeDiff is read as one unit letter followed by a number. For example, "h5" gives the
        // number "5" with "小时", and "d12" gives "12" with "天". A null value throws here, and an
        // empty one throws at the substring calls.
        String timeNum = course.get(position).getTimeDiff();
        String newTimeNum = timeNum.substring(1,timeNum.length());
        String newHourOrDay = timeNum.substring(0,1);
        // Only "h" and "d" set the unit. For any other letter hourOrDay is left as it was, so a
        // recycled row keeps the unit text from the course it showed before.
        if (newHourOrDay.equals("h")){
            holder.hourOrDay.setText("小时");
        }else if (newHourOrDay.equals("d")){
            holder.hourOrDay.setText("天");
        }
        // Only states "18", "17" and "9" set an icon; any other state clears the icon.
        // getPlanState must not be null.
        if (course.get(position).getPlanState().equals("18")){//通过
            holder.headImg.setImageResource(R.mipmap.pass);
        }else if (course.get(position).getPlanState().equals("17")){//未通过
            holder.headImg.setImageResource(R.mipmap.nopass);
        }else if (course.get(position).getPlanState().equals("9")){//待审核
            holder.headImg.setImageResource(R.mipmap.wait);
        }else{
            holder.headImg.setImageDrawable(null);
        }
        holder.titleTv.setText(course.get(position).getActivityTitle());
        holder.createNum.setText(newTimeNum);
        holder.teacherName.setText(course.get(position).getCreatePName());
        holder.className.setText(course.get(position).getClassName());
        return convertView;
    }

    /**
     * Holds the views found at inflation time so rebinding a recycled row needs no further
     * lookups.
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
