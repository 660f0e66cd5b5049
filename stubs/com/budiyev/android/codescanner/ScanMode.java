// Stand-in for com.budiyev.android.codescanner.ScanMode (see CodeScanner.java).
package com.budiyev.android.codescanner;

public enum ScanMode {
    /** Stops the preview after one decoded code. */
    SINGLE
}
