/*
 * Binds the toolbar, the settings hint text and the paired-device list into the activity. Taps on
 * the hint go to onClick through a debouncing listener that drops rapid repeat taps, and list item
 * taps are forwarded to onItemClick with unchanged arguments. unbind nulls the three fields but
 * leaves the listeners on the views.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class BluetoothPrinterBindingActivity$$ViewBinder<T extends BluetoothPrinterBindingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_goto_setting, "field 'tvGotoSetting' and method 'onClick'");
    target.tvGotoSetting = finder.castView(view, R.id.tv_goto_setting, "field 'tvGotoSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The view is cast to AdapterView to attach the item listener, so the bound list must be an
    // AdapterView such as the activity's ListView.
    view = finder.findRequiredView(source, R.id.lv_paired_devices, "field 'lvPairedDevices' and method 'onItemClick'");
    target.lvPairedDevices = finder.castView(view, R.id.lv_paired_devices, "field 'lvPairedDevices'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
          target.onItemClick(parent, itemView, position, id);
        }
      });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvGotoSetting = null;
    target.lvPairedDevices = null;
  }
}
