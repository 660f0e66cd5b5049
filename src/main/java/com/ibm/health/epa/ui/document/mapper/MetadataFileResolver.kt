/*
 * Derives upload metadata for a file from its URI, using the MIME type resolved through the
 * content resolver and the file name without its extension.
 */
package com.ibm.health.epa.ui.document.mapper

import android.content.Context
import android.net.Uri
import com.ibm.epa.client.model.document.Metadata
import com.ibm.epa.client.model.document.MimeType
import com.ibm.health.epa.ui.util.getFileNameWithoutExtension
import com.ibm.health.epa.ui.util.getMimeType

class MetadataFileResolver(private val context: Context) {

    fun getMetadata(filePath: String): Metadata {
        val fileUri = Uri.parse(filePath)
        var mimeTypeString = fileUri?.getMimeType(context.contentResolver)
        // Normalizes text/xml to application/xml before matching against the MimeType values.
        if (mimeTypeString == "text/xml") {
            mimeTypeString = "application/xml"
        }
        // A null or unmatched MIME type falls back to PDF.
        val mimeType = MimeType.values().firstOrNull { it.mimeType == mimeTypeString } ?: MimeType.PDF
        return Metadata.forDocumentUpload(fileUri.getFileNameWithoutExtension(), mimeType)
    }
}
