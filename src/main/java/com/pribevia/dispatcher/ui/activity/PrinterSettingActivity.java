/*
 * Shows and stores the current user's printer settings: a built-in receipt printer switch that
 * appears only when isConnected() is true, a Bluetooth printer switch with a status line, an
 * auto-print switch and a one-or-two copies choice. onCreate binds the views, then connectPrinter
 * wires each control so every change is written to UserPreferences. Auto-print and copies changes
 * are also sent through the data repository by uploadPrinterConfig. The Bluetooth status line is
 * redrawn by refreshBluetoothState on resume, after each test connection and whenever the parent
 * reports state through onBluetoothStateExtra. The test button prints through the parent's
 * connectDevice, whose overridden callbacks here show progress, print a self-test and report the
 * outcome, or through device-specific calls.
 */
package com.pribevia.dispatcher.ui.activity;

import timber.log.Timber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import android.support.v4.content.ContextCompat;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.prefs.UserPreferences;
import com.pribevia.dispatcher.thirdsdk.CashboxManager;
import com.pribevia.dispatcher.thirdsdk.DeviceDiagnostics;
import com.pribevia.dispatcher.thirdsdk.DeviceUtils;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.BluetoothHelper;
import com.pribevia.dispatcher.util.ReceiptPrinter;
import com.pribevia.dispatcher.service.BusinessIntentService;

import rx.Subscriber;

