/*
 * Shows a grid of children as checkboxes labelled with their names, and tracks which ones are
 * ticked in the public static isSelected map keyed by position. The constructor fills the map with
 * false and registers the adapter with UploadHaveVideoActivity through two static setters.
 * setAllCheck and cameraListId implement those two interfaces. getView keeps the map and each
 * checkbox in step both ways: the map sets the box on bind, and the box's change listener writes
 * back to the map.
 */
package com.nordavo.administrator.childteach.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.UploadHaveVideoActivity;
import com.nordavo.administrator.childteach.entity.ClassAllChild;
import com.nordavo.administrator.childteach.interfaces.OnCheckBoxAllListener;
import com.nordavo.administrator.childteach.interfaces.OnCheckBoxGetCameraList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UploadHaveVideoGridViewAdapter extends BaseAdapter implements OnCheckBoxAllListener, OnCheckBoxGetCameraList {

    private List<ClassAllChild> nameList;
    private Context context;
    /**
     * Each constructor replaces this map, so the latest adapter's map is the one every instance
     * reads.
     */
    public static HashMap<Integer, Boolean> isSelected;
    public List<String> childCodeList;

    /**
     * Run this again if nameList changes size, because setAllCheck and cameraListId loop over the
     * map's size rather than the list's.
     */
    public void initIsSelectedFalse() {
        isSelected = new HashMap<Integer, Boolean>();
        for (int i = 0; i < nameList.size(); i++) {
            isSelected.put(i, false);//全部都为不选中状态
        }
    }

    public UploadHaveVideoGridViewAdapter(List<ClassAllChild> nameList, Context context) {
        this.nameList = nameList;
        this.context = context;
        initIsSelectedFalse();
        UploadHaveVideoActivity.setOnCheckAllListener(this);
        UploadHaveVideoActivity.setOnCheckGetListener(this);
    }

    @Override
    public int getCount() {
        return nameList.size();
    }

    @Override
    public Object getItem(int position) {
        return nameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.upload_have_video_gridview_item, null);
            ViewHolder holder = new ViewHolder();
            holder.checkName = (CheckBox) convertView.findViewById(R.id.upload_have_video_gridview_item_check);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // 复用视图时先移除旧监听，避免把本项状态写到旧位置
        holder.checkName.setOnCheckedChangeListener(null);
        holder.checkName.setChecked(isSelected.get(position));
        holder.checkName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isSelected.put(position, isChecked);
            }
        });
        holder.checkName.setText(nameList.get(position).getChildName());
        return convertView;
    }

    //全选和反选
    @Override
    public void setAllCheck(Boolean boo) {
        // Looping up to isSelected.size() reaches every row because initIsSelectedFalse fills
        // exactly the keys 0 to size-1.
        for (int i = 0; i < isSelected.size(); i++) {
            isSelected.put(i, boo);
        }
        // The rebind sets each visible box from the map, and the listener removal in getView stops
        // that rebind from writing back.
        notifyDataSetChanged();
    }

    // 收集选中孩子的编号，并把选中状态重置为 boo
    @Override
    public List<String> cameraListId(boolean boo) {
        childCodeList = null;
        if (isSelected != null) {
            for (int i = 0; i < isSelected.size(); i++) {
                // The value is unboxed directly, which relies on every key from 0 to size-1 being
                // present.
                if (isSelected.get(i)) {
                    // A new list is built on each call, so it holds only the codes selected now.
                    if (childCodeList == null) {
                        childCodeList = new ArrayList<String>();
                    }
                    childCodeList.add(nameList.get(i).getChildCode());
                }
                // Every entry is reset to boo whether or not it was ticked. With rows 0 and 2
                // ticked and boo false, the call returns the codes of rows 0 and 2 and leaves
                // every box cleared.
                isSelected.put(i, boo);
            }
        }
        notifyDataSetChanged();
        // Returns null when nothing is selected.
        return childCodeList;
    }

    @Override
    public String getDeviceId(boolean boo) {
        // Returns null for any argument, and the flag is not read.
        return null;
    }

    class ViewHolder {
        CheckBox checkName;
    }
}
