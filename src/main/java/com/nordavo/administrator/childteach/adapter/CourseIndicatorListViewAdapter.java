/*
 * Shows one row per indicator group: the group's target name, and a nested MyListView listing that
 * group's indexes through a CourseIndicatorChildAdapter. Child adapters are cached in a
 * SparseArray keyed by row position and are never removed. Each position therefore keeps the
 * adapter, and the tick map, built for whichever group sat there on first display. This holds as
 * long as assListBeans keeps its order and length for the life of this adapter.
 */
package com.nordavo.administrator.childteach.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.entity.IndicatorEntity;
import com.nordavo.administrator.childteach.interfaces.OnCheckBoxCheckedListener;
import com.nordavo.administrator.childteach.views.MyListView;

import java.util.ArrayList;

/**
 * 课程设计编辑——指标内容编辑的列表适配器
 */
public class CourseIndicatorListViewAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<IndicatorEntity.AssListBean> assListBeans;
    /**
     * Keyed by row position, not by bean, so the cache assumes a position always holds the same
     * group.
     */
    private SparseArray<CourseIndicatorChildAdapter> childAdapters = new SparseArray<>();

    public CourseIndicatorListViewAdapter(Context context, ArrayList<IndicatorEntity.AssListBean> assListBeans) {
        this.mContext = context;
        this.assListBeans = assListBeans;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return assListBeans == null ? 0 : assListBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return assListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.course_indicator_item, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.titleTv);
            // MyListView sits inside each row; each row's child adapter is kept and reused when the row is shown.
            holder.myListView = (MyListView) convertView.findViewById(R.id.listView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(assListBeans.get(position).getCTargetName());

        //二级的适配器
        CourseIndicatorChildAdapter courseIndicatorChildAdapter = childAdapters.get(position);
        // The first display of a position builds its adapter. Its constructor marks every index
        // unticked.
        if (courseIndicatorChildAdapter == null) {
            courseIndicatorChildAdapter = new CourseIndicatorChildAdapter(mContext, assListBeans.get(position).getAssIndex());
            childAdapters.put(position, courseIndicatorChildAdapter);
        }
        // Setting the adapter on every bind makes a recycled nested list show this position's
        // group instead of the one it held before.
        holder.myListView.setAdapter(courseIndicatorChildAdapter);
        // A listener with empty bodies replaces the previous one on each bind. The effects of a
        // tick happen inside the child adapter itself.
        courseIndicatorChildAdapter.setOnCheckBoxCheckedListener(new OnCheckBoxCheckedListener() {
            @Override
            public void getChecked(int position) {

            }

            @Override
            public void getUncheck(int position) {

            }
        });
        return convertView;
    }

    public class ViewHolder {
        TextView title;
        MyListView myListView;
    }
}
