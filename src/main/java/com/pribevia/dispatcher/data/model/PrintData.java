/*
 * Groups the forms of one print job as public fields with no behavior. Any of them may be left
 * null by whoever fills the object.
 */
package com.pribevia.dispatcher.data.model;

import com.iboxpay.print.model.PrintJobInfo;

/**
 * A web page's print job, prepared by AppUtils.parseJsPrintData for each kind of printer: ESC/POS
 * bytes, and one of the custom printer's PrintJob JSON, the cashbox's job or Sunmi's bytes.
 */
public class PrintData {
    public byte[] mEscBytes;
    public String mJsonStr;
    public PrintJobInfo mPrintJobInfo;
    public byte[] mSunmiBytes;
}
