// Stand-in for the budiyev code scanner library (com.budiyev.android.codescanner, not served), a camera
// device: only the members the login SDK's QrScanActivity calls; no camera runs, so nothing is decoded
// unless a caller hands a result to the decode callback. (Temporary in the login-sdk part until the
// stubs-ui part brings its stand-in of this library.)
package com.budiyev.android.codescanner;

import android.content.Context;
import android.widget.FrameLayout;

public class CodeScannerView extends FrameLayout {
    public CodeScannerView(Context context) {
        super(context);
    }
}
