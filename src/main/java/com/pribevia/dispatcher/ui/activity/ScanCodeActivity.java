/*
 * Supplies the scan screen's capture manager, a subclass that logs each decoded barcode's format
 * and trimmed text before handing the result to the library's default result handling.
 */
package com.pribevia.dispatcher.ui.activity;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import timber.log.Timber;

public class ScanCodeActivity extends ScanCodeBaseActivity {
    @Override
    protected CaptureManager createCaptureManager(DecoratedBarcodeView barcodeScannerView) {
        return new CaptureManager(this, barcodeScannerView){
            @Override
            protected void returnResult(BarcodeResult rawResult) {
                BarcodeFormat format = rawResult.getBarcodeFormat();
                String result = rawResult.toString().trim();
                Timber.d("barcodeResult BarcodeFormat = %1$s , result = %2$s", format.name(), result);
                // The untrimmed rawResult is passed on, so trimming affects only the log line and
                // not the result that is returned.
                super.returnResult(rawResult);
            }
        };
    }
}
