/*
 * Declares two callbacks reporting a list position as checked or unchecked.
 */
package com.nordavo.administrator.childteach.interfaces;

public interface OnCheckBoxCheckedListener {
    public void getChecked(int position);
    public void getUncheck(int position);
}
