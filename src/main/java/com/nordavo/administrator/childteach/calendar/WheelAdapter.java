package com.nordavo.administrator.childteach.calendar;

/**
 * Wheel adapter interface
 */
public interface WheelAdapter {
	/**
	 * Returns number of items
	 * @return the number of items
	 */
    int getItemsCount();
    
	/**
	 * Returns the item by specified <code>index</code>
	 * @param index the item index
	 * @return the item or null
	 */
    String getItem(int index);
    
    /**
     * Returns maximum length of the item
     * @return the maximum length of the item
     */
    int getMaximumLength();
}
