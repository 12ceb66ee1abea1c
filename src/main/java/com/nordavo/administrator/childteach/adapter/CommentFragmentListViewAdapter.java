/*
 * Lists published comments, showing each one's creator name, creation time and description in
 * three text views. A null list gives an empty list view. Rows are reused through a holder set as
 * the view tag, and all three texts are rewritten on each call.
 */
package com.nordavo.administrator.childteach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.entity.CommentListEntity;

import java.util.ArrayList;

/**
 * 课例评论列表的适配器：评论人、时间和评论内容
 */
public class CommentFragmentListViewAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<CommentListEntity.Published> publishedList;

    public CommentFragmentListViewAdapter(Context context, ArrayList<CommentListEntity.Published> publishedList) {
        this.mContext = context;
        this.publishedList = publishedList;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the adapter can be built before data arrives.
        return publishedList == null ? 0 : publishedList.size();
    }

    @Override
    public Object getItem(int position) {
        // Not null-guarded; the list view only asks for positions below getCount, which is zero
        // when the list is null.
        return publishedList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row caches its three TextViews in the holder so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.comment_fragment_listview_item, null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.comment_fragment_item_name_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.comment_fragment_item_time_tv);
            holder.contentTv = (TextView) convertView.findViewById(R.id.comment_fragment_item_content_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each field is set on every call so a recycled row shows only the current comment.
        holder.nameTv.setText(publishedList.get(position).getCreaterName());
        holder.timeTv.setText(publishedList.get(position).getCreateTime());
        holder.contentTv.setText(publishedList.get(position).getDescription());
        return convertView;
    }

    public class ViewHolder {
        TextView nameTv;
        TextView timeTv;
        TextView contentTv;
    }
}
