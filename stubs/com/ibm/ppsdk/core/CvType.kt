// Stand-in for com.ibm.ppsdk.core.CvType (native image SDK, not served): the element types of Mat,
// 8-bit grey and 8-bit RGBA.
package com.ibm.ppsdk.core

object CvType {
    const val CV_8UC1 = 0
    const val CV_8UC4 = 24

    internal fun channels(type: Int): Int = (type shr 3) + 1
}
