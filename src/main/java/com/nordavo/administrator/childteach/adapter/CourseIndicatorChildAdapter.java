/*
 * Lists the assessment indexes of one indicator group as rows of a name and a checkbox, and
 * records each row's tick in isSelected, keyed by position. Ticking a box writes that index's code
 * and name into the static CourseIndicatorEditor.standardEntity and shows
 * CourseIndicatorEditor.complete. Unticking clears both fields and hides it. Ticks here are
 * independent: the map is never reset, so several rows can be ticked while standardEntity holds
 * only the index that changed last. The constructor fills the map, and getView reads and updates
 * it.
 */
package com.nordavo.administrator.childteach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.nordavo.administrator.childteach.CourseIndicatorEditor;
import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.entity.IndicatorEntity;
import com.nordavo.administrator.childteach.interfaces.OnCheckBoxCheckedListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 课程设计编辑——指标内容编辑——孙级列表的适配器
 */
public class CourseIndicatorChildAdapter extends BaseAdapter{

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<IndicatorEntity.AssListBean.AssIndexBean> assIndexBeans;
    /**
     * Keys run from 0 to size-1. getView unboxes isSelected.get(position), so every position that
     * is shown needs an entry.
     */
    public HashMap<Integer, Boolean> isSelected;//记录各项是否选中的hashMap
    private OnCheckBoxCheckedListener onCheckBoxCheckedListener;

    public CourseIndicatorChildAdapter(Context context, ArrayList<IndicatorEntity.AssListBean.AssIndexBean> assIndexBeans){
        this.mContext = context;
        this.assIndexBeans = assIndexBeans;
        this.mInflater = LayoutInflater.from(context);
        // The map must exist before initIsSelectedFalse runs. That call also needs a non-null
        // assIndexBeans, even though getCount accepts null.
        isSelected = new HashMap<Integer, Boolean>();
        initIsSelectedFalse();
    }

    /**
     * Puts false for every current position, so a second call unticks all rows in the map. The
     * boxes on screen change only on their next getView.
     */
    public void initIsSelectedFalse(){
        for (int i=0;i<assIndexBeans.size();i++){
            isSelected.put(i,false);
        }
    }

    @Override
    public int getCount() {
        return assIndexBeans==null?0:assIndexBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return assIndexBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A final copy of the position, so the listener created below records the row this view
        // was bound to at that time.
        final  int mPosition = position;
        if (convertView==null){
            holder=new ViewHolder();
            convertView=mInflater.inflate(R.layout.course_target_editor_listview_item,null);
            holder.title=(TextView)convertView.findViewById(R.id.course_target_editor_item_tv);
            holder.cb=(CheckBox)convertView.findViewById(R.id.course_target_editor_item_cb);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }

        // The old listener is cleared and the stored state set before the listener is attached,
        // so setting the recycled box's state does not write to CourseIndicatorEditor.
        holder.cb.setOnCheckedChangeListener(null);
        holder.cb.setChecked(isSelected.get(mPosition));
        holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The map is updated first so a recycled view shows this tick when the row is
                // bound again.
                isSelected.put(mPosition, isChecked);
                if (isChecked){
                    // Copies the code and name from the bean at the bound position into the
                    // editor's shared entity, replacing whatever an earlier tick stored.
                    CourseIndicatorEditor.standardEntity.setStandardCode(assIndexBeans.get(mPosition).getAssCode());
                    CourseIndicatorEditor.standardEntity.setStandard(assIndexBeans.get(mPosition).getAssName());
                    CourseIndicatorEditor.complete.setVisibility(View.VISIBLE);
                }else if (!isChecked){
                     CourseIndicatorEditor.standardEntity.setStandardCode(null);
                     CourseIndicatorEditor.standardEntity.setStandard(null);
                     CourseIndicatorEditor.complete.setVisibility(View.GONE);

                }
            }
        });
        holder.title.setText(assIndexBeans.get(mPosition).getAssName());
        return convertView;
    }

    /**
     * One holder field is shared by all getView calls. Each call reassigns it before use, so it
     * only ever refers to the row being bound.
     */
    private ViewHolder holder;
    public class ViewHolder{
        TextView title;
        CheckBox cb;
    }

    /**
     * 设置回调方法
     * @param onCheckBoxCheckedListener
     */
    public void setOnCheckBoxCheckedListener(OnCheckBoxCheckedListener onCheckBoxCheckedListener){
        this.onCheckBoxCheckedListener = onCheckBoxCheckedListener;
    }
}
