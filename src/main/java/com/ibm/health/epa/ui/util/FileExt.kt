/*
 * Copies a stream into this file and reads the file back as bytes.
 */
package com.ibm.health.epa.ui.util

import com.ibm.health.common.logging.Lumber
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

internal fun File.copyInputStreamToFile(inputStream: InputStream) {
    // Existing content is overwritten, and use closes only the file stream, so the caller still
    // has to close inputStream.
    this.outputStream().use { fileOut -> inputStream.copyTo(fileOut) }
}

internal fun File.getByteArrayFromFile(): ByteArray {
    return try {
        FileInputStream(this).use { it.readBytes() }
    } catch (e: IOException) {
        Lumber.e { "File parsing error" }
        // Read errors are logged and give an empty array, which looks the same as an empty file.
        ByteArray(0)
    }
}
