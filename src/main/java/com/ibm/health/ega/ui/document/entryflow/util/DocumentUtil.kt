/*
 * A process-wide singleton that collects photo files so they can be deleted together. It triggers
 * background cache cleanup and offers helpers to sum the sizes of files and check them against a
 * fixed limit.
 */
package com.ibm.health.ega.ui.document.entryflow.util

import com.ibm.health.ui.util.fileCleaner
import java.io.File

object DocumentUtil {

    /**
     * A plain ArrayList shared by every caller of the object.
     */
    private val photoFiles = ArrayList<File>()

    fun addPhotoFile(file: File) {
        photoFiles.add(file)
    }

    fun clearDocumentFromCache() {
        fileCleaner.cleanFilesInBackground()
    }

    fun deletePhotoFiles() {
        photoFiles.forEach { file ->
            file.delete()
        }
        // Empties the list even when some deletions failed, because delete() results are ignored.
        photoFiles.removeAll(photoFiles)
        clearDocumentFromCache()
    }

    val filesCount: Int
        get() = photoFiles.size

    fun getFilesSize(fileUris: List<File>): Long {
        var size: Long = 0
        fileUris.forEach { file ->
            size += file.length()
        }
        return size
    }

    fun isFileTooBig(size: Long): Boolean {
        // The limit is inclusive: exactly 50,000,000 bytes counts as too big.
        return size >= 50_000_000L
    }
}
