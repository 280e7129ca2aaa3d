package com.pribevia.dispatcher.ui.fragment;

/**
 * Event listener for pending order changed
 */

public interface OrderCountListener {
    /**
     * count is the number of items currently in the list's adapter.
     */
    void onCountChanged(int count);
}
