/*
 * Shows one row per HageList entry with its ActivityTitle and a checkbox, and keeps a
 * single-choice selection in the static isSelected map keyed by row position. The constructor
 * fills the map with false for every position, and getView reads it to set each checkbox. A
 * checkbox click reports the position to the registered OnCheckBoxCheckedListener, rewrites the
 * map so only that position is true, and redraws the list. setOnCheckBoxCheckedListener must be
 * called before the first click, because onClick calls the listener directly.
 */
package com.nordavo.administrator.childteach.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.entity.Noknotcourse_entity;
import com.nordavo.administrator.childteach.interfaces.OnCheckBoxCheckedListener;

import java.util.ArrayList;
import java.util.HashMap;

public class CreateLearnStoryAdapter extends BaseAdapter{
    private Context mContext;
    private ArrayList<Noknotcourse_entity.HageList> hageLists;
    private LayoutInflater mInflater;
    private OnCheckBoxCheckedListener onCheckBoxCheckedListener;
    /**
     * Static, so every instance shares one map and other classes can read it as the current
     * selection; keys run from 0 to hageLists.size()-1, and each new adapter replaces the map.
     */
    public static HashMap<Integer,Boolean> isSelected;


    public CreateLearnStoryAdapter(Context mContext,ArrayList<Noknotcourse_entity.HageList> hageLists){
        this.mContext = mContext;
        this.hageLists = hageLists;
        this.mInflater = LayoutInflater.from(mContext);

        initSelected();

    }
    /**
     * Resets every position to unselected. If hageLists grows later, this must run again, because
     * getView unboxes isSelected.get(position) and a missing key would throw.
     */
    public void initSelected() {
        isSelected = new HashMap<>();
        for (int i = 0; i < hageLists.size(); i++) {
            isSelected.put(i, false);
        }
    }

    @Override
    public int getCount() {
        return hageLists==null?0:hageLists.size();
    }

    @Override
    public Object getItem(int i) {
        return hageLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Final copy of the position so the click listener created below can use it.
        final int mPosition = position;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.create_learn_story_item, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title_tv);
            holder.headImg = (ImageView) convertView.findViewById(R.id.head_img);
            holder.cb = (CheckBox) convertView.findViewById(R.id.cb);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The listener is replaced on every bind because a recycled row view still carries the
        // listener of the row it showed before, which would report the wrong position.
        holder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCheckBoxCheckedListener.getChecked(mPosition);
                for (Integer key : isSelected.keySet()){
                    isSelected.put(key,false);
                }
                // Every entry was just reset to false, so the negation always stores true. For
                // example, with rows 0..2 and row 1 selected, a click on row 2 gives {0:false,
                // 1:false, 2:true}, and clicking row 2 again leaves it true.
                isSelected.put(mPosition, !isSelected.get(mPosition));
                // Rebinds the visible rows so the checkboxes that were just cleared in the map
                // also lose their tick on screen.
                notifyDataSetChanged();
            }
        });

        holder.title.setText(hageLists.get(position).ActivityTitle);
        // The tick comes from the map rather than from the view, so a recycled view does not keep
        // the previous row's state.
        holder.cb.setChecked(isSelected.get(mPosition));
        Log.i("", String.valueOf(isSelected.get(position))+"当前选中的状态");
        return convertView;
    }

    public class ViewHolder{
        TextView title;
        ImageView headImg;
        CheckBox cb;
    }

    public void setOnCheckBoxCheckedListener(OnCheckBoxCheckedListener onCheckBoxCheckedListener){
        this.onCheckBoxCheckedListener=onCheckBoxCheckedListener;
    }
}
