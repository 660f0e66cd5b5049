package com.ibm.ega.android.common.file

import java.io.File
import java.io.FileInputStream
import java.io.IOException

/**
 * Returns the FileType of a file by checking a list of supported types and comparing the magic bytes with the
 * first bytes of the given file
 */
@Throws(IOException::class)
fun File?.getFileType(filter: (FileType) -> Boolean = AcceptAllFileTypes): FileType =
    if (this?.exists() == true) {
        FileInputStream(this).use { fis ->
            val bytes = ByteArray(12)
            fis.read(bytes, 0, bytes.size)
            FileType.findMatchingType(
                filter = filter,
                bytes = bytes
            )
        }
    } else {
        FileType.UNKNOWN
    }

@Throws(IOException::class)
fun File?.isSupportedFileType(
    filter: (FileType) -> Boolean = AcceptAllFileTypesSupported
) = getFileType(filter) != FileType.UNKNOWN
