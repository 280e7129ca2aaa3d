// Stand-in for the iBoxPay print SDK (com.iboxpay.print.model.PrintJobInfo): the items of one print job, in order.
package com.iboxpay.print.model;

import java.util.ArrayList;
import java.util.List;

public class PrintJobInfo {

    private final List<PrintItemJobInfo> items = new ArrayList<>();

    public void addPrintItemJobTask(PrintItemJobInfo item) {
        items.add(item);
    }

    public List<PrintItemJobInfo> getPrintItemJobTasks() {
        return items;
    }
}
