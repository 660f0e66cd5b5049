/*
 * Picker configurations: type is the broad filter, passed along with the narrower mimeTypes list
 * from HuiFileType, and only IMAGE allows selecting several files at once.
 */
package com.ibm.health.epa.ui.document.upload.type

import com.ibm.health.epa.ui.util.HuiFileType.*

enum class HuiFilePickerType(val type: String, val mimeTypes: Array<String>, val isMultiSelect: Boolean) {
    IMAGE("image/*", arrayOf(JPEG.mimeType, JPG.mimeType, TIFF.mimeType, TIF.mimeType), true),
    OTHERS("*/*", arrayOf(
            PDF.mimeType,
            PLAINTEXT.mimeType,
            RTF.mimeType,
            MSWORD.mimeType,
            MSEXCEL.mimeType,
            ODSPREADSHEET.mimeType,
            ODTEXT.mimeType,
            XML.mimeType,
            XML_ANDROID.mimeType,
            HL7v3.mimeType
    ), false)
}
