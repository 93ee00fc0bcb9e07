/*
 * Callback contract for taps and long presses on a list row, by position.
 */
package com.calrolio.ybyk.ui.adapter;

public interface RecycleViewItemListener {
    void onItemClick(int position);

    boolean onItemLongClick(int position);
}
