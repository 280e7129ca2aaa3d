/*
 * Keeps one process-wide binding to the printer service: init binds it, the connection callbacks
 * set or clear the binder, and print builds the raw-data call's Parcel itself and sends it through
 * that binder.
 */
package com.pribevia.dispatcher.thirdsdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.pribevia.dispatcher.BackgroundQueue;

import timber.log.Timber;

/**
 * Prints raw ESC/POS bytes on the printer built into Sunmi terminals (P1), through the Sunmi
 * printer service. init binds the service; print sends a job at once, enqueue sends it on the
 * background queue after the jobs before it. Jobs sent while the service is not bound are lost.
 */
public class PrintQueue {

    private static final String SERVICE_PACKAGE = "woyou.aidlservice.jiuiv5";
    private static final String SERVICE_DESCRIPTOR = "woyou.aidlservice.jiuiv5.IWoyouService";
    /**
     * IWoyouService.sendRAWData(in byte[] data, in ICallback callback), the 11th method of the
     * service interface.
     */
    private static final int TRANSACTION_SEND_RAW_DATA = IBinder.FIRST_CALL_TRANSACTION + 10;

    private static final PrintQueue instance = new PrintQueue();

    /**
     * Set and cleared by the connection callbacks and read by print on any thread, including the
     * background queue; volatile makes each new value visible there.
     */
    private volatile IBinder service;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = binder;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    private PrintQueue() {
    }

    public static PrintQueue getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Android 5 and up rejects bindService with an implicit intent, so the package is set;
        // binding through the application context keeps the binding beyond any one activity.
        Intent intent = new Intent(SERVICE_DESCRIPTOR).setPackage(SERVICE_PACKAGE);
        context.getApplicationContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public void print(byte[] data) {
        // Copied once, so a disconnect after the null check cannot null it mid-call; a dead binder
        // then fails in transact and is caught below.
        IBinder binder = service;
        if (binder == null) {
            Timber.w("print: the Sunmi printer service is not bound");
            return;
        }
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The order must match the service's parameters: interface token, the bytes, then a
            // null callback binder.
            request.writeInterfaceToken(SERVICE_DESCRIPTOR);
            request.writeByteArray(data);
            request.writeStrongBinder(null);
            binder.transact(TRANSACTION_SEND_RAW_DATA, request, reply, 0);
            reply.readException();
        } catch (RemoteException | RuntimeException e) {
            Timber.e(e, "print");
        } finally {
            reply.recycle();
            request.recycle();
        }
    }

    public void enqueue(final byte[] data) {
        // The array is held, not copied, until the job runs, so changing it after enqueue changes
        // what prints.
        BackgroundQueue.getInstance().post(new Runnable() {
            @Override
            public void run() {
                print(data);
            }
        });
    }
}
