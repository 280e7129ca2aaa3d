package com.pribevia.dispatcher.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.text.TextUtils;

import com.pribevia.dispatcher.prefs.UserPreferences;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import timber.log.Timber;

/**
 * The Bluetooth receipt printer: the adapter's state, the paired devices, the printer the user
 * bound (its address kept in the user's preferences) and a serial-port connection to it.
 */
public class BluetoothHelper {

    /**
     * The Serial Port Profile, which Bluetooth receipt printers speak.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Asks the user to switch Bluetooth on; the answer arrives later.
     */
    public static void requestEnable(Activity activity) {
        activity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
    }

    /**
     * The paired devices of the given major class (BluetoothClass.Device.Major); empty without an
     * adapter.
     */
    public static List<BluetoothDevice> filterByMajorClass(int majorClass) {
        List<BluetoothDevice> devices = new ArrayList<>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return devices;
        }
        Set<BluetoothDevice> bonded = adapter.getBondedDevices();
        if (bonded != null) {
            for (BluetoothDevice device : bonded) {
                if (device.getBluetoothClass() != null
                        && device.getBluetoothClass().getMajorDeviceClass() == majorClass) {
                    devices.add(device);
                }
            }
        }
        return devices;
    }

    public static void saveAddress(String address) {
        UserPreferences.getCurrent().setPrinterMacAddress(address);
    }

    public static boolean isSavedAddress(String address) {
        String saved = UserPreferences.getCurrent().getPrinterMacAddress();
        return !TextUtils.isEmpty(saved) && saved.equals(address);
    }

    /**
     * The bound printer among the paired devices; null when none is bound, it is no longer paired
     * or Bluetooth is off.
     */
    public static BluetoothDevice findSavedDevice() {
        String saved = UserPreferences.getCurrent().getPrinterMacAddress();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (TextUtils.isEmpty(saved) || adapter == null || !adapter.isEnabled()) {
            return null;
        }
        Set<BluetoothDevice> bonded = adapter.getBondedDevices();
        if (bonded != null) {
            for (BluetoothDevice device : bonded) {
                if (saved.equals(device.getAddress())) {
                    return device;
                }
            }
        }
        return null;
    }

    /**
     * Opens a serial connection to the device; null when it cannot be reached. Blocks, so it runs
     * off the main thread.
     */
    public static BluetoothSocket connect(BluetoothDevice device) {
        BluetoothSocket socket = null;
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                adapter.cancelDiscovery();
            }
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            return socket;
        } catch (IOException | RuntimeException e) {
            Timber.w(e, "connect %1$s", device.getAddress());
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }
    }
}
