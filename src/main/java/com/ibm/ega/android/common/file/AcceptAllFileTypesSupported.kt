/*
 * A file-type filter that accepts every FileType and excludes none.
 */
package com.ibm.ega.android.common.file

internal object AcceptAllFileTypesSupported : (FileType) -> Boolean {
    override fun invoke(type: FileType) = true
}
