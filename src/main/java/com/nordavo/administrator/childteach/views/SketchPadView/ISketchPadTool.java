/*
 * Contract for a drawing tool: it receives a stroke's down, move and up coordinates, renders onto
 * a given Canvas, reports whether it has drawn anything and can clear it all.
 */
package com.nordavo.administrator.childteach.views.SketchPadView;

import android.graphics.Canvas;

/**
 * 画图工具接口
 */
public interface ISketchPadTool {
    boolean hasDraw();

    void touchDown(float x, float y);

    void touchMove(float x, float y);

    void touchUp(float x, float y);

    void draw(Canvas canvas); //绘图函数

    void cleanAll();// 清空所有绘制
}
