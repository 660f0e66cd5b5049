// Stand-in for the budiyev code scanner library (com.budiyev.android.codescanner, not served), a camera
// device: only the members the login SDK's QrScanActivity calls; no camera runs, so nothing is decoded
// unless a caller hands a result to the decode callback. (Temporary in the login-sdk part until the
// stubs-ui part brings its stand-in of this library.)
package com.budiyev.android.codescanner;

import android.content.Context;

import com.google.zxing.BarcodeFormat;

import java.util.Arrays;
import java.util.List;

public class CodeScanner {

    public static final List<BarcodeFormat> ALL_FORMATS = Arrays.asList(BarcodeFormat.values());

    private DecodeCallback decodeCallback;
    private ErrorCallback errorCallback;
    private long autoFocusInterval;
    private boolean autoFocusEnabled;
    private List<BarcodeFormat> formats = ALL_FORMATS;
    private ScanMode scanMode = ScanMode.SINGLE;
    private boolean previewActive;

    public CodeScanner(Context context, CodeScannerView view) {
    }

    public void setDecodeCallback(DecodeCallback callback) {
        decodeCallback = callback;
    }

    public void setErrorCallback(ErrorCallback callback) {
        errorCallback = callback;
    }

    public void setAutoFocusInterval(long interval) {
        autoFocusInterval = interval;
    }

    public void setAutoFocusEnabled(boolean enabled) {
        autoFocusEnabled = enabled;
    }

    public void setFormats(List<BarcodeFormat> formats) {
        this.formats = formats;
    }

    public void setScanMode(ScanMode mode) {
        scanMode = mode;
    }

    public void startPreview() {
        previewActive = true;
    }

    public void releaseResources() {
        previewActive = false;
    }
}
