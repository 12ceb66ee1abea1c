/*
 * Lists the children of a ChildEntity as checkboxes labelled with each child's getMName, and
 * records a multi-choice selection in the static isSelected map keyed by position. initCbState
 * fills the map with false, and getView sets each checkbox from the map. A click writes that
 * checkbox's new state back without redrawing other rows, so the map always mirrors what the user
 * ticked.
 */
package com.nordavo.administrator.childteach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.entity.ChildEntity;

import java.util.HashMap;

/**
 * 创建家长任务
 */
public class CreateTaskAdapter extends BaseAdapter{
    private Context mContext;
    private ChildEntity childEntities;
    private LayoutInflater mInflater;
    /**
     * Static, so other classes can read which children were picked; a new adapter replaces it.
     */
    public static HashMap<Integer,Boolean> isSelected;
    public CreateTaskAdapter(Context mContext, ChildEntity childEntities) {
        this.mContext = mContext;
        this.childEntities = childEntities;
        mInflater = LayoutInflater.from(mContext);
        initCbState();
    }

    /**
     * 选择状态初始化
     */
    private void initCbState() {
        // With a null entity the map stays empty, and getCount returns 0, so getView never looks
        // up a missing key.
        isSelected = new HashMap<>();
        if (childEntities!=null){
            if (childEntities.getChildList().size()>0){
                for (int i = 0; i < childEntities.getChildList().size(); i++) {
                    isSelected.put(i,false);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return childEntities==null?0:childEntities.getChildList().size();
    }

    @Override
    public Object getItem(int i) {
        return childEntities.getChildList().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.create_tasks_item,null);
            holder.cb1 = (CheckBox) convertView.findViewById(R .id.cb1);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.cb1.setText(childEntities.getChildList().get(position).getMName());
        // The state is restored from the map because the view may be recycled from another row;
        // setChecked does not fire the OnClickListener, so this does not write back.
        holder.cb1.setChecked(isSelected.get(position));
        holder.cb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A CheckBox toggles itself before onClick runs, so isChecked() is already the new
                // state; the captured position is the one bound here, since the listener is
                // replaced on each bind.
                isSelected.put(position, ((CheckBox) view).isChecked());
            }
        });
        return convertView;
    }
    public class ViewHolder {
        CheckBox cb1;
    }
}
