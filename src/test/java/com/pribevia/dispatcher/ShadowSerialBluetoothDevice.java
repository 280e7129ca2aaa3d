/*
 * Robolectric shadow of BluetoothDevice that builds a new socket for this device on every RFCOMM
 * request. Each socket's output stream copies the bytes written to it into one buffer per device.
 * All writes, from any socket or thread, and the read in received() lock that same buffer. So each
 * write call lands whole, and a read sees a consistent snapshot of everything sent so far.
 */
package com.pribevia.dispatcher;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.PipedOutputStream;
import java.util.UUID;

/**
 * Stands in for a paired Bluetooth device (the host's receipt printer, see ProgramHost), in place
 * of Robolectric's, which hands one socket to every device and connection: each serial connection
 * asked for is a socket of its own to this device, as a device gives, and all that is written to
 * any of them is taken in at once, as a printer takes it; {@link #received()} gives it.
 */
@Implements(BluetoothDevice.class)
public class ShadowSerialBluetoothDevice extends ShadowBluetoothDevice {
    /**
     * Robolectric fills this with the real device this shadow backs, so each socket made below can
     * be tied to it.
     */
    @RealObject
    private BluetoothDevice device;

    /**
     * Owned by this shadow and shared by every socket it creates. It is also the lock object for
     * all access.
     */
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    @Implementation
    @Override
    protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) {
        BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
        // Ties the new socket to this device by setting its mDevice field through reflection.
        ReflectionHelpers.setField(socket, "mDevice", device);
        // Both write overloads are overridden, so bytes go straight into the shared buffer rather
        // than into a pipe. No reader is ever connected to this stream.
        shadowOf(socket).setOutputStream(new PipedOutputStream() {
            @Override
            public void write(int b) {
                synchronized (received) {
                    received.write(b);
                }
            }

            @Override
            public void write(byte[] b, int off, int len) {
                synchronized (received) {
                    received.write(b, off, len);
                }
            }
        });
        return socket;
    }

    /** All that was written to this device so far. */
    public byte[] received() {
        synchronized (received) {
            // toByteArray returns a copy, so later writes do not change an array already handed
            // out.
            return received.toByteArray();
        }
    }
}
