// Stand-in for com.ibm.ppsdk.ish.DetectDocumentParameters (native image SDK, not served): the settings
// of Ish.detectDocument. The stand-in detection (see Ish.kt) keeps them but needs none of them.
package com.ibm.ppsdk.ish

class DetectDocumentParameters {
    private var resize = false
    private var resizeResolution = 0
    private var scaleResult = 1.0
    private var logTimes = false

    fun set_resizeB(value: Boolean) {
        resize = value
    }

    fun set_resize_resolution(value: Int) {
        resizeResolution = value
    }

    fun set_scaleResult(value: Double) {
        scaleResult = value
    }

    fun set_logTimes(value: Boolean) {
        logTimes = value
    }
}
