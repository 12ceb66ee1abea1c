/*
 * Shows activity titles with a check box on each row and keeps at most one box checked. Checked
 * state lives in isSelected by position, not in the row views, because rows are recycled. A tap
 * reports the position to the listener, clears every entry, marks the tapped one and redraws the
 * list so only that box stays checked.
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
import com.nordavo.administrator.childteach.interfaces.OnCheckBoxCheckedListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择资源——活动标题列表的适配器（单选）
 */
public class ResourceActivityListViewAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<String> titles;
    //记录各项是否选中的hashMap
    private HashMap<Integer, Boolean> isSelected;
    private OnCheckBoxCheckedListener onCheckBoxCheckedListener;

    public ResourceActivityListViewAdapter(Context context, ArrayList<String> titles) {
        this.mContext = context;
        this.titles = titles;
        this.mInflater = LayoutInflater.from(context);
        isSelected = new HashMap<Integer, Boolean>();
        // Null titles leave the map empty and give zero rows.
        if (titles != null) {
            for (int i = 0; i < titles.size(); i++) {
                isSelected.put(i, false);
            }
        }
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public Object getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int mPosition = position;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.course_target_editor_listview_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.course_target_editor_item_tv);
            holder.cb = (CheckBox) convertView.findViewById(R.id.course_target_editor_item_cb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every call, so a recycled row's box reports its current position instead of the
        // one it was first built for.
        holder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set with setOnCheckBoxCheckedListener before any row can be
                // tapped; it is told the position before the map is updated.
                onCheckBoxCheckedListener.getChecked(mPosition);
                //重置，确保最多只有一项被选中
                for (Integer p : isSelected.keySet()) {
                    isSelected.put(p, false);
                }
                // After tapping row 2 when row 0 was checked, the map holds 0 false, 1 false and 2
                // true.
                isSelected.put(mPosition, true);
                // Redrawing is what unchecks the box that was checked before, since each row reads
                // its state from the map.
                notifyDataSetChanged();
            }
        });
        holder.title.setText(titles.get(position));
        // The box always takes its state from the map, so a reused row does not keep a check from
        // an earlier position.
        holder.cb.setChecked(isSelected.get(mPosition));
        return convertView;
    }

    public class ViewHolder {
        TextView title;
        CheckBox cb;
    }

    /**
     * 设置回调方法
     */
    public void setOnCheckBoxCheckedListener(OnCheckBoxCheckedListener onCheckBoxCheckedListener) {
        this.onCheckBoxCheckedListener = onCheckBoxCheckedListener;
    }
}
