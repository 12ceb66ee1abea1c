/*
 * Declares one callback carrying the new class code; VacateFragment implements it to reload.
 */
package com.nordavo.administrator.childteach.interfaces;

/**
 *
 * 点击班级名称，当班级名称改变的时候，回调此接口
 *
 */
public interface OnClassCodeChangeListener {

    public void classCodeChanged(String classCode);
}
