/*
 * Lists the children of a task detail, one TextView per TaskOneEntity.Child showing its
 * getChildName(). Recycled row views are reused, but the name view is looked up again on every
 * call because no holder is kept.
 */
package com.nordavo.administrator.childteach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.entity.TaskOneEntity;

import java.util.ArrayList;

/**
 * 任务详情中分派了该任务的孩子列表
 */
public class TaskDetailBaseAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Held by reference; a null list makes getCount throw.
     */
    private ArrayList<TaskOneEntity.Child> childList;

    public TaskDetailBaseAdapter(Context context, ArrayList<TaskOneEntity.Child> childList) {
        this.childList = childList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return childList.size();
    }

    @Override
    public Object getItem(int position) {
        return childList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with attachToRoot false lets the row take its layout parameters from
            // the list without being added to it here.
            convertView = mInflater.inflate(R.layout.task_detail_listview_item, parent, false);
        }
        TextView childNameTv = (TextView) convertView.findViewById(R.id.task_detail_item_childNameTv);
        childNameTv.setText(childList.get(position).getChildName());
        return convertView;
    }
}
