/*
 * Binds the printer settings screen's views to the activity's fields by resource id, and routes
 * clicks on four of them to the activity's single onClick handler. bind must run after the layout
 * is inflated, because each lookup needs the view to exist in source. unbind clears every field
 * that bind set.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

// Generated code from Butter Knife. Do not modify!
public class PrinterSettingActivity$$ViewBinder<T extends PrinterSettingActivity> implements ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView looks the id up in source and fails with the
   * quoted description when the view is absent. castView then converts the view to the field's
   * declared type, failing with the same description if the type does not match.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener is attached to whatever view it holds
    // at that moment.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.switch_pos_printer, "field 'mSwitchPosPrinter'");
    target.mSwitchPosPrinter = finder.castView(view, R.id.switch_pos_printer, "field 'mSwitchPosPrinter'");
    view = finder.findRequiredView(source, R.id.switch_bluetooth_printer, "field 'mSwitchBluetoothPrinter'");
    target.mSwitchBluetoothPrinter = finder.castView(view, R.id.switch_bluetooth_printer, "field 'mSwitchBluetoothPrinter'");
    // The description names both the field and onClick, because this view also gets a click
    // listener just below.
    view = finder.findRequiredView(source, R.id.tv_bluetooth_printer_state, "field 'mTvBluetoothPrinterState' and method 'onClick'");
    target.mTvBluetoothPrinterState = finder.castView(view, R.id.tv_bluetooth_printer_state, "field 'mTvBluetoothPrinterState'");
    // Butter Knife's DebouncingOnClickListener ignores a click that follows another too quickly,
    // so a rapid double tap forwards only one call to target.onClick. The handler tells the four
    // clickable views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.switch_auto_print, "field 'mSwitchAutoPrint'");
    target.mSwitchAutoPrint = finder.castView(view, R.id.switch_auto_print, "field 'mSwitchAutoPrint'");
    view = finder.findRequiredView(source, R.id.radio_print_one, "field 'mRadioPrintOne'");
    target.mRadioPrintOne = finder.castView(view, R.id.radio_print_one, "field 'mRadioPrintOne'");
    view = finder.findRequiredView(source, R.id.radio_print_two, "field 'mRadioPrintTwo'");
    target.mRadioPrintTwo = finder.castView(view, R.id.radio_print_two, "field 'mRadioPrintTwo'");
    view = finder.findRequiredView(source, R.id.radio_group, "field 'mRadioGroup'");
    target.mRadioGroup = finder.castView(view, R.id.radio_group, "field 'mRadioGroup'");
    view = finder.findRequiredView(source, R.id.view_print_help, "field 'mViewPrintHelp' and method 'onClick'");
    target.mViewPrintHelp = finder.castView(view, R.id.view_print_help, "field 'mViewPrintHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_print_test, "field 'mBtnPrintTest' and method 'onClick'");
    target.mBtnPrintTest = finder.castView(view, R.id.btn_print_test, "field 'mBtnPrintTest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_buy_print, "field 'mTvBuyPrint' and method 'onClick'");
    target.mTvBuyPrint = finder.castView(view, R.id.tv_buy_print, "field 'mTvBuyPrint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The three row containers get no listeners here, because the activity attaches their click
    // listeners itself in connectPrinter.
    view = finder.findRequiredView(source, R.id.view_pos_printer_setting, "field 'mViewPosPrinterSetting'");
    target.mViewPosPrinterSetting = finder.castView(view, R.id.view_pos_printer_setting, "field 'mViewPosPrinterSetting'");
    view = finder.findRequiredView(source, R.id.view_bluetooth_printer_setting, "field 'mViewBluetoothPrinterSetting'");
    target.mViewBluetoothPrinterSetting = finder.castView(view, R.id.view_bluetooth_printer_setting, "field 'mViewBluetoothPrinterSetting'");
    view = finder.findRequiredView(source, R.id.view_auto_print_setting, "field 'mViewAutoPrintSetting'");
    target.mViewAutoPrintSetting = finder.castView(view, R.id.view_auto_print_setting, "field 'mViewAutoPrintSetting'");
  }

  /**
   * Only the fields are cleared. The click listeners stay on the views and still reach target
   * through their closures.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mSwitchPosPrinter = null;
    target.mSwitchBluetoothPrinter = null;
    target.mTvBluetoothPrinterState = null;
    target.mSwitchAutoPrint = null;
    target.mRadioPrintOne = null;
    target.mRadioPrintTwo = null;
    target.mRadioGroup = null;
    target.mViewPrintHelp = null;
    target.mBtnPrintTest = null;
    target.mTvBuyPrint = null;
    target.mViewPosPrinterSetting = null;
    target.mViewBluetoothPrinterSetting = null;
    target.mViewAutoPrintSetting = null;
  }
}
