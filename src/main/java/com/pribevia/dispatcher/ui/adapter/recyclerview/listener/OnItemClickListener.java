/*
 * Callback for a tap on a list row, given the tapped view and its adapter position.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview.listener;

import android.view.View;

public interface OnItemClickListener {

  void onItemClick(View view, int position);
}
