/*
 * Binds theme activity records to rows that each carry a checkbox, and keeps at most one row
 * checked through a map from position to boolean. The map is static, so every instance shares it,
 * and each new adapter replaces it. Tapping a checkbox first reports the position to the
 * registered listener, then clears every entry, marks the tapped position and redraws the list,
 * and each row then reads its checked state back from the map. The listener has to be registered
 * through setOnCheckBoxCheckedListener before any checkbox is tapped.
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
import com.nordavo.administrator.childteach.entity.ThemeActivityEntity;
import com.nordavo.administrator.childteach.interfaces.OnCheckBoxCheckedListener;
import com.nordavo.administrator.childteach.views.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityTitleListViewAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<ThemeActivityEntity.ThemeList> themeLists;
    /**
     * Kept in a field and reassigned on every getView call, so it only refers to the row that is
     * currently being bound.
     */
    private ViewHolder holder;
    //记录状态的HashMap
    public static HashMap<Integer, Boolean> isSelected;

    private OnCheckBoxCheckedListener onCheckBoxCheckedListener;

    public ActivityTitleListViewAdapter(Context mContext, ArrayList<ThemeActivityEntity.ThemeList> themeLists){
        this.mContext = mContext;
        this.themeLists = themeLists;
        mInflater = LayoutInflater.from(mContext);
        isSelected = new HashMap<Integer, Boolean>();
        initIsSelectedFalse();
    }
    //初始化isSelected的数据
    public void initIsSelectedFalse() {
        if(themeLists!=null&&themeLists.size()>0)
        for (int i = 0; i < themeLists.size(); i++) {
            isSelected.put(i, false);
        }
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int mPosition = position;
        if(convertView==null){
            holder= new ViewHolder();
            convertView = mInflater.inflate(R.layout.activity_title_listview_item,null);
            holder.headImg = (CircleImageView) convertView.findViewById(R.id.headImg);
            holder.title = (TextView) convertView.findViewById(R.id.titleTv);
            holder.dateNum = (TextView) convertView.findViewById(R.id.date_num_tv);
            holder.hourOrDay = (TextView) convertView.findViewById(R.id.hourOrDay);
            holder.className = (TextView) convertView.findViewById(R.id.class_name_tv);
            holder.teacherName = (TextView) convertView.findViewById(R.id.teacher_name_tv);
            holder.cb = (CheckBox) convertView.findViewById(R.id.activity_title_item_checkBox);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // A fresh listener is set on every bind, so a recycled checkbox reports the position it
        // now shows rather than the one it showed before.
        holder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCheckBoxCheckedListener.getChecked(mPosition);

                for(Integer p:isSelected.keySet()){
                    isSelected.put(p,false);
                }
                // Every entry was just set to false, so this always stores true: tapping a row
                // that is already checked leaves it checked instead of clearing it.
                isSelected.put(mPosition, !isSelected.get(mPosition));
                notifyDataSetChanged();
            }
        });
        String dateNum = themeLists.get(position).getTimeDiff();
        String newDateNum = dateNum.substring(1);
        String hourOrDay = dateNum.substring(0,1);
        if(hourOrDay.equals("h")){
            holder.hourOrDay.setText("小时");
        }else if(hourOrDay.equals("d")){
            holder.hourOrDay.setText("天");
        }
        holder.headImg.setImageResource(R.mipmap.erji_icon);
        holder.title.setText(themeLists.get(position).getThemeATitle());
        holder.dateNum.setText(newDateNum);
        holder.className.setText(themeLists.get(position).getClassName());
        holder.teacherName.setText(themeLists.get(position).getCreaterPName());
        // The map, not the checkbox's own toggled state, decides what the box shows after
        // notifyDataSetChanged redraws the rows.
        holder.cb.setChecked(isSelected.get(mPosition));
        return convertView;
    }
    public class ViewHolder{
        CircleImageView headImg;
        TextView title;
        TextView dateNum;
        TextView hourOrDay;
        TextView className;
        TextView teacherName;
        CheckBox cb;
    }

    public void setOnCheckBoxCheckedListener(OnCheckBoxCheckedListener onCheckBoxCheckedListener){
        this.onCheckBoxCheckedListener = onCheckBoxCheckedListener;
    }
}
