/*
 * Declares one callback carrying a date string; VacateFragment stores it and reloads.
 */
package com.nordavo.administrator.childteach.interfaces;

public interface OnDateChangedListener {
    public void getDate(String date);
}
