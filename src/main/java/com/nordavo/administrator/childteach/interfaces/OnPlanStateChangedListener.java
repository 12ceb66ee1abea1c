/*
 * Declares one callback that passes a plan state code string.
 */
package com.nordavo.administrator.childteach.interfaces;

public interface OnPlanStateChangedListener {
    public void planStateChanged(String stateCode);
}