public class PrinterSettingActivity extends BluetoothPrintActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.switch_pos_printer)
    SwitchCompat mSwitchPosPrinter;

    @Bind(R.id.switch_bluetooth_printer)
    SwitchCompat mSwitchBluetoothPrinter;

    @Bind(R.id.tv_bluetooth_printer_state)
    TextView mTvBluetoothPrinterState;

    @Bind(R.id.switch_auto_print)
    SwitchCompat mSwitchAutoPrint;

    @Bind(R.id.radio_print_one)
    RadioButton mRadioPrintOne;

    @Bind(R.id.radio_print_two)
    RadioButton mRadioPrintTwo;

    @Bind(R.id.radio_group)
    RadioGroup mRadioGroup;

    @Bind(R.id.view_print_help)
    TextView mViewPrintHelp;

    @Bind(R.id.btn_print_test)
    AppCompatButton mBtnPrintTest;

    @Bind(R.id.tv_buy_print)
    TextView mTvBuyPrint;

    /**
     * Each of these row containers toggles its matching switch when tapped, so the whole row acts
     * as the tap target.
     */
    @Bind(R.id.view_pos_printer_setting)
    RelativeLayout mViewPosPrinterSetting;

    @Bind(R.id.view_bluetooth_printer_setting)
    RelativeLayout mViewBluetoothPrinterSetting;

    @Bind(R.id.view_auto_print_setting)
    RelativeLayout mViewAutoPrintSetting;

    /**
     * Wires each setting control and loads its stored value. In every block the listener is
     * attached before setChecked or check. As a result, a stored value that differs from the
     * widget's current state fires the listener. The Bluetooth status line's visibility then
     * follows the loaded value, and a loaded auto-print or copies choice runs uploadPrinterConfig.
     * When the stored value equals the current state, no listener runs and nothing is uploaded.
     */
    private void connectPrinter() {
        // The built-in printer row is shown and wired only when isConnected() is true. Otherwise
        // the row keeps the layout's visibility and its switch gets no listener.
        if (isConnected()) {
            mViewPosPrinterSetting.setVisibility(View.VISIBLE);

            mViewPosPrinterSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSwitchPosPrinter.toggle();
                }
            });

            mSwitchPosPrinter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    UserPreferences.getCurrent().setEnablePosPrinter(isChecked);
                }
            });

            mSwitchPosPrinter.setChecked(UserPreferences.getCurrent().isEnablePosPrinter());
        }

        mViewBluetoothPrinterSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwitchBluetoothPrinter.toggle();
            }
        });

        mSwitchBluetoothPrinter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserPreferences.getCurrent().setEnableBtPrinter(isChecked);

                // The status line, which opens the binding screen when tapped, is visible only
                // while Bluetooth printing is enabled.
                mTvBluetoothPrinterState.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });

        mSwitchBluetoothPrinter.setChecked(UserPreferences.getCurrent().isEnableBtPrinter());

        mViewAutoPrintSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwitchAutoPrint.toggle();
            }
        });

        mSwitchAutoPrint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    setPushAlias("打开订单自动打印");
                } else {
                    setPushAlias("关闭订单自动打印");
                }

                UserPreferences.getCurrent().setEnableAutoPrint(isChecked);

                uploadPrinterConfig();
            }
        });

        mSwitchAutoPrint.setChecked(UserPreferences.getCurrent().isEnableAutoPrint());

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // An id other than the two buttons leaves the stored count unchanged but still
                // uploads. RadioGroup reports -1 when the selection is cleared.
                switch (i) {
                    case R.id.radio_print_one:
                        UserPreferences.getCurrent().setPrintPages(1);
                        break;
                    case R.id.radio_print_two:
                        UserPreferences.getCurrent().setPrintPages(2);
                        break;
                }

                uploadPrinterConfig();
            }
        });

        // Any stored count other than 2 selects the one-copy button, so 0 or 3 both show as one
        // copy.
        mRadioGroup.check(UserPreferences.getCurrent().getPrintPages() == 2 ? R.id.radio_print_two : R.id.radio_print_one);
    }

    private void uploadPrinterConfig() {
        AppPreferences prefs = AppPreferences.getInstance();
        UserPreferences userPrefs = prefs.getCurrentUserPrefs();

        // Maps the stored settings to request values. A copy count of 1 stays 1, and any other
        // count, such as 0 or 3, is sent as 2. Auto-print on is sent as 1, and off as 2.
        int printPages = userPrefs.getPrintPages() == 1 ? 1 : 2;
        int printFlag = userPrefs.isEnableAutoPrint() ? 1 : 2;

        // The request runs on the io scheduler and delivers on the main thread. The response is
        // ignored and a failure is only logged at debug level, so the local preference stays
        // changed even when the upload fails.
        addSubscriptions(true, getDataRepository().updatePrinterConfig(printPages, printFlag)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Response2<Boolean>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                Timber.d(throwable, "settingPrinterConfig");
                            }

                            @Override
                            public void onNext(Response2<Boolean> response) {
                            }
                        })
        );
    }

    /**
     * Produces one of three status texts: Bluetooth off, no device selected, or connected with the
     * device's name. The first two use the accent color and the last uses the secondary text
     * color. ensureBluetoothEnabled(false) is called first, so the text reflects the adapter state
     * after that call.
     */
    private void refreshBluetoothState() {
        ensureBluetoothEnabled(false);

        if (!BluetoothHelper.isBluetoothEnabled()) {
            mTvBluetoothPrinterState.setText("蓝牙未开启");
            mTvBluetoothPrinterState.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));

        } else {
            // device is the parent's selected printer. A non-null device is labelled as connected
            // without checking for an open socket.
            if (device == null) {
                mTvBluetoothPrinterState.setText("未连接蓝牙打印机");
                mTvBluetoothPrinterState.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));

            } else {
                mTvBluetoothPrinterState.setText("已连接" + device.getName());
                mTvBluetoothPrinterState.setTextColor(ContextCompat.getColor(this, R.color.textColorSecondary));
            }
        }
    }


    private void openWebPage(String url) {
        startActivity(ActivityIntents.webPageIntent(url));
    }

    @Override
    public void onConnectStart() {
        showProgress("正在测试蓝牙打印...");
    }

    @Override
    public void printToSocket(BluetoothSocket socket) {
        // With a null socket nothing is printed here, and onConnectResult reports the failure
        // instead.
        if (socket != null) {
            ReceiptPrinter.printSelfTest(socket);
        }
    }

    @Override
    public void onConnectResult(BluetoothSocket socket) {
        // Called for success and failure alike, so the dialog from onConnectStart always closes. Any
        // non-null socket is reported as a completed test.
        dismissProgressDialog();

        if (socket == null) {
            showShortToast("连接打印机失败！\n 请确保打印机在手机附近并且电源已打开！");
        } else {
            showShortToast("打印测试完成");
        }

        // Redraws the status line so the result of this connection attempt shows at once.
        refreshBluetoothState();
    }

    @Override
    public void onBluetoothStateExtra(Intent data) {
        // The status label is updated before the parent handles the same intent.
        refreshBluetoothState();

        super.onBluetoothStateExtra(data);
    }

    @OnClick({R.id.tv_buy_print, R.id.tv_bluetooth_printer_state, R.id.btn_print_test, R.id.view_print_help})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_buy_print:
                // The store supplies this page's URL, whereas the help entry below opens a fixed
                // address.
                openWebPage(getStore().getPrinterHelpUrl());
                break;

            case R.id.tv_bluetooth_printer_state:
                setPushAlias("点击打印机");
                // Binding happens on a separate screen. onResume refreshes the status line when
                // the user comes back.
                startActivity(new Intent(this, BluetoothPrinterBindingActivity.class));
                break;

            case R.id.view_print_help:
                openWebPage("https://www.app-help.example/weixin.php?ac=vest_notice&op=detail&article_id=545&share_from=app&from=groupmessage&isappinstalled=0");
                break;

            case R.id.btn_print_test:
                setPushAlias("点击打印测试");

                // The two checks below are independent, so with both Bluetooth and built-in
                // printing enabled, one tap tests both printers.
                if (AppUtils.isPrinterAvailable()) {
                    UserPreferences userPrefs = AppPreferences.getInstance().getCurrentUserPrefs();

                    //已开启蓝牙打印机
                    if (userPrefs.isEnableBtPrinter()) {
                        // 检查并提示连接打印机
                        if (device != null) {
                            connectDevice(device, true);

                        } else {
                            showShortToast("请绑定蓝牙打印机!");
                        }
                    }

                    //已开启系统小票打印机
                    if (isConnected() && userPrefs.isEnablePosPrinter()) {
                        if (CashboxManager.getInstance().isEnabled()) {
                            CashboxManager.getInstance().testPrint();
                        }

                        if (DeviceDiagnostics.isDevelopState()) {
                            startActivity(ActivityIntents.customPrinterIntent(DeviceDiagnostics.getPrintTestContent()));
                        }

                        if (DeviceUtils.isSunmiP1()) {
                            DeviceUtils.printSelfTest();
                        }
                    }

                } else {
                    // mRadioPrintTwo serves only as the anchor view passed to showSnackbar.
                    showSnackbar(mRadioPrintTwo, "请开启打印设备开关");
                }
                break;
        }
    }
   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printer_setting);
        // Binding must come before setSupportActionBar and connectPrinter, because both read the
        // bound fields.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        // This upload starts on every open, separately from the uploads that connectPrinter's
        // listeners may trigger.
        BusinessIntentService.startUploadPrintSettings();

        ensureBluetoothEnabled(true);

        connectPrinter();

        UserPreferences userPrefs = UserPreferences.getCurrent();
        // The opened flag is written only on the first visit, and later visits find it already
        // set.
        if (!userPrefs.isPrinterSettingOpened()) {
            userPrefs.markPrinterSettingOpened();
        }
    }


    @Override
    protected void onResume() {
        // Runs on every return to the screen, including after the binding screen closes, and
        // before the parent's onResume.
        refreshBluetoothState();

        super.onResume();
    }
}
