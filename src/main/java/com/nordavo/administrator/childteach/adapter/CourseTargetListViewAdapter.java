/*
 * Shows one row per title, each holding a nested MyListView of that title's area list through a
 * CourseTargetChildListViewAdapter. titles and arrayAreaLists are parallel: row i reads
 * titles.get(i) and arrayAreaLists.get(i). Tapping a nested item stores the whole area list of
 * that row in the static target field. It then shows the item's field name in a toast and opens
 * CourseTargetEditor when myTarget is 1, or CourseIndicatorEditor when it is 2. The field name and
 * the three positions given to the constructor are passed as extras. Other myTarget values only
 * set target.
 */
package com.nordavo.administrator.childteach.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordavo.administrator.childteach.CourseIndicatorEditor;
import com.nordavo.administrator.childteach.CourseTargetEditor;
import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.entity.FiledAreaEntity;
import com.nordavo.administrator.childteach.tools.ToastTool;
import com.nordavo.administrator.childteach.views.MyListView;

import java.util.ArrayList;

public class CourseTargetListViewAdapter extends BaseAdapter {

    /**
     * Static, so the screen opened by a tap can read it. It holds the tapped row's entire area
     * list, not the single item.
     */
    public static ArrayList<FiledAreaEntity.Area> target;

    private Context mContext;
    private LayoutInflater mInflater;

    private ArrayList<String> titles;
    private ArrayList<ArrayList<FiledAreaEntity.Area>> arrayAreaLists;

    private int standardPosition = 0;//指标大项的位置
    private int myTarget = 0;//1：指标内容，2：指标细项
    private int targetPosition = 0;//指标细项的位置

    /**
     * The argument order differs from the field order: targetPosition goes to targetPosition,
     * target goes to myTarget, and the last argument, position, goes to standardPosition.
     */
    public CourseTargetListViewAdapter(Context context, ArrayList<String> titles, ArrayList<ArrayList<FiledAreaEntity.Area>> arrayAreaLists
            , int targetPosition, int target, int position) {
        this.mContext = context;
        this.titles = titles;
        this.arrayAreaLists = arrayAreaLists;
        this.mInflater = LayoutInflater.from(context);
        this.standardPosition = position;
        this.myTarget = target;
        this.targetPosition = targetPosition;
    }

    @Override
    public int getCount() {
        // The count comes from titles alone, so arrayAreaLists needs at least as many entries, or
        // getView throws.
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
        // The outer row position, made final for the item listener. That listener's own position
        // parameter is the index inside the nested list.
        final int mmPosition = position;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.course_target_listview_item, null);
            holder.titleTv = (TextView) convertView.findViewById(R.id.course_target_listView_item_titleTv);
            holder.myListView = (MyListView) convertView.findViewById(R.id.course_target_listView_item_listView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.titleTv.setText(titles.get(position));

        // A new child adapter is built on every bind, so nested rows keep no state between binds.
        final CourseTargetChildListViewAdapter courseTargetChildListViewAdapter = new CourseTargetChildListViewAdapter(mContext,arrayAreaLists.get(position));
        holder.myListView.setAdapter(courseTargetChildListViewAdapter);
        // Replacing the listener on each bind ties a recycled nested list to this row's
        // mmPosition.
        holder.myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set before the branch, so target changes even when myTarget is neither 1 nor 2
                // and no screen opens.
                CourseTargetListViewAdapter.target=arrayAreaLists.get(mmPosition);
              if (myTarget==1){//指标内容
                    // For example, tapping the third item in row 1 gives mmPosition 1 and
                    // mPosition 2, so "fileName" is arrayAreaLists.get(1).get(2).getFieldName().
                    final int mPosition = position;
                    Intent in = new Intent(mContext, CourseTargetEditor.class);
                    in.putExtra("fileName", arrayAreaLists.get(mmPosition).get(mPosition).getFieldName());
                    in.putExtra("standardPosition", standardPosition);
                    in.putExtra("target",myTarget);
                    in.putExtra("targetPosition", targetPosition);
                    ToastTool.Show(mContext, arrayAreaLists.get(mmPosition).get(mPosition).getFieldName(), 0);
                    mContext.startActivity(in);
                }else if (myTarget==2){//指标细项
                  final int mPosition = position;
                  // Sends the same extras as the branch above, but to CourseIndicatorEditor.
                  Intent in = new Intent(mContext, CourseIndicatorEditor.class);
                    in.putExtra("fileName", arrayAreaLists.get(mmPosition).get(mPosition).getFieldName());
                  in.putExtra("standardPosition", standardPosition);
                    in.putExtra("target",myTarget);
                  in.putExtra("targetPosition", targetPosition);
                    ToastTool.Show(mContext, arrayAreaLists.get(mmPosition).get(mPosition).getFieldName(), 0);
                    mContext.startActivity(in);
                }

            }
        });
        return convertView;
    }

    public class ViewHolder {
        TextView titleTv;
        MyListView myListView;
    }
}
