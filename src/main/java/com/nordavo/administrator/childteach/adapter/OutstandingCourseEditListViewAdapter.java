/*
 * Shows courses with the title, an elapsed amount and unit, the class name, the creator's name,
 * and a checkbox that reflects the entry for that position in the static isSelected map. The
 * constructor creates the map and fills it with false. getView only reads the map and sets no
 * click handler, so the adapter itself only ever writes false into the map, and a tick appears
 * only after some code sets an entry to true and the list is redrawn.
 */
package com.nordavo.administrator.childteach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.entity.CourseDesignReturn;
import com.nordavo.administrator.childteach.tools.ToastTool;
import com.nordavo.administrator.childteach.views.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 优秀课程编辑Listview 适配器
 */
public class OutstandingCourseEditListViewAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<CourseDesignReturn.Course> courses;
    /**
     * Static and public, so it is shared by all instances and visible to other classes; each
     * constructor call replaces it.
     */
    public static HashMap<Integer,Boolean>isSelected;


    public OutstandingCourseEditListViewAdapter(Context mContext,ArrayList<CourseDesignReturn.Course> courses){

        this.mContext = mContext;

        this.courses=courses;

        this.mInflater = LayoutInflater.from(mContext);

        // The map is created here rather than in initIsSelectedFalse, so a later call to that
        // method resets positions 0..size-1 to false but leaves any keys beyond the current size.
        isSelected = new HashMap<Integer, Boolean>();
        initIsSelectedFalse();

    }

    /**
     * With a null or empty course list, no keys are added and a short toast (暂无数据) is shown
     * instead.
     */
    public void initIsSelectedFalse(){
            if (courses!=null&&courses.size()>0){
                for (int i=0;i<courses.size();i++){
                    isSelected.put(i,false);
                }
            }else {
                ToastTool.Show(mContext,"暂无数据",Toast.LENGTH_SHORT);
            }
    }

    @Override
    public int getCount() {
        return courses==null?0:courses.size();
    }

    @Override
    public Object getItem(int i) {
        return courses.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder ;
        if (convertView==null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.outstanding_course_edit_listview_item,null);
            holder.titleTV = (TextView) convertView.findViewById(R.id.titleTv);
            holder.dateNumTv = (TextView) convertView.findViewById(R.id.date_num_tv);
            holder.hourOrDayTv = (TextView) convertView.findViewById(R.id.hourOrDay);
            holder.classNameTv = (TextView) convertView.findViewById(R.id.class_name_tv);
            holder.teacherNameTv = (TextView) convertView.findViewById(R.id.teacher_name_tv);
            holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.checkBox) ;
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag() ;
        }
        holder.titleTV.setText(courses.get(position).getActivityTitle());
        String timeNum = courses.get(position).getTimeDiff();
        // "d3" gives "3" shown with 天, and "h12" gives "12" shown with 小时. Any other first letter
        // leaves the unit TextView with whatever text it already had, which on a recycled view is
        // the previous row's unit.
        String newTimeNum = timeNum.substring(1,timeNum.length());
        String newHourOrDay = timeNum.substring(0,1);
        if (newHourOrDay.equals("h")){
            holder.hourOrDayTv.setText("小时");
        }else if (newHourOrDay.equals("d")){
            holder.hourOrDayTv.setText("天");
        }
        holder.dateNumTv.setText(newTimeNum);
        holder.classNameTv.setText(courses.get(position).getClassName());
        holder.teacherNameTv.setText(courses.get(position).getCreatePName());
        // Boolean.TRUE.equals treats a missing key (null) as unchecked instead of failing on
        // unboxing.
        holder.mCheckBox.setChecked(Boolean.TRUE.equals(isSelected.get(position)));
        return convertView;
    }

    public class ViewHolder{
        CircleImageView headImg;
        /**
         * Public, so code holding a row's tag can reach this checkbox directly.
         */
        public CheckBox mCheckBox;
        TextView titleTV,dateNumTv,hourOrDayTv,classNameTv,teacherNameTv;
    }
}
