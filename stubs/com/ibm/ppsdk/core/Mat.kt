// Stand-in for com.ibm.ppsdk.core.Mat (native image SDK, not served): an image held in memory as
// rows x cols pixels of 8-bit channels (1 for grey, 4 for RGBA), row by row.
package com.ibm.ppsdk.core

import java.nio.ByteBuffer

open class Mat() {
    internal var rows = 0
    internal var cols = 0
    internal var type = CvType.CV_8UC1
    internal var data = ByteArray(0)

    /** Copies rows * cols pixels of the given type from the buffer, starting at its beginning. */
    constructor(rows: Int, cols: Int, type: Int, data: ByteBuffer) : this() {
        create(rows, cols, type)
        data.duplicate().apply { rewind() }.get(this.data)
    }

    fun rows(): Int = rows

    fun cols(): Int = cols

    internal fun channels(): Int = CvType.channels(type)

    internal fun create(rows: Int, cols: Int, type: Int) {
        this.rows = rows
        this.cols = cols
        this.type = type
        data = ByteArray(rows * cols * CvType.channels(type))
    }

    /** Frees the pixels; the image is empty afterwards. */
    fun release() {
        create(0, 0, type)
    }

    internal fun copyTo(target: Mat) {
        target.create(rows, cols, type)
        data.copyInto(target.data)
    }
}
