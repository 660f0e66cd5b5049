package com.ibm.ega.document.file

import com.ibm.ega.document.models.document.Document

fun Document.mergeWith(
    fileDescriptor: FileDescriptor
): Document {
    return copy(
        title = fileDescriptor.title,
        mimeType = fileDescriptor.file.getFileType(),
        fileSize = fileDescriptor.size,
        backedFile = fileDescriptor.file,
        editState = Document.EditState.FileChanged
    )
}
