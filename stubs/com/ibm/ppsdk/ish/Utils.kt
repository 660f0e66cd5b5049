// Stand-in for com.ibm.ppsdk.ish.Utils (native image SDK, not served): copies pixels between Android
// bitmaps and Mat; there is no native library to load.
package com.ibm.ppsdk.ish

import android.graphics.Bitmap
import com.ibm.ppsdk.core.CvType
import com.ibm.ppsdk.core.Mat

object Utils {

    /** Nothing to load: this replacement runs on the JVM. */
    fun loadNativeLibrary() {
    }

    /** Fills the Mat with the bitmap's pixels as RGBA. */
    fun bitmapToMat(bitmap: Bitmap, mat: Mat) {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        mat.create(bitmap.height, bitmap.width, CvType.CV_8UC4)
        pixels.forEachIndexed { i, argb ->
            mat.data[i * 4] = (argb shr 16).toByte()
            mat.data[i * 4 + 1] = (argb shr 8).toByte()
            mat.data[i * 4 + 2] = argb.toByte()
            mat.data[i * 4 + 3] = (argb ushr 24).toByte()
        }
    }

    /** Writes a grey or RGBA Mat into a bitmap of the same size. */
    fun matToBitmap(mat: Mat, bitmap: Bitmap) {
        require(bitmap.width == mat.cols() && bitmap.height == mat.rows()) { "Bitmap and Mat differ in size" }
        val channels = mat.channels()
        val pixels = IntArray(mat.cols() * mat.rows()) { i ->
            fun channel(c: Int) = mat.data[i * channels + c].toInt() and 0xFF
            if (channels == 1) {
                val grey = channel(0)
                (0xFF shl 24) or (grey shl 16) or (grey shl 8) or grey
            } else {
                (channel(3) shl 24) or (channel(0) shl 16) or (channel(1) shl 8) or channel(2)
            }
        }
        bitmap.setPixels(pixels, 0, mat.cols(), 0, 0, mat.cols(), mat.rows())
    }
}
