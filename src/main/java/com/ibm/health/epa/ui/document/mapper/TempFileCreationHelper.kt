/*
 * Writes the given bytes into a file in the app cache directory, named after the file name and the
 * MIME type's extension, and returns that file.
 */
package com.ibm.health.epa.ui.document.mapper

import android.content.Context
import com.ibm.epa.client.model.document.MimeType
import com.ibm.health.epa.ui.util.getExtension
import com.ibm.health.ui.util.extractFileName
import java.io.File

class TempFileCreationHelper(private val context: Context) {

    fun createTempFile(mimeType: MimeType, fileName: String, bytes: ByteArray?): File {
        val title = fileName.extractFileName()
        val extension = mimeType.getExtension()

        // XML documents fall back to the xml extension when none can be mapped.
        val extensionToUse = if (mimeType == MimeType.XML && extension == null) "xml" else extension

        val tempFile = File(context.cacheDir, "$title.$extensionToUse")
        // Deleting first removes content left by an earlier file of the same name. When no file
        // existed, delete returns false, and writeBytes below creates the file.
        if (tempFile.delete()) {
            tempFile.createNewFile()
        }
        // With null bytes, nothing is written.
        bytes?.let {
            tempFile.writeBytes(it)
        }
        return tempFile
    }
}
