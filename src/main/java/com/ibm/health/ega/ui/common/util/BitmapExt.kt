/*
 * Writes a bitmap to a file as JPEG at quality 80, logging any IOException instead of throwing it.
 */
package com.ibm.health.ega.ui.common.util

import android.graphics.Bitmap
import com.ibm.health.common.logging.Lumber
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

const val IMAGE_QUALITY = 80

fun Bitmap.saveToFile(file: File) {
    var fileOutputStream: FileOutputStream? = null
    // If opening the file fails, the stream stays null and the safe calls in finally skip flush
    // and close.
    try {
        fileOutputStream = FileOutputStream(file)
        compress(Bitmap.CompressFormat.JPEG, IMAGE_QUALITY, fileOutputStream)
    } catch (exception: IOException) {
        Lumber.e(exception)
    } finally {
        fileOutputStream?.flush()
        fileOutputStream?.close()
    }
}
