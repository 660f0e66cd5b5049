package com.ibm.ega.document.usecase

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.document.models.document.Document
import io.reactivex.Maybe
import java.io.File

/**
 * Documents with their file content; export gives the files of all documents.
 */
interface EgaDocumentDownloadUseCase : Exportable<EgaError, File> {
    /** The document with the given id, its file downloaded when it has none yet. */
    fun documentWithFile(id: String): Maybe<Document>
}
