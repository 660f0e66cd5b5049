// Stand-in for com.ibm.ppsdk.core.MatOfPoint (native image SDK, not served): a sequence of points,
// such as the corners of a document.
package com.ibm.ppsdk.core

class MatOfPoint(vararg points: Point) {
    private val points: Array<Point> = arrayOf(*points)

    fun toArray(): Array<Point> = points.copyOf()
}
