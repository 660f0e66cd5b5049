package com.ibm.ega.document.file

import android.database.Cursor

/**
 * Internally wraps file information gathered from content uri where scheme is 'content'.
 * E.g. image picked from photo gallery.
 *
 * @property title file name of original (picked) file
 * @property size of original (picked) file
 */
internal data class CursorFileInfo(
    val title: String,
    val size: Long
) {
    companion object {
        fun from(cursor: Cursor): CursorFileInfo {
            return cursor.readCursorInfo()
        }
    }
}
