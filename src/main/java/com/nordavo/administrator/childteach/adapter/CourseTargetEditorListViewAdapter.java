/*
 * Lists target items as rows of a name and a checkbox, with at most one row ticked at a time.
 * isSelected is static, so all instances share it and each new adapter replaces it. The selection
 * state therefore belongs to the adapter built last. A click calls the registered listener with
 * the position, resets the map, marks the clicked row and redraws the list. For that reason
 * setOnCheckBoxCheckedListener must be called before any box is clicked.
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
import com.nordavo.administrator.childteach.entity.CourseTargetEntity;
import com.nordavo.administrator.childteach.interfaces.OnCheckBoxCheckedListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 课程设计编辑——指标内容编辑——二级列表的适配器
 */
public class CourseTargetEditorListViewAdapter extends BaseAdapter{

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<CourseTargetEntity.MList> lists;
    /**
     * Static and keyed by position, from 0 to size-1. Building another adapter discards the
     * previous one's selections.
     */
    public static HashMap<Integer, Boolean> isSelected;//记录各项是否选中的hashMap
    private OnCheckBoxCheckedListener onCheckBoxCheckedListener;

    public CourseTargetEditorListViewAdapter(Context context, ArrayList<CourseTargetEntity.MList> lists){
        this.mContext = context;
        this.lists = lists;
        this.mInflater = LayoutInflater.from(context);
        isSelected = new HashMap<Integer, Boolean>();
        initIsSelectedFalse();

    }

    /**
     * 初始化所有item都为false
     */
    public void initIsSelectedFalse(){
        // lists must not be null here, although getCount accepts null. Calling this again unticks
        // every row in the map.
        for (int i=0;i<lists.size();i++){
            isSelected.put(i,false);
        }
    }

    @Override
    public int getCount() {
        return lists==null?0:lists.size();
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

        // A final copy so the click listener knows which row it was bound to.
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
        // A click listener rather than a checked-change listener, so the setChecked call below
        // does not trigger it when a recycled row is rebound.
        holder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called before the map changes, with the bound position. If no listener was set,
                // this throws a NullPointerException.
                onCheckBoxCheckedListener.getChecked(mPosition);
                //重置，确保最多只有一项被选中
                for (Integer p : isSelected.keySet()) {
                    isSelected.put(p,false);
                }
                // Runs after the reset, so get returns false and the clicked row always becomes
                // true. For example, with {0:false, 1:true}, a click on row 1 gives {0:false,
                // 1:true} again. Clicking a ticked box leaves it ticked after the redraw.
                isSelected.put(mPosition, !isSelected.get(mPosition));
                // The redraw rebinds every visible row from the map, which unticks the boxes of
                // the other rows.
                notifyDataSetChanged();
            }
        });
        holder.title.setText(lists.get(position).getCTargetName());
        // getView unboxes this entry, so the position must already be in the map.
        holder.cb.setChecked(isSelected.get(mPosition));
        return convertView;
    }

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
