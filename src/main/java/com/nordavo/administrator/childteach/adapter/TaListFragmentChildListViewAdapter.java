/*
 * Shows one row per watch-list entry, each labelled with the same activity name plus a suffix
 * chosen by the entry's activity type. Row views are inflated once, and their title view is cached
 * in a ViewHolder held in the view's tag.
 */
package com.nordavo.administrator.childteach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.entity.EmulateListEntity;

import java.util.List;

/**
 * 家长老师端列表Fragment的ListView适配器
 */
public class TaListFragmentChildListViewAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    private Context mContext;

    private List<EmulateListEntity.WatchSubList> titles;


    /**
     * This is the shared prefix for every row's label; only the suffix changes from entry to
     * entry.
     */
    private String activityName;

    public TaListFragmentChildListViewAdapter(Context context, List<EmulateListEntity.WatchSubList> titles,String activityName) {
        this.mContext = context;
        this.titles = titles;
        this.activityName = activityName;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view draws no rows instead of failing.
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

        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.talist_layout_child_listview_item, null);
            holder = new ViewHolder();
            holder.titleTv = (TextView) convertView.findViewById(R.id.talist_layout_child_listview_item_titleTv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Type "1" gives the 摄像头 suffix and any other value gives 本地视频; for example, activityName
        // A with type "2" shows A--本地视频. The type must be non-null, since equals is called on it.
        if (titles.get(position).getActivityType().equals("1")){
            holder.titleTv.setText(activityName + "--摄像头");
        }else {
            holder.titleTv.setText(activityName +  "--本地视频");
        }
        return convertView;
    }


    public class ViewHolder {
        TextView titleTv; //标题
    }
}
