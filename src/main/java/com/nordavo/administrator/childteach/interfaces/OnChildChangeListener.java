/*
 * Declares one callback that hands a child code string to its implementer.
 */
package com.nordavo.administrator.childteach.interfaces;

public interface OnChildChangeListener {

    void getChildCode(String childCode);
}
