// Stand-in for the iBoxPay print SDK (com.iboxpay.print.model.PrintItemJobInfo): one text or image item of a print
// job (the stand-in printer only counts them).
package com.iboxpay.print.model;

import android.graphics.Bitmap;

public class PrintItemJobInfo {

    public PrintItemJobInfo(String text, CharacterParams params) {
    }

    public PrintItemJobInfo(Bitmap bitmap, GraphParams params) {
    }
}
