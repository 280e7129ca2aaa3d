// Stand-in for the iBoxPay print SDK (com.iboxpay.print.PrintManager): the terminal's receipt printer, which the
// terminal offers as the system service "iboxpay_print". It has paper and is always ready: a job is reported
// started and then done.
package com.iboxpay.print;

import android.os.RemoteException;

import com.iboxpay.print.model.PrintJobInfo;

import java.util.UUID;

public class PrintManager {

    /** 0 = ready, 1 = printing, 2 = out of paper. */
    public int getPrintStatus() {
        return 0;
    }

    public void printLocaleJob(PrintJobInfo job, IPrintJobStatusCallback callback) {
        String taskId = UUID.randomUUID().toString();
        try {
            // Both statuses arrive before printLocaleJob returns, while a real printer reports
            // them as paper is printed.
            callback.onPrintJobStatusChange(1, taskId);
            callback.onPrintJobStatusChange(job.getPrintItemJobTasks().isEmpty() ? -1 : 0, taskId);
        } catch (RemoteException e) {
            // The caller is in this process; a remote failure cannot happen.
        }
    }
}
