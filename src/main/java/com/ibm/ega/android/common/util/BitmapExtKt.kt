/*
 * Writes a Bitmap to a file as JPEG at quality 80, opening the stream itself and flushing and
 * closing it even when compression throws.
 */
package com.ibm.ega.android.common.util

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

const val IMAGE_QUALITY = 80

fun Bitmap.saveToFile(file: File) {
    //create a file to write bitmap data
    var stream: OutputStream? = null
    try {
        stream = FileOutputStream(file)
        this.compress(Bitmap.CompressFormat.JPEG, IMAGE_QUALITY, stream)
    } finally {
        stream?.flush()
        stream?.close()
    }
}
