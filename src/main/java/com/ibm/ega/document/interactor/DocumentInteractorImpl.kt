/*
 * Wires DocumentRepository into StandardInteractor with localIdentifier as the key. When get
 * yields nothing, it also removes that id from the medical cases. The file-content and medical-id
 * reads pass straight through to the repository, which fetches them from the network without using
 * its cache.
 */
package com.ibm.ega.document.interactor

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardInteractor
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.document.EgaDocumentInteractor
import com.ibm.ega.document.data.repository.documents.DocumentRepository
import com.ibm.ega.document.models.document.Document
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.ega.medicalcase.util.ifEmptyDeleteFromMedicalCases

import io.reactivex.Maybe
import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Default interactor for documents.
 */
@Singleton
class DocumentInteractorImpl @Inject constructor(
    private val documentRepository: DocumentRepository,
    private val medicalCaseInteractor: EgaMedicalCaseInteractor,
    private val featureToggleInteractor: EgaFeatureToggleInteractor
) : StandardInteractor<String, Document, EgaError>(documentRepository, Document::localIdentifier),
    EgaDocumentInteractor {

    /**
     * A document that is gone is also taken out of the medical cases that still point at it.
     */
    override fun get(id: String): Maybe<Document> =
        super.get(id).ifEmptyDeleteFromMedicalCases(id, ObjectType.DOCUMENT, featureToggleInteractor, medicalCaseInteractor)

    /**
     * Each call reaches the network through the repository, with no caching at either level, so
     * repeated calls for the same id fetch again.
     */
    override fun documentWithFileContent(documentId: String): Single<Either<EgaError, Document>> =
        documentRepository.documentWithFileContent(documentId)

    /**
     * Takes no medical id as an argument; like the repository method, it returns one Either per
     * document, so a failure affects only its own entry.
     */
    override fun getDocumentsForMedicalId(): Single<List<Either<EgaError, Document>>> =
        documentRepository.getDocumentsForMedicalId()
}
