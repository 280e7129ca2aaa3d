/*
 * Lists the phone's bonded Bluetooth devices of the imaging major class, lets the user tap one to
 * connect it as the printer, and links to the system Bluetooth settings for binding new ones.
 * onResume reloads the list through fillAdapter, so devices bonded in settings show up on return.
 * A tap hands the device to connectDevice from the base class. afterConnect then stores the
 * connected address, and DeviceAdapter compares each row against it to label the row as connected
 * or not.
 */
package com.pribevia.dispatcher.activity;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.util.BluetoothUtils;
import com.pribevia.dispatcher.util.PrinterHelper;
import com.pribevia.dispatcher.viewhelper.ViewInject;

import java.util.List;

/**
 * 蓝牙打印机绑定
 */
public class BluetoothPrinterBindingActivity extends BasePrinterActivity
{

    @ViewInject(id = R.id.tv_goto_setting)
    TextView tvGotoSetting;
    @ViewInject(id = R.id.lv_binding_devices)
    ListView lvBindingDevices;

    DeviceAdapter adapter;

    @Override
    protected int getContentLayoutResId()
    {
        return R.layout.activity_bluetooth_printer_binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onResume()
    {
        // The list is refilled on every resume, not only in onCreate, because the settings screen
        // opened by tvGotoSetting can add or remove bonds while this screen is paused.
        fillAdapter();
        super.onResume();
    }

    private void initView()
    {
        adapter = new DeviceAdapter(this);
        lvBindingDevices.setAdapter(adapter);
        lvBindingDevices.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                connectDevice(adapter.getItem(position), true);
            }
        });

        tvGotoSetting.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                startActivity(intent);
            }
        });
    }

    private void fillAdapter()
    {
        List<BluetoothDevice> bondedDevices =
                BluetoothUtils.getBondedDevices(BluetoothClass.Device.Major.IMAGING);
        // Clearing first keeps the list from doubling up each time the screen resumes.
        adapter.clear();
        adapter.addAll(bondedDevices);
        refreshButton(bondedDevices);
    }

    /**
     * 根据打印机列表刷新按钮文字
     */
    private void refreshButton(List<BluetoothDevice> printers)
    {
        // The button text depends only on whether any printer is bonded: none gives the prompt to
        // go and bind one, and one or more gives the "bind more" wording.
        if (printers.size() > 0)
        {
            tvGotoSetting.setText("绑定更多打印机");
        }
        else
        {
            tvGotoSetting.setText("还未绑定打印机，去绑定");
        }
    }

    class DeviceAdapter extends ArrayAdapter<BluetoothDevice>
    {

        public DeviceAdapter(Context context)
        {
            // A resource id of 0 is passed because getView inflates item_bluetooth_device itself
            // rather than letting ArrayAdapter do it.
            super(context, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            BluetoothDevice device = getItem(position);

            if (convertView == null)
            {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_bluetooth_device, parent, false);
            }

            TextView tvName = (TextView)convertView.findViewById(R.id.tv_device_name);
            TextView tvStatus = (TextView)convertView.findViewById(R.id.tv_connect_state);

            tvName.setText(device.getName());
            // Status is worked out on each redraw by comparing this device's address with the
            // address saved by afterConnect, so notifyDataSetChanged is enough to move the
            // connected label.
            if (BluetoothUtils.isConnectedAddress(getContext(), device.getAddress()))
            {
                tvStatus.setText("已连接");
            }
            else
            {
                tvStatus.setText("点击以连接");
            }

            return convertView;
        }
    }

    @Override
    public void beforeConnect()
    {
        showPrintLoading("连接打印机...");
    }

    @Override
    public void afterConnect(BluetoothSocket socket)
    {
        dismissPrintLoading();
        // A null socket is the failure case; only a non-null socket has its address saved.
        if (socket != null)
        {
            BluetoothUtils.saveConnectedAddress(this, socket.getRemoteDevice().getAddress());
            PrinterHelper.onPrinterConnected();
            // Redraws the rows so the newly saved address shows as connected.
            adapter.notifyDataSetChanged();
            zhugeTrack("成功绑定打印机");
            toast("连接成功");
        }
        else
        {
            toast("连接失败！\n请确保打印机已打开，并且在手机附近之后重试");
        }
    }
}
