/*
 * Declares document retrieval on top of the generic Interactor, keyed by String ids. Results are
 * wrapped in Either, so a list result can hold failures beside successful documents.
 */
package com.ibm.ega.document

import arrow.core.Either

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.document.models.document.Document

import io.reactivex.Single

/**
 * Interactor to retrieve documents
 */
interface EgaDocumentInteractor : Interactor<String, Document, EgaError> {
    fun documentWithFileContent(documentId: String): Single<Either<EgaError, Document>>
    fun getDocumentsForMedicalId(): Single<List<Either<EgaError, Document>>>
}
