/*
 * Settings screen for receipt printing. Three switches and a radio group take their starting state
 * from AccountManager and write every change back to it, and a status line reports whether
 * Bluetooth is on and which printer is connected. The cashbox POS switch is set up only when
 * isOnCashbox is true. The test-print button calls connectDevice with the stored device. The
 * beforeConnect, duringConnect and afterConnect hooks show a loading indicator, print a test page
 * on a live socket, then report the outcome and refresh the status line, which is also refreshed
 * in onResume and on Bluetooth state changes.
 */
package com.pribevia.dispatcher.activity;

import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pribevia.dispatcher.AccountManager;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.util.BluetoothUtils;
import com.pribevia.dispatcher.util.CashboxManager;
import com.pribevia.dispatcher.util.PrinterHelper;
import com.pribevia.dispatcher.viewhelper.ViewInject;

public class PrinterSettingActivity extends BaseActivity2 implements View.OnClickListener {

    @ViewInject(id = R.id.tv_bluetooth_printer_state)
    TextView tvBluetoothPrinterState;

    @ViewInject(id = R.id.tv_print_test)
    TextView tvPrintTest;

    @ViewInject(id = R.id.tv_print_help)
    TextView tvPrintHelp;

    @ViewInject(id = R.id.tv_buy_print)
    TextView tvBuyPrint;

    @ViewInject(id = R.id.view_pos_printer_setting)
    View viewPosPrintSetting;

    @ViewInject(id = R.id.switch_pos_printer)
    SwitchCompat switchPosPrinter;

    @ViewInject(id = R.id.view_bluetooth_printer_setting)
    View viewBluetoothPrintSetting;

    @ViewInject(id = R.id.switch_bluetooth_printer)
    SwitchCompat switchBluetoothPrinter;

    @ViewInject(id = R.id.view_auto_print_setting)
    View viewAutoPrintSetting;

    @ViewInject(id = R.id.switch_auto_print)
    SwitchCompat switchAutoPrint;

    @ViewInject(id = R.id.radio_group)
    RadioGroup radioGroup;


