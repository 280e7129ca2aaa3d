/*
 * Base activity that prints an order through whichever printer paths the user has enabled. print
 * builds the print data and stores it in printOrder. The Bluetooth path then connects to the saved
 * device on an AsyncTask: it connects and writes ESC bytes once per configured page on a worker
 * thread, and reports the result on the UI thread. The POS path prints right away through the
 * cashbox, a developer custom-printer screen, or the Sunmi device. A receiver registered in
 * onCreate refreshes the saved device when Bluetooth turns on or off. onDestroy cancels the
 * connection task, closes the socket and unregisters the receiver.
 */
package com.pribevia.dispatcher.ui.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.Order;
import com.pribevia.dispatcher.data.model.OrderPrintInfo;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.prefs.UserPreferences;
import com.pribevia.dispatcher.thirdsdk.CashboxManager;
import com.pribevia.dispatcher.thirdsdk.DeviceDiagnostics;
import com.pribevia.dispatcher.thirdsdk.DeviceUtils;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.BluetoothHelper;
import com.pribevia.dispatcher.util.ReceiptPrinter;

import java.io.IOException;
import java.io.OutputStream;
import timber.log.Timber;

/**
 * 通过蓝牙打印机及其他已启用的打印方式打印订单
 */
public abstract class BluetoothPrintActivity extends BaseAccountActivity {
    /**
     * The saved printer. It is refreshed when Bluetooth is on or turning on, and it is set to null
     * when Bluetooth is turning off.
     */
    protected BluetoothDevice device;
    /**
     * Assigned on the background thread by ConnectSocketTask, and set to null when a write fails.
     */
    protected BluetoothSocket socket;

    /**
     * Only the latest task is kept. connectDevice replaces it without cancelling the previous one.
     */
    private AsyncTask connectTask;

    private BluetoothStateReceiver stateReceiver = new BluetoothStateReceiver();

