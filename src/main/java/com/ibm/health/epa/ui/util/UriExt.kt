/*
 * Derives a file name, a base name, an extension and a MIME type from a Uri's path or string form.
 */
package com.ibm.health.epa.ui.util

import android.content.ContentResolver
import android.net.Uri
import java.io.File

fun Uri.getFileNameWithoutExtension(): String {
    var fileName = (this.path ?: "").run {
        val cut = this.lastIndexOf('/')
        if (cut != -1) this.substring(cut + 1)
        else this
    }
    // The > 0 test keeps leading-dot names such as ".profile" whole; "/docs/report.v2.pdf" gives
    // "report.v2".
    if (fileName.indexOf(".") > 0) {
        fileName = fileName.substring(0, fileName.lastIndexOf("."))
    }
    return fileName
}

fun Uri.getFileName(): String {
    return (this.path ?: "").run {
        val cut = this.lastIndexOf('/')
        if (cut != -1) this.substring(cut + 1)
        else this
    }
}

fun Uri.getFileExtension(): String {
    // Takes the text after the last dot of the whole path, so "/x/scan.PDF" gives "PDF", and a
    // path with no dot gives "".
    return (this.path ?: "").run {
        val cut = this.lastIndexOf('.')
        if (cut != -1) this.substring(cut + 1)
        else ""
    }
}

fun Uri.getMimeType(contentResolver: ContentResolver): String? {
    val mimeType: String? = if (this.scheme == ContentResolver.SCHEME_CONTENT) {
        contentResolver.getType(this)
    } else {
        val extension = File(this.toString()).extension
        HuiFileType.findByExtension(extension).mimeType
    }
    return mimeType
}
