/*
 * Maps file extensions and MIME type strings to each other, with UNKNOWN as the fallback for both
 * lookups.
 */
package com.ibm.health.epa.ui.util

import com.ibm.epa.client.model.document.MimeType

/**
 * Several constants share a MIME type or an extension, so each lookup returns the first match in
 * declaration order.
 */
enum class HuiFileType(val mimeType: String, val extension: String = "") {
    JPEG(MimeType.JPEG.mimeType, "jpeg"),
    JPG(MimeType.JPEG.mimeType, "jpg"),
    TIFF(MimeType.TIFF.mimeType, "tiff"),
    TIF(MimeType.TIFF.mimeType, "tif"),

    ODSPREADSHEET(MimeType.ODSPREADSHEET.mimeType, "ods"),
    ODTEXT(MimeType.ODTEXT.mimeType, "odt"),
    MSWORD(MimeType.MSWORD.mimeType, "docx"),
    MSEXCEL(MimeType.MSEXCEL.mimeType, "xlsx"),

    RTF(MimeType.RTF.mimeType, "rtf"),

    XML(MimeType.XML.mimeType, "xml"),
    XML_ANDROID("text/xml", "xml"),
    PLAINTEXT(MimeType.PLAINTEXT.mimeType, "txt"),
    PDF(MimeType.PDF.mimeType, "pdf"),

    HL7v3(MimeType.HL7v3.mimeType, ""),
    UNKNOWN("application/octet-stream");

    companion object {
        fun findByExtension(extension: String): HuiFileType {
            // The blank check matters: HL7v3 and UNKNOWN both have an empty extension, so without
            // it "" would return HL7v3.
            return if (extension.isBlank()) {
                UNKNOWN
            } else {
                // The input is lowercased first, so "JPG" gives JPG and "XML" gives XML, never
                // XML_ANDROID.
                values().find { it.extension == extension.lowercase() } ?: UNKNOWN
            }
        }

        fun findByMimeType(mimeType: String): HuiFileType {
            // The comparison is exact and case-sensitive; the JPEG MIME type returns JPEG, not
            // JPG.
            return values().find { it.mimeType == mimeType } ?: UNKNOWN
        }
    }
}
