/*
 * Static state shared by the sketch pad code: a string list (null until set), Action records, the
 * undo stack of tools and one bitmap, all kept for the life of the process.
 */
package com.nordavo.administrator.childteach.views.SketchPadView;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class Constants {

    public static ArrayList<String> LIST = null; // 数据源
    public static ArrayList<Action> actionList = new ArrayList<>();
    // 定义Undo栈
    public static ArrayList<ISketchPadTool> m_undoStack = new ArrayList<>();

    public static Bitmap bitmap;
    public static final int FLAG_HOMEKEY_DISPATCHED = 0x80000000;

}
