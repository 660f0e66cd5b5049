/*
 * Converts the client MimeType into a display string resource, a file extension and the UI
 * library's HuiMimeType.
 */
package com.ibm.health.epa.ui.util

import androidx.annotation.StringRes
import com.ibm.epa.client.model.document.MimeType
import com.ibm.health.epa.ui.R
import com.ibm.health.ui.util.HuiMimeType
import com.ibm.health.ui.util.extension

@StringRes
fun MimeType?.toStringResId(): Int {
    return when (this) {
        MimeType.PDF -> R.string.epa_mime_type_pdf
        MimeType.JPEG -> R.string.epa_document_type_tiff
        MimeType.TIFF -> R.string.epa_document_type_tiff
        MimeType.PLAINTEXT -> R.string.epa_mime_type_plain
        MimeType.RTF -> R.string.epa_mime_type_plain
        MimeType.MSWORD -> R.string.epa_document_type_msword
        MimeType.MSEXCEL -> R.string.epa_document_type_msexcel
        MimeType.ODSPREADSHEET -> R.string.epa_document_type_opendocument_spreadsheet
        MimeType.ODTEXT -> R.string.epa_document_type_opendocument_text
        MimeType.XML -> R.string.epa_mime_type_hl7_v3
        MimeType.HL7v3 -> R.string.epa_mime_type_hl7_v3
        else -> R.string.epa_event_subtitle_phr_120
    }
}

fun MimeType.getExtension(): String {
    // Resolves the extension through HuiMimeType and returns an empty string when it has none.
    return this.toHuiMimeType().extension.orEmpty()
}

fun MimeType.toHuiMimeType(): HuiMimeType {
    // Only the raw mimeType string is wrapped, so the result depends solely on that text.
    return HuiMimeType(this.mimeType)
}
