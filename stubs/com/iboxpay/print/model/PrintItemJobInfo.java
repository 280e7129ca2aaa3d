// Stand-in for the iBoxPay print SDK (com.iboxpay.print.model.PrintItemJobInfo): one text or image item of a print job.
package com.iboxpay.print.model;

import android.graphics.Bitmap;

public class PrintItemJobInfo {

    public final String text;
    public final CharacterParams characterParams;
    public final Bitmap bitmap;
    public final GraphParams graphParams;

    public PrintItemJobInfo(String text, CharacterParams params) {
        this.text = text;
        this.characterParams = params;
        this.bitmap = null;
        this.graphParams = null;
    }

    public PrintItemJobInfo(Bitmap bitmap, GraphParams params) {
        this.text = null;
        this.characterParams = null;
        this.bitmap = bitmap;
        this.graphParams = params;
    }
}
