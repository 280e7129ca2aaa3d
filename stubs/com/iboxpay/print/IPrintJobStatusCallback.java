// Stand-in for the iBoxPay print SDK (com.iboxpay.print.IPrintJobStatusCallback): the status of a print job, as its
// AIDL interface; status 1 = started, 0 = done, -1 = failed, 4 = out of paper.
package com.iboxpay.print;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPrintJobStatusCallback extends IInterface {

    void onPrintJobStatusChange(int status, String taskId) throws RemoteException;

    /**
     * Unlike a generated AIDL stub, this one has no onTransact or attachInterface, so it takes
     * in-process calls only.
     */
    abstract class Stub extends Binder implements IPrintJobStatusCallback {

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
