/*
 * Shows one row per date string and sets the date text on each row. Each row's date view and
 * nested list view are cached in a ViewHolder held in the view's tag. The constructor also builds
 * a fixed collection of two groups of title strings in tits.
 */
package com.nordavo.administrator.childteach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.views.MyListView;

import java.util.ArrayList;

/**
 * 家长老师端列表Fragment的ListView适配器
 */
public class TaListFragmentListViewAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    private Context mContext;

    private ArrayList<String> dates;
    /**
     * After construction, this outer list of title groups holds tie1 and then tie2, in that order.
     */
    ArrayList<ArrayList<String>>  tits;
   /**
    * After construction, tie1 holds two titles and tie2 holds four, with tie2's first and last
    * titles being the same string.
    */
   ArrayList<String> tie1,tie2;

    public TaListFragmentListViewAdapter(Context context, ArrayList<String> dates) {
        this.mContext = context;
        this.dates = dates;
        mInflater = LayoutInflater.from(context);
        tits=new ArrayList<ArrayList<String>>();
        tie1=new ArrayList<String>();
        tie2=new ArrayList<String>();
        tie1.add("弗朗西斯");
        tie1.add("小象巴巴");
        tie2=new ArrayList<String>();
        tie2.add("纸袋公主");
        tie2.add("弗朗西斯");
        tie2.add("小象巴巴");
        tie2.add("纸袋公主");
        tits.add(tie1);
        tits.add(tie2);

    }

    @Override
    public int getCount() {
        // A null dates list counts as empty, so no rows are drawn.
        return dates == null ? 0 : dates.size();
    }

    @Override
    public Object getItem(int position) {
        return dates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.talist_layout_listview_item, null);
            holder.dateTv = (TextView) convertView.findViewById(R.id.talist_layout_listview_item_date_tv);
            // The nested list view is looked up and cached with the row, but getView sets only the
            // date text on each call.
            holder.myListView = (MyListView) convertView.findViewById(R.id.talist_layout_child_listview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Rebinding on every call keeps recycled rows showing the date for their current position.
        holder.dateTv.setText(dates.get(position));

        return convertView;
    }


    public class ViewHolder {
        TextView dateTv;
        MyListView myListView; //标题集合
    }
}
