// Stand-in for the result of com.ibm.ppsdk.ish.Ish.detectDocument (native image SDK, not served): the
// corners found.
package com.ibm.ppsdk.ish

import com.ibm.ppsdk.core.MatOfPoint

class DetectDocumentResult internal constructor(private val corners: MatOfPoint) {
    fun get_corners(): MatOfPoint = corners
}
