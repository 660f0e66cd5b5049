/*
 * Maps a HuiMimeType to a file extension through a replaceable function, defaulting to Android's
 * MimeTypeMap, which extension and getPathWithExtension both read.
 */
@file:JvmName("HuiMimeTypeKt")

package com.ibm.health.ui.util

import android.webkit.MimeTypeMap

private var extensionMapper: (HuiMimeType) -> String? = { type ->
    MimeTypeMap.getSingleton().getExtensionFromMimeType(type.mimeType)
}
val HuiMimeType.extension: String? get() = extensionMapper(this)

var getExtensionFromMimeType: (HuiMimeType) -> String?
    get() = extensionMapper
    set(value) {extensionMapper = value}

fun getPathWithExtension(path: String, mimeType: HuiMimeType): String {
    val extension = extensionMapper(mimeType)
    return extension?.let {
        // For example, report with pdf gives report.pdf, while report.pdf stays as is.
        if (path.endsWith(".$extension")) path else "$path.$extension"
    } ?: path
}
