/*
 * Lists learning stories, with each row showing the activity title and the creator's name. A null
 * list clears the view to zero rows. Rows are reused through a holder tag, and both texts are
 * rewritten on every call.
 */
package com.nordavo.administrator.childteach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.entity.LearningStoryEntity;

import java.util.ArrayList;

/**
 * 学习故事列表的适配器，每行显示活动标题和创建人
 */
public class LearningStoriesListViewAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * May be null; every method except getItem and getView checks for that, and those two are only
     * reached when getCount is above zero.
     */
    private ArrayList<LearningStoryEntity.Story> storys;

    public LearningStoriesListViewAdapter(Context context, ArrayList<LearningStoryEntity.Story> storys) {
        this.storys = storys;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // 没有数据时调用方传入null，用来清空列表
        return storys == null ? 0 : storys.size();
    }

    @Override
    public Object getItem(int position) {
        // Only asked for positions below getCount, so a null list is never indexed here.
        return storys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing the parent with false applies the row layout's parameters, and the list view
            // attaches the row.
            convertView = mInflater.inflate(R.layout.studyferthree_liwe_item, parent, false);
            holder = new ViewHolder();
            holder.activityTitle_text = (TextView) convertView.findViewById(R.id.activityTitle_text);
            holder.createpersonname_text = (TextView) convertView.findViewById(R.id.createpersonname_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both texts are set for every position so reused rows never keep another story's values.
        holder.activityTitle_text.setText(storys.get(position).getActivityTitle());
        holder.createpersonname_text.setText(storys.get(position).getCreatePersonName());
        return convertView;
    }

    class ViewHolder {
        TextView activityTitle_text;
        TextView createpersonname_text;
    }
}
