/*
 * Copies a document with the title, size and file taken from a descriptor, detects the type from
 * the file's content rather than its name, and marks the file as changed.
 */
package com.ibm.ega.document.file

import com.ibm.ega.document.models.document.Document

fun Document.mergeWith(
    fileDescriptor: FileDescriptor
): Document {
    return copy(
        title = fileDescriptor.title,
        fileType = fileDescriptor.file.getFileType(),
        size = fileDescriptor.size,
        file = fileDescriptor.file,
        editState = Document.EditState.FileChanged
    )
}
