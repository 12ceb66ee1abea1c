/*
 * Binds course design records to rows showing a review-state icon, the activity title, an
 * elapsed-time number with its unit, the class name and the creator name. Tapping a row's icon
 * first clears CreateCourse's static isFirst flag, then opens CreateCourse with that record's
 * course ID and class code. Rows are recycled through a holder stored in the view tag.
 */
package com.nordavo.administrator.childteach.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordavo.administrator.childteach.CreateCourse;
import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.entity.CourseDesignReturn;
import com.nordavo.administrator.childteach.views.CircleImageView;

import java.util.ArrayList;

/**
 * 课程设计列表适配器
 */
public class CourseDesignFragmentAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<CourseDesignReturn.Course> course;
    public CourseDesignFragmentAdapter(Context mContext, ArrayList<CourseDesignReturn.Course> course){
        this.mContext = mContext;
        this.course = course;
        mInflater = LayoutInflater.from(mContext);
    }
    @Override
    public int getCount() {
        // A null list gives zero rows instead of throwing.
        return course ==null?0: course.size();
    }

    @Override
    public Object getItem(int position) {
        return course.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            holder= new ViewHolder();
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
        // character long; for example "d4" gives "4" with "天", and "h7" gives "7" with "小时".
        String timeNum = course.get(position).getTimeDiff();
        String newTimeNum = timeNum.substring(1,timeNum.length());
        String newHourOrDay = timeNum.substring(0,1);
        if(newHourOrDay.equals("h")){
            holder.hourOrDay.setText("小时");
        }else if(newHourOrDay.equals("d")){
            holder.hourOrDay.setText("天");
        }
        //审核状态    18通过  17不通过  9  待审核
        if(course.get(position).getPlanState().equals("18")){
            holder.headImg.setImageResource(R.mipmap.pass);
        }else if(course.get(position).getPlanState().equals("17")){
            holder.headImg.setImageResource(R.mipmap.nopass);
        }else if(course.get(position).getPlanState().equals("9")){
            holder.headImg.setImageResource(R.mipmap.wait);
        }else {
            holder.headImg.setImageResource(R.mipmap.no_complete);
        }
        // The listener is replaced on every bind and reads the record through position, so a
        // recycled icon opens the record it currently shows.
        holder.headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is static on CreateCourse, so clearing it here affects every later
                // reader of it, not just this launch.
                CreateCourse.isFirst = false;
                String courseId = course.get(position).getCurriculumID();
                String classCode = course.get(position).getClassCode();
                Intent intent = new Intent(mContext,CreateCourse.class);
                // The extras are keyed "courseId" and "classCode", and a receiver has to read them
                // under exactly these names.
                intent.putExtra("courseId",courseId);
                intent.putExtra("classCode",classCode);
                mContext.startActivity(intent);
            }
        });
        holder.titleTv.setText(course.get(position).getActivityTitle());
        holder.createNum.setText(newTimeNum);
        holder.teacherName.setText(course.get(position).getCreatePName());
        holder.className.setText(course.get(position).getClassName());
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