    /** 主动连接蓝牙打印机 */
    private void connectPrinter() {
        //提示打开蓝牙
        ensureBluetoothEnabled(true);
        // If Bluetooth is off, device keeps its old value. connectDevice then re-checks the
        // adapter and starts nothing, because the prompt has already been shown.
        if(device == null) {
            Snackbar.make(getWindow().findViewById(android.R.id.content), "还没有绑定蓝牙打印机！", Snackbar.LENGTH_LONG)
                    .setAction("绑定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openSettings();
                        }
                    }).show();
        } else {
            connectDevice(device, false);
        }
    }

    private void setPrintOrder(OrderPrintInfo printOrder) {
        this.printOrder = printOrder;
    }

    /**
     * Set by print and never cleared. Every later connectDevice call writes this same order again.
     */
    private OrderPrintInfo printOrder;

    public void onConnectStart() {
        if(printOrder != null) {
            // onPreExecute runs on the UI thread. The progress dialog appears only when there is
            // an order to print.
            showProgress("准备开始蓝牙打印...");
        }
    }

    /** 关闭socket连接 */
    protected void closeSocket() {
        if(socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // Set to null only when closing fails. After a successful close, the field still
                // refers to the closed socket.
                socket = null;
                e.printStackTrace();
            }
        }
    }

    protected void cancelConnectTask() {
        if(connectTask != null) {
            // Passing true asks for the worker thread to be interrupted. The task reference is
            // dropped either way.
            connectTask.cancel(true);
            connectTask = null;
        }
    }

    /**
     * 1.连接目标蓝牙;
     * 2.连接成功后向目录蓝牙发送打印命令
     * @param device 需要连接的蓝牙
     * @param requestEnable true=如果蓝牙没有打开，就弹出Intent提示用户打开蓝牙
     */
    public void connectDevice(BluetoothDevice device, boolean requestEnable) {

        // The previous socket is closed before a new one is opened, so two connections to the
        // printer are never held at once.
        closeSocket();

        boolean enabled = ensureBluetoothEnabled(requestEnable);

        if(enabled && device != null) {
            connectTask = new ConnectSocketTask().execute(device);
        }
    }

    /**
     * Called on the worker thread from ConnectSocketTask, which is why the progress update is
     * posted to the UI thread.
     */
    public void printToSocket(BluetoothSocket socket) {
        //noinspection Convert2Lambda
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgress("正在蓝牙打印...");
            }
        });

        if(printOrder != null && socket != null) {
            try {
                OutputStream outputStream = socket.getOutputStream();

                //生成订单打印数据
                byte[] data = AppUtils.buildEscBytes(printOrder);

                // Each page writes and flushes the full data again. For example, 2 pages write the
                // bytes twice, and 0 or a negative value writes nothing.
                int pages = AppPreferences.getInstance().getCurrentUserPrefs().getPrintPages();
                for(int i=0;i<pages;i++) {
                    outputStream.write(data);
                    outputStream.flush();
                }
            } catch (Exception e) {
                Timber.e(e, "printToSocket failed");
                closeSocket();
                // Setting the field to null makes ConnectSocketTask return null, so the failure
                // reaches onConnectResult.
                this.socket = null;
            }
        }
    }

    /**
     * 根据打印机类型调用打印机接口进行打印
     */
    public void print(Order order) {
        // Stops when there is no order, or when promptFirstUsePrinter or redirectIfNotConfigured
        // returns true.
        if(order == null || promptFirstUsePrinter() || redirectIfNotConfigured()) {
            return;
        }

        OrderPrintInfo printOrder = ReceiptPrinter.buildPrintOrder(order);

        setPrintOrder(printOrder);

        UserPreferences prefs = UserPreferences.getCurrent();

        //蓝牙打印
        if(prefs.isEnableBtPrinter()) {
            // Only starts an asynchronous connection. The POS checks below run right away in the
            // same call, so both paths can print the same order.
            connectPrinter();
        }

        //自定义硬件打印
        if(isConnected() && prefs.isEnablePosPrinter()) {
            //收银机打印
            if(CashboxManager.getInstance().isEnabled()) {
                CashboxManager.getInstance().printOrder(printOrder);
            }

            // In developer state, the custom printer screen is started once per configured page,
            // each time with the same JSON.
            if(DeviceDiagnostics.isDevelopState()) {
                String jsonString = AppUtils.buildPrintDocument(printOrder).toJsonString();
                Timber.d("printCashierOrder jsonString = %1$s", jsonString);
                int pages = prefs.getPrintPages();
                for(int i = 0; i< pages; i++) {
                    startActivity(ActivityIntents.customPrinterIntent(jsonString));
                }
            }

            //商米机器打印
            if(DeviceUtils.isSunmiP1()) {
                DeviceUtils.sendPrintJob(printOrder);
            }
        }
    }

    /**
     * 连接socket的结果回调方法
     */
    public void onConnectResult(BluetoothSocket socket) {
        // Progress is dismissed only after connecting and writing have finished on the worker
        // thread. Write errors arrive here as a null socket.
        dismissProgressDialog();
        // A failed connection prompts and opens settings only when an order was waiting to print.
        if(socket == null) {
            if(printOrder != null) {
                showShortToast("打印机连接失败，请检查打印机设置！");
                openSettings();
            }
        }
    }

    /**
     * 在后台连接蓝牙socket，并向打印机发送打印数据
     */
    private class ConnectSocketTask extends AsyncTask<BluetoothDevice, Void, BluetoothSocket> {

        protected BluetoothSocket connectInBackground(BluetoothDevice... bluetoothDevices) {
            // Runs on the background thread. printToSocket skips writing when the socket is null.
            BluetoothSocket socket = BluetoothHelper.connect(bluetoothDevices[0]);
            BluetoothPrintActivity.this.socket = socket;
            printToSocket(socket);
            // Returns the field rather than the local socket, so a write failure returns null even
            // though the connection succeeded.
            return BluetoothPrintActivity.this.socket;
        }

        protected void onSocketReady(BluetoothSocket socket) {
            onConnectResult(socket);
        }

        @Override
        protected BluetoothSocket doInBackground(BluetoothDevice[] devices) {
            return connectInBackground(devices);
        }

        @Override
        protected void onPostExecute(BluetoothSocket sk) {
            onSocketReady(sk);
        }

        @Override
        protected void onPreExecute() {
            onConnectStart();
        }
    }

    /**
     * 返回true=蓝牙已经打开；false=蓝牙关闭
     *
     * @param requestEnable 是否弹出Intent提示用户打开蓝牙
     */
    public boolean ensureBluetoothEnabled(boolean requestEnable) {
        boolean enabled = BluetoothHelper.isBluetoothEnabled();
        if (enabled) {
            // The saved device is looked up only while Bluetooth is on.
            device = BluetoothHelper.findSavedDevice();
        } else if (requestEnable) {
            // Enabling happens asynchronously, so this call still returns false. The receiver
            // picks up the device once Bluetooth turns on.
            BluetoothHelper.requestEnable(this);
        }
        return enabled;
    }

    /** 用于处理蓝牙打开、关闭事件，默认empty实现 */
    public void onBluetoothStateExtra(Intent intent) {

    }

    class BluetoothStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The default is -1 when the extra is missing. Only the turning-on and turning-off
            // transitions are handled here, and every state still reaches onBluetoothStateExtra.
            switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)) {
                case BluetoothAdapter.STATE_TURNING_ON:
                    showShortToast(R.string.bluetooth_on);
                    device = BluetoothHelper.findSavedDevice();
                    break;
                case BluetoothAdapter.STATE_TURNING_OFF:
                    showShortToast(R.string.bluetooth_off);
                    device = null;
                    break;
            }

            //回调子类方法
            onBluetoothStateExtra(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the instance made by the field initializer. The registered and later
        // unregistered receiver is this one.
        stateReceiver = new BluetoothStateReceiver();
        registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        // Looks up the saved device without prompting the user. The prompt appears only when
        // printing.
        ensureBluetoothEnabled(false);
    }

    @Override
    protected void onDestroy() {
        // The task is cancelled before the socket is closed, so a running task stops using a
        // socket that is being torn down.
        cancelConnectTask();
        closeSocket();
        dismissProgressDialog();
        unregisterReceiver(stateReceiver);
        super.onDestroy();
    }
}
