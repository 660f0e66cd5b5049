// Stand-in for com.ibm.ppsdk.ish.ReadBarcodesParameters (native image SDK, not served): the settings
// Ish.readBarcodes hands to zxing (formats, try harder, the part of the image to search).
package com.ibm.ppsdk.ish

import com.ibm.ppsdk.core.MatOfInt
import com.ibm.ppsdk.core.Rect

class ReadBarcodesParameters {
    internal var tryHarder = false
    internal var possibleFormats: MatOfInt? = null
    internal var subRect: Rect? = null

    /** Rotation of the result points; the results here carry only the text. */
    private var rotateResultPoints = 0

    fun set_tryHarder(value: Boolean) {
        tryHarder = value
    }

    fun set_possibleFormats(value: MatOfInt) {
        possibleFormats = value
    }

    fun set_rotateResultPoints(value: Int) {
        rotateResultPoints = value
    }

    fun set_subRect(value: Rect) {
        subRect = value
    }
}
