package com.ibm.health.ui.util

import android.content.ContentResolver
import android.net.Uri
import com.ibm.health.common.logging.Lumber
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.OutputStream

/**
 * Helper class to conveniently copy files from one destination to another using the [ContentResolver].
 */
class FileProcessor(private val resolver: ContentResolver) {

    /** Copies the content from [srcUri] to [dstUri], returns `true` if successful. */
    @Throws(FileNotFoundException::class)
    fun copyFile(srcUri: Uri?, dstUri: Uri?): Boolean {
        // Opening either URI may throw FileNotFoundException, which escapes here; a null URI
        // returns false without opening anything.
        return if (srcUri != null && dstUri != null) {
            val src = resolver.openInputStream(srcUri)
            val dst = try {
                resolver.openOutputStream(dstUri)
            } catch (e: Exception) {
                src?.close()
                throw e
            }
            copyFile(src, dst)
        } else false
    }

    /** Copies the content from [src] to [dst], returns `true` if successful. */
    fun copyFile(src: InputStream?, dst: OutputStream?): Boolean {
        try {
            if (src == null || dst == null) {
                src?.close()
                dst?.close()
                return false
            }
            // use closes both streams even when the copy throws.
            src.use { src ->
                dst.use { dst ->
                    src.copyTo(dst)
                }
            }
            return true
        } catch (e: FileNotFoundException) {
            // Only FileNotFoundException becomes false; other IOExceptions propagate.
            Lumber.e(e)
        }
        return false
    }
}
