/*
 * Wraps a PopupWindow around an inflated ListView that uses the adapter passed in; callers set an
 * item listener, then show it under an anchor view and dismiss it themselves.
 */
package com.nordavo.administrator.childteach.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;

import java.util.List;

/**
 * 下拉菜单：在控件下方弹出一个列表
 */
public class PopMenu {
    private PopupWindow popupWindow;
    private ListView listView;

    public PopMenu(Context context, List<String> itemList, PopupWindowAdapter adapter) {
        // Inflated with a null parent, so the layout's root size settings are ignored and the
        // popup's own WRAP_CONTENT size applies.
        View view = LayoutInflater.from(context).inflate(R.layout.popmenu_list, null);
        listView = (ListView) view.findViewById(R.id.popmenu_listview);
        listView.setAdapter(adapter);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置背景后点击外部可以关闭菜单
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Touches outside the popup window close it.
        popupWindow.setOutsideTouchable(true);
        // A focusable popup takes key events, so the back key closes it before it reaches the
        // activity.
        popupWindow.setFocusable(true);
    }

    /**
     * 设置菜单条目的点击事件
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // The listener is passed straight to the list; choosing an item does not close the menu,
        // so the listener must call dismiss() itself.
        listView.setOnItemClickListener(listener);
    }

    /**
     * 在控件下方弹出菜单
     */
    public void showAsDropDown(View parent) {
        // Places the popup's top-left corner below the bottom-left corner of parent.
        popupWindow.showAsDropDown(parent);
    }

    /**
     * 关闭菜单
     */
    public void dismiss() {
        popupWindow.dismiss();
    }
}
