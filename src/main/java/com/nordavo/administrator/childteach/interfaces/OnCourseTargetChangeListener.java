/*
 * Declares one callback passing two course goal strings together.
 */
package com.nordavo.administrator.childteach.interfaces;

public interface OnCourseTargetChangeListener {
    public void getCourseTarget(String courseGoalTeach, String courseGoalPrepare);
}
