/*
 * Lets the user pick a paired Bluetooth printer. On each resume the list is refilled with paired
 * devices of the imaging major class, and the hint switches between binding a first printer and
 * binding more. Tapping a device calls connectDevice, and its onConnectStart and onConnectResult
 * callbacks show progress. On success they save the device address, clear ReceiptPrinter's socket
 * and refresh the list so that device reads as connected. The hint opens the system Bluetooth
 * settings so new devices can be paired.
 */
package com.pribevia.dispatcher.ui.activity;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.util.BluetoothHelper;
import com.pribevia.dispatcher.util.ReceiptPrinter;

import java.util.List;

public class BluetoothPrinterBindingActivity extends BluetoothPrintActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_goto_setting)
    TextView tvGotoSetting;
    @Bind(R.id.lv_paired_devices)
    ListView lvPairedDevices;

    PairedDeviceAdapter adapter;

    /**
     * Only creates and attaches an empty adapter; the rows are filled later by loadPairedDevices
     * in onResume.
     */
    private void connectPrinter() {
        adapter = new PairedDeviceAdapter(this);
        lvPairedDevices.setAdapter(adapter);
    }

    private void loadPairedDevices() {
        List<BluetoothDevice> pairedDevices = BluetoothHelper.filterByMajorClass(BluetoothClass.Device.Major.IMAGING);
        // Clearing before adding replaces the rows instead of appending to them, so returning from
        // settings shows the current devices without duplicates.
        adapter.clear();
        adapter.addAll(pairedDevices);
        updateBindingHint(pairedDevices);
    }

    private void updateBindingHint(List<BluetoothDevice> pairedDevices) {
        if (pairedDevices.size() > 0) {
            tvGotoSetting.setText(R.string.btn_bind_more_printer);
        } else {
            tvGotoSetting.setText(R.string.btn_bind_printer);
        }
    }

    @Override
    public void onConnectStart() {
        showProgress(R.string.connecting_printer);
    }

    @Override
    public void onConnectResult(BluetoothSocket socket) {
        dismissProgressDialog();
        // A null socket is treated as a failed connection attempt.
        if (socket != null) {
            BluetoothHelper.saveAddress(socket.getRemoteDevice().getAddress());
            ReceiptPrinter.clearSocket();
            // Redraws the rows so getView checks isSavedAddress again and marks the newly saved
            // device as connected.
            adapter.notifyDataSetChanged();
            showShortToast("成功绑定打印机");
            showShortToast(R.string.connect_printer_success);
        } else {
            showShortToast(R.string.connect_printer_failed);
        }
    }

    @OnClick(R.id.tv_goto_setting)
    public void onClick(View view) {
        startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_printer_binding);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        connectPrinter();
    }

    @OnItemClick(R.id.lv_paired_devices)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The device for the tapped row is looked up by position and handed to connectDevice; the
        // outcome arrives in onConnectResult.
        BluetoothDevice device = adapter.getItem(position);
        connectDevice(device, true);
    }

    @Override
    protected void onResume() {
        // Loading here rather than in onCreate picks up devices paired while the user was in
        // system settings; the adapter already exists because onCreate ran first.
        loadPairedDevices();
        super.onResume();
    }

    class PairedDeviceAdapter extends ArrayAdapter<BluetoothDevice> {
        public PairedDeviceAdapter(Context context) {
            // Resource id 0 is passed because getView inflates its own row layout and does not use
            // ArrayAdapter's default view.
            super(context, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BluetoothDevice device = getItem(position);

            // A recycled row is reused as is, and a new row is inflated only when convertView is
            // null.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.view_item_bluetooth_device, parent, false);
            }

            // Lookup view for data population
            TextView tvDeviceName = (TextView) convertView.findViewById(R.id.tv_device_name);
            TextView tvConnectState = (TextView) convertView.findViewById(R.id.tv_connect_state);
            // Populate the data into the template view using the data object
            tvDeviceName.setText(device.getName());
            // The state shown comes from comparing the device with the saved address, not from a
            // live socket, so a device reads as connected once its address is saved.
            if (BluetoothHelper.isSavedAddress(device.getAddress())){
                tvConnectState.setText(R.string.printer_connected);
            } else {
                tvConnectState.setText(R.string.click_to_connect_printer);
            }
            // Return the completed view to render on screen
            return convertView;
        }
    }
}
