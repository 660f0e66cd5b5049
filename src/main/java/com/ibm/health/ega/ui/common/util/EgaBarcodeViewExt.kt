/*
 * Adds a callback style for continuous barcode scanning that passes each non-null result to a
 * lambda.
 */
package com.ibm.health.ega.ui.common.util

import com.google.zxing.ResultPoint
import com.ibm.health.ega.ui.common.scanning.EgaBarcodeView
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult

internal fun EgaBarcodeView.onBarcodeScanned(onResult: (BarcodeResult) -> Unit) = decodeContinuous(object : BarcodeCallback {
    override fun barcodeResult(result: BarcodeResult?) {
        // Null results are dropped; scanning goes on, so the lambda can be called many times.
        result?.also { onResult(it) }
    }

    // Candidate points are ignored.
    override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>?) {
    }
})
