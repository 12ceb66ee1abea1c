/*
 * Shows a bottom-style popup with year, month and day wheels, seeded from the first eight
 * characters of a date string. It writes the confirmed choice into the public birthday field. The
 * constructor fills the year and month wheels first, then builds the day wheel from them. A shared
 * listener rebuilds the day wheel whenever the year or month changes. The confirm button formats
 * the three wheel indices and dismisses the popup, so a dismiss listener registered through
 * setOnDismissListener can read birthday afterwards.
 */
package com.nordavo.administrator.childteach;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.nordavo.administrator.childteach.calendar.NumericWheelAdapter;
import com.nordavo.administrator.childteach.calendar.OnWheelChangedListener;
import com.nordavo.administrator.childteach.calendar.WheelView;

import java.util.Calendar;

/**
 * 选择日期的弹窗：年、月、日三个滚轮，点确定后birthday为所选日期（yyyy-MM-dd），未选时为null。
 * 弹窗包在里面而不是继承PopupWindow：android-all里PopupWindow还有隐藏的showAtLocation(IBinder,...)，
 * 调用处传入的findViewById(...)是泛型返回值，两个重载都能匹配，编译会报“ambiguous”
 */
public class DatePickerPopWindow {
    private static final int START_YEAR = 1950;//最早可选的年份

    /**
     * Kept so initDays can build new day adapters after construction.
     */
    private Context context;
    private PopupWindow popupWindow;
    private WheelView yearWheel, monthWheel, dayWheel;
    public String birthday;//选中的日期 yyyy-MM-dd

    /**
     * @param date 初始日期，格式yyyyMMddHHmmss
     */
    public DatePickerPopWindow(Context context, String date) {
        this.context = context;
        // The date must be at least eight characters long and all digits there, or substring or
        // parseInt throws; only the year, month and day parts are read.
        int year = Integer.parseInt(date.substring(0, 4));
        int month = Integer.parseInt(date.substring(4, 6));
        int day = Integer.parseInt(date.substring(6, 8));

        View view = LayoutInflater.from(context).inflate(R.layout.date_picker_pop, null);
        yearWheel = (WheelView) view.findViewById(R.id.date_picker_year);
        monthWheel = (WheelView) view.findViewById(R.id.date_picker_month);
        dayWheel = (WheelView) view.findViewById(R.id.date_picker_day);

        // The year range runs from START_YEAR to ten years past the initial year, and the item
        // index is the year minus START_YEAR, so 1990 becomes index 40.
        yearWheel.setViewAdapter(new NumericWheelAdapter(context, START_YEAR, year + 10, "%d年"));
        yearWheel.setCurrentItem(year - START_YEAR);
        monthWheel.setViewAdapter(new NumericWheelAdapter(context, 1, 12, "%02d月"));
        // Month items are zero-based indices, so month 3 is index 2.
        monthWheel.setCurrentItem(month - 1);
        // Must run after both wheels have their current items, because initDays reads them to size
        // the day wheel; the day item is set only once that adapter exists.
        initDays();
        dayWheel.setCurrentItem(day - 1);

        // 年或月变了，重新设置当月的天数
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Replaces the day adapter so its item count matches the newly selected month.
                initDays();
            }
        };
        yearWheel.addChangingListener(listener);
        monthWheel.addChangingListener(listener);

        view.findViewById(R.id.date_picker_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns indices back into values: year index 40 gives 1990, month index 2 gives
                // 03, day index 14 gives 15, each zero-padded to two digits.
                birthday = String.format("%d-%02d-%02d", START_YEAR + yearWheel.getCurrentItem(),
                        monthWheel.getCurrentItem() + 1, dayWheel.getCurrentItem() + 1);
                // Dismissing fires the dismiss listener after birthday is set; closing by an
                // outside tap leaves birthday unchanged, which is null if nothing was confirmed.
                popupWindow.dismiss();
            }
        });

        // Created after the click listener, which only reads popupWindow when tapped, so the field
        // is assigned by then.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置背景后点击外部可以关闭弹窗
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    /**
     * 弹窗关闭时回调（点确定或点外部），此时可读取birthday
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }

    /**
     * 按选中的年月设置日滚轮的天数
     */
    private void initDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Calendar months are zero-based like the month wheel index, so it is passed as is;
        // clear() drops the current time so only this year, month and day 1 count.
        calendar.set(START_YEAR + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
        // Gives 28 to 31, for example 29 for February 2000.
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayWheel.setViewAdapter(new NumericWheelAdapter(context, 1, maxDay, "%02d日"));
    }
}
