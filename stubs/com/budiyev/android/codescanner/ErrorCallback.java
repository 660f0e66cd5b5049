// Stand-in for com.budiyev.android.codescanner.ErrorCallback (see CodeScanner.java).
package com.budiyev.android.codescanner;

public interface ErrorCallback {
    void onError(Exception error);
}
