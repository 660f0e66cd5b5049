package com.ibm.ega.document.file

import java.io.File
import java.io.FileInputStream

/**
 * Determine type of file based on magic bytes,
 * could be extended to inspect e.g. EXIF data for supported types.
 *
 * @param filter to exclude certain unwanted types from result
 * @return FileType the best matching type for file
 */
fun File?.getFileType(
    filter: (FileType) -> Boolean = { true }
) : FileType {
    return if (this == null || !exists()) FileType.UNKNOWN
    else FileInputStream(this).use {
        val magicBytes = ByteArray(12)
        it.read(magicBytes, 0, magicBytes.size)
        return@use FileType.findMatchingType(filter, magicBytes)
    }
}

/**
 * Checks if file has a supported mime-type.
 *
 * @param filter use same behaviour as getFileType(...)
 */
fun File?.isSupportedFileType(
    filter: (FileType) -> Boolean = { true }
): Boolean = getFileType(filter) != FileType.UNKNOWN
