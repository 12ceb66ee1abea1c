/*
 * Supplies WheelView with one centred TextView for each integer from minValue to maxValue
 * inclusive, formatted through a String.format pattern. getItem styles its view through
 * getEmptyItem before setting the text, so filled rows and blank rows look alike.
 */
package com.nordavo.administrator.childteach.calendar;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 数字滚轮的适配器：显示minValue到maxValue的数字
 */
public class NumericWheelAdapter implements WheelViewAdapter {
    private Context context;
    private int minValue;
    private int maxValue;
    private String format;//显示格式，如"%d年"

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        // Both ends count: bounds 1 and 12 give 12 items, and equal bounds give one.
        return maxValue - minValue + 1;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        TextView textView = (TextView) getEmptyItem(cachedView, parent);
        // Index 0 maps to minValue, so with minValue 2000 and format "%d年", index 5 shows 2005年;
        // the pattern must accept an int argument.
        textView.setText(String.format(format, minValue + index));
        return textView;
    }

    @Override
    public View getEmptyItem(View cachedView, ViewGroup parent) {
        TextView textView = cachedView != null ? (TextView) cachedView : new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(18);
        textView.setTextColor(0xff333333);
        return textView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // 数字范围不会变化，不需要通知
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }
}
