package com.ibm.ega.document.file

import android.content.Context
import android.net.Uri
import java.io.File

/**
 * Completed descriptor for local file.
 *
 * @property file file (instance)
 * @property title of file
 * @property size in bytes
 */
data class FileDescriptor(val file: File, val title: String, val size: Long) {
    companion object {
        fun from(uri: Uri, context: Context, outputDir: File): FileDescriptor =
            uri.copyUriToTempFile(context.contentResolver, outputDir)
    }
}
