/*
 * Lays out titled groups of stage entries: the row at each position shows that position's title
 * over a nested MyListView bound to the same position's list through a new ThemeactivityAdapter1.
 * A group whose list is null or empty hides both its title and its nested list, so the row takes
 * no visible space but still counts in getCount. Row views are inflated once and cached in a
 * HolderView in the view's tag.
 */
package com.nordavo.administrator.childteach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.entity.ThemeActivityDetailEntity;
import com.nordavo.administrator.childteach.views.MyListView;

import java.util.List;

/**
 * 活动详情页Fragment 本周 的ListView适配器
 */

public class ThemeactivityAdapter extends BaseAdapter {
    private Context context;
    private List<String> titles;
    /**
     * This list runs parallel to titles by index. It needs at least as many entries as titles,
     * because getView reads the same position from both.
     */
    private List<List<ThemeActivityDetailEntity.StageListBean>> lists;
    private LayoutInflater inflater;


    public ThemeactivityAdapter(Context context,List<String> titles, List<List<ThemeActivityDetailEntity.StageListBean>> lists){
        this.context=context;
        this.titles = titles;
        this.lists=lists;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count comes from titles alone, and a null titles list yields no rows.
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

        HolderView hv;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.themeactivity_fragment_listview_ite,null);
            hv=new HolderView();
            hv.Charea_text=(TextView) convertView.findViewById(R.id.Charea_text);
            hv.mylistview1=(MyListView) convertView.findViewById(R.id.listView);
            hv.Charea_text.setVisibility(View.VISIBLE);
            hv.mylistview1.setVisibility(View.VISIBLE);
            convertView.setTag(hv);
        }else{
            hv=(HolderView) convertView.getTag();
        }

//        标题对应内容不能为空
        if (lists.get(position) != null && lists.get(position).size() > 0){
            hv.Charea_text.setText(titles.get(position));
            // Visibility is set back to VISIBLE here because a recycled row may have been hidden
            // by an earlier empty group.
            hv.Charea_text.setVisibility(View.VISIBLE);
            hv.mylistview1.setVisibility(View.VISIBLE);
            // A fresh nested adapter is built on every bind, so the inner list shows the group at
            // this row's current position.
            ThemeactivityAdapter1 dd=new ThemeactivityAdapter1(context, lists.get(position));
            hv.mylistview1.setAdapter(dd);
        }else{
            hv.mylistview1.setVisibility(View.GONE);
            hv.Charea_text.setVisibility(View.GONE);
        }

        return convertView;
    }
    class HolderView{
        TextView Charea_text;
        MyListView mylistview1;
    }
}
