/*
 * Copies a file chosen through the system picker into the app cache under docs, named after the
 * source's display name, and accepts only extensions that HuiFileType recognises.
 */
package com.ibm.health.epa.ui.document.upload.type

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import com.ibm.health.epa.ui.util.copyInputStreamToFile
import com.ibm.health.epa.ui.util.HuiFileType
import com.ibm.health.ui.filepicker.BaseFilePickerFragment
import java.io.File

abstract class FilePickerFragment : BaseFilePickerFragment() {

    override fun outputDir(): File = File(activity?.cacheDir, "docs/")

    override fun isSupportedFileType(file: File): Boolean {
        return HuiFileType.findByExtension(file.extension).let { it != HuiFileType.UNKNOWN }
    }

    override fun createFile(uri: Uri, outputDir: File): File {
        val context = activity ?: throw IllegalStateException("Cannot create selected file from data")
        outputDir.mkdirs()
        val docsDir = File(activity?.cacheDir, "docs/")
        // File(it).name keeps only the last path segment. The canonical check below then rejects
        // names that still resolve outside docs, such as .., which resolves to the cache directory
        // itself.
        val destinationFile = File(activity?.cacheDir, "docs/${getDisplayName(uri)?.let { File(it).name }}")
        if (!destinationFile.canonicalPath.startsWith(docsDir.canonicalPath + File.separator)) {
            throw IllegalStateException("Cannot create selected file from data")
        }
        context.contentResolver.openInputStream(uri)?.let { inputStream ->
            destinationFile.copyInputStreamToFile(inputStream)
        }
        return destinationFile
    }

    /**
     * Content URIs take DISPLAY_NAME from the first row of the resolver query, file URIs take the
     * last path segment, and other schemes give null.
     */
    private fun getDisplayName(uri: Uri): String? = when (uri.scheme) {
        ContentResolver.SCHEME_CONTENT -> {
            activity?.contentResolver?.query(uri, null, null, null, null)?.use {
                it.moveToFirst()
                it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME))
            }
        }
        ContentResolver.SCHEME_FILE -> uri.path?.let { File(it).name }
        else -> null
    }
}