    /**
     * Each switch gets its listener before its setChecked call. That first setChecked fires the
     * listener only if it changes the switch; the stored value is then written back unchanged and,
     * for the Bluetooth switch, the status line's visibility is updated. If the switch does not
     * change, that visibility stays as the layout sets it.
     */
    private void initView() {
        tvBluetoothPrinterState.setOnClickListener(this);
        tvPrintTest.setOnClickListener(this);
        tvBuyPrint.setOnClickListener(this);
        tvPrintHelp.setOnClickListener(this);

        // Off a cashbox the POS row keeps its layout visibility and switchPosPrinter gets no
        // listener and no stored state.
        if (isOnCashbox) {
            viewPosPrintSetting.setVisibility(View.VISIBLE);
            // Tapping anywhere on the row toggles the switch, which runs the checked-change
            // listener, so row taps and switch taps share one save path.
            viewPosPrintSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchPosPrinter.toggle();
                }
            });
            switchPosPrinter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    AccountManager.getInstance().setPosPrinterEnabled(PrinterSettingActivity.this, isChecked);
                }
            });
            switchPosPrinter.setChecked(AccountManager.getInstance().isPosPrinterEnabled(this));
        }
        viewBluetoothPrintSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchBluetoothPrinter.toggle();
            }
        });
        switchBluetoothPrinter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AccountManager.getInstance().setBluetoothPrinterEnabled(PrinterSettingActivity.this, isChecked);
                // The status line, which opens the printer binding screen, is hidden while
                // Bluetooth printing is switched off.
                tvBluetoothPrinterState.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        switchBluetoothPrinter.setChecked(AccountManager.getInstance().isBluetoothPrinterEnabled(this));

        viewAutoPrintSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchAutoPrint.toggle();
            }
        });
        switchAutoPrint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The tracked event names the new state before the setting is saved.
                    zhugeTrack("打开订单自动打印");
                } else {
                    zhugeTrack("关闭订单自动打印");
                }
                AccountManager.getInstance().setAutoPrintEnabled(PrinterSettingActivity.this, isChecked);
            }
        });
        switchAutoPrint.setChecked(AccountManager.getInstance().isAutoPrintEnabled(this));

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the two known ids store a count; any other checkedId is ignored.
                switch (checkedId) {
                    case R.id.radio_print_two:
                        AccountManager.getInstance().setPrintCount(PrinterSettingActivity.this, 2);
                        break;
                    case R.id.radio_print_one:
                        AccountManager.getInstance().setPrintCount(PrinterSettingActivity.this, 1);
                        break;

                }
            }
        });
        // Any stored count other than 2 selects the one-copy button. For example, a stored 3 shows
        // one copy, and if that check changes the selection, the listener then stores 1.
        radioGroup.check(AccountManager.getInstance().getPrintCount(this) == 2 ? R.id.radio_print_two : R.id.radio_print_one);
    }

    /**
     * 使按钮状态和当前的打印机连接状态同步
     */
    private void invalidateViews() {
        // Runs before the checks below. Bluetooth being off takes precedence over having no
        // device, so with Bluetooth off the text never names a device, even when btDevice is set.
        checkBluetoothState(false);
        if (!BluetoothUtils.isBluetoothEnabled()) {
            tvBluetoothPrinterState.setText("蓝牙未开启");
            tvBluetoothPrinterState.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else if (btDevice == null) {
            tvBluetoothPrinterState.setText("未连接蓝牙打印机");
            tvBluetoothPrinterState.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            // Only the connected state uses the secondary text colour; both problem states use the
            // primary colour.
            tvBluetoothPrinterState.setText("已连接" + btDevice.getName());
            tvBluetoothPrinterState.setTextColor(getResources().getColor(R.color.colorTextSecondary));
        }
    }

    @Override
    public void beforeConnect() {
        // Shown before the connection; afterConnect dismisses it whether or not a socket was
        // obtained.
        showPrintLoading("正在打印测试...");
    }

    @Override
    public void duringConnect(BluetoothSocket bluetoothSocket) {
        // A null socket prints nothing here; afterConnect reports it as a failed connection.
        if (bluetoothSocket != null) {
            PrinterHelper.printTestPage(bluetoothSocket);
        }
    }

    @Override
    public void afterConnect(BluetoothSocket bluetoothSocket) {
        dismissPrintLoading();
        if (bluetoothSocket == null) {
            toast("连接打印机失败！\n 请确保打印机在手机附近并且电源已打开！");
        } else {
            toast("打印测试完成");
        }
        // The status line is refreshed after both outcomes.
        invalidateViews();
    }

    @Override
    public void onBluetoothStateChanged(Intent intent) {
        // The status line is refreshed before the base class handles the same intent.
        invalidateViews();
        super.onBluetoothStateChanged(intent);
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_printer_setting;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_bluetooth_printer_state:
                zhugeTrack("点击打印机");
                // onResume refreshes the status line when the user comes back from the binding
                // screen.
                startActivity(new Intent(this, BluetoothPrinterBindingActivity.class));
                break;
            case R.id.tv_print_help:
                jumpToWebPage("https://www.store.example/weixin.php?ac=vest_notice&op=detail&article_id=545&share_from=app&from=groupmessage&isappinstalled=0");
                break;
            case R.id.tv_print_test:
                zhugeTrack("点击打印测试");
                // On a cashbox, CashboxManager is disconnected before connectDevice is called with
                // the stored btDevice.
                if (isOnCashbox) {
                    CashboxManager.getInstance().disconnect();
                }
                connectDevice(btDevice, true);
                break;
            case R.id.tv_buy_print:
                // Uses the shop's own website URL when it is non-empty; otherwise builds the store
                // link by appending the shop id, which the empty-string concatenation turns into
                // text.
                jumpToWebPage(TextUtils.isEmpty(
                        AccountManager.getInstance().getLoginUser(this).getShop().getWebsiteUrl())
                        ? "https://www.store.example/store_ws.php?ac=goods_ws&goods_id=3676298&kstore_id=" +
                                ""+ AccountManager.getInstance().getLoginUser(this).getShop().getShopId()
                        : AccountManager.getInstance().getLoginUser(this).getShop().getWebsiteUrl());
                break;
        }
    }

    /**
     * The URL travels to WebViewActivity under the "url" extra.
     */
    private void jumpToWebPage(String url) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called with true here, before the views are wired; invalidateViews later calls it with
        // false.
        checkBluetoothState(true);
        initView();
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, so a printer bound elsewhere shows up here.
        invalidateViews();
        super.onResume();
    }
}
