/*
 * Declares one callback, setAllCheck, passing a Boolean select-all state.
 */
package com.nordavo.administrator.childteach.interfaces;

public interface OnCheckBoxAllListener {
    public void setAllCheck(Boolean allState);
}
