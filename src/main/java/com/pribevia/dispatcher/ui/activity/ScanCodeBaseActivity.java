/*
 * Hosts a barcode scanner view and drives a subclass-built CaptureManager through the activity
 * lifecycle. onCreate is final, which fixes the setup order: bind views and install the toolbar,
 * run onPreCreate, then create the manager, configure it from the intent and saved state, and
 * start decoding. Pause, resume, save-state and destroy are forwarded to that manager.
 */
package com.pribevia.dispatcher.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.pribevia.dispatcher.R;

public abstract class ScanCodeBaseActivity extends BaseAccountActivity {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.zxing_barcode_scanner)
    DecoratedBarcodeView mZxingBarcodeScanner;

    protected CaptureManager captureManager;

    /**
     * 创建条形码管理器
     */
    protected abstract CaptureManager createCaptureManager(DecoratedBarcodeView barcodeScanner);

    /**
     * Runs after view binding but before the capture manager is created, so captureManager is
     * still unset here.
     */
    protected void onPreCreate(Bundle savedInstanceState){}

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        onPreCreate(savedInstanceState);

        captureManager = createCaptureManager(mZxingBarcodeScanner);
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.decode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view sees each key press first; the activity's default handling runs only
        // when the scanner view does not handle the key.
        return mZxingBarcodeScanner.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
    }
}
