/*
 * Lists watch-list entries with the activity name, creator name, kind name and class name. When
 * isUnClose is true, each row also shows a checkbox that acts as a single choice over the static
 * isSelected map. The constructor fills the map with false. In checkbox mode, getView sets the box
 * from the map, and a click calls the listener's getUncheck with the position, makes the clicked
 * row the only true entry, and redraws. When isUnClose is false, the checkbox is hidden and no
 * click handler is set, so the map is never changed by clicks.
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
import com.nordavo.administrator.childteach.entity.DiscussListEntity;
import com.nordavo.administrator.childteach.interfaces.OnCheckBoxCheckedListener;
import com.nordavo.administrator.childteach.views.CircleImageView;

import java.util.HashMap;
import java.util.List;

/**
 * 附近学校和各地优秀老师课程
 */
public class LocalSchoolAndGoodTeacherListViewAdapter extends BaseAdapter{

    private Context mContext;
    private LayoutInflater mInflater;
    private List<DiscussListEntity.WatchList> discussListEntityList;
    /**
     * Fixed at construction; decides whether rows show a clickable checkbox.
     */
    private boolean isUnClose;
    private OnCheckBoxCheckedListener onCheckBoxCheckedListener;
    /**
     * Static, so it is shared by all instances and readable from other classes; each new adapter
     * replaces it.
     */
    public static HashMap<Integer,Boolean> isSelected;

    public LocalSchoolAndGoodTeacherListViewAdapter(Context mContext,List<DiscussListEntity.WatchList> discussListEntityList,boolean isUnClose){
        this.mContext = mContext;

        this.discussListEntityList = discussListEntityList;

        this.isUnClose=isUnClose;

        this.mInflater =LayoutInflater.from(mContext);
        initIsSelectedFalse();
    }

    /**
     * Keys run from 0 to size-1. This must run again if the list grows, because getView unboxes
     * isSelected.get(position).
     */
    public void initIsSelectedFalse(){
        isSelected = new HashMap<>();
        for (int i = 0; i < discussListEntityList.size(); i++) {
            isSelected.put(i, false);
        }
    }
    @Override
    public int getCount() {
        // The list must be non-null here, as it already must be for initIsSelectedFalse in the
        // constructor.
        return discussListEntityList.size();
    }

    @Override
    public Object getItem(int i) {
        return discussListEntityList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.local_school_and_good_teacher_course_item,null);
            holder.titleTv = (TextView) convertView.findViewById(R.id.local_and_teacher_item_title_tv);
            holder.teacherNameTv = (TextView) convertView.findViewById(R.id.local_and_teacher_item_teacherName_tv);
            holder.schoolNameTv = (TextView) convertView.findViewById(R.id.local_and_teacher_item_schoolName_tv);
            holder.classNameTv = (TextView) convertView.findViewById(R.id.local_and_teacher_item_className_tv);
            holder.check = (CheckBox) convertView.findViewById(R.id.local_and_teacher_item_check);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        DiscussListEntity.WatchList discussListEntity = discussListEntityList.get(position);
        holder.titleTv.setText(discussListEntity.getActivityName());
        holder.teacherNameTv.setText(discussListEntity.getCreaterName());
        holder.schoolNameTv.setText(discussListEntity.getKindName());
        holder.classNameTv.setText(discussListEntity.getClassName());

        // Visibility is set in both branches because a recycled view may come from the other
        // mode's last bind.
        if (isUnClose){
            holder.check.setVisibility(View.VISIBLE);
            holder.check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Called before the map changes, so the listener sees the position but not yet
                    // the updated selection.
                    onCheckBoxCheckedListener.getUncheck(position);
                    for (Integer key : isSelected.keySet()) {//重置所有的选中状态为false
                        isSelected.put(key, false);
                    }
                    // All entries were just reset, so this always stores true. For example, with
                    // rows 0..3 and row 0 selected, a click on row 3 leaves only key 3 true, and a
                    // second click on row 3 keeps it true.
                    isSelected.put(position, !isSelected.get(position));
                    notifyDataSetChanged();
                }
            });
            // Restored from the map on every bind so a recycled view does not show another row's
            // tick.
            holder.check.setChecked(isSelected.get(position));
        }else {
            // GONE also removes the checkbox's space from the row layout.
            holder.check.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class ViewHolder{
        TextView titleTv,teacherNameTv,schoolNameTv,classNameTv;
        CircleImageView headImg;
        CheckBox check;
    }
    public void setOnCheckBoxCheckedListener(OnCheckBoxCheckedListener onCheckBoxCheckedListener){
        this.onCheckBoxCheckedListener=onCheckBoxCheckedListener;
    }
}
