/*
 * Stroke widths shared by the sketch pad, three sizes for the pen and three for the eraser; as int
 * constants they are inlined wherever they are used.
 */
package com.nordavo.administrator.childteach.views.SketchPadView;

/**
 * 宏定义
 */
public class CommonDef {
    public static final int LARGE_PEN_WIDTH = 15;//大密度画笔宽度
    public static final int MIDDLE_PEN_WIDTH = 10;//中密度画笔宽度
    public static final int SMALL_PEN_WIDTH = 5;//小密度画笔宽度

    public static final int LARGE_ERASER_WIDTH = 20;//大密度橡皮宽度
    public static final int MIDDLE_ERASER_WIDTH = 50;//中密度橡皮宽度
    public static final int SMALL_ERASER_WIDTH = 5;//小密度橡皮宽度


}
