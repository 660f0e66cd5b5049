/*
 * Builds the document repository on StandardRepository with DocumentModelTransformer. It hands out
 * local ids from one counter, passes two reads straight to the network source, and after a removal
 * drops the document from the medical cases.
 */
package com.ibm.ega.document.data.repository.documents

import arrow.core.Either
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardRepository
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.document.models.document.Document
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.deleteEntryFromAllMedicalCases
import com.ibm.ega.medicalcase.models.ObjectType

import io.reactivex.Single

import javax.inject.Inject

/**
 * Repository of the user's documents; new ones start as local drafts ("local-0", "local-1", ...).
 */
class DocumentRepository @Inject constructor(
    private val networkDataSource: DocumentNetworkDataSource,
    cache: Cache<in String, Document>,
    private val medicalCaseInteractor: EgaMedicalCaseInteractor,
    private val featureToggleInteractor: EgaFeatureToggleInteractor
) : StandardRepository<String, Document, EgaError>(cache, networkDataSource, DocumentModelTransformer) {

    /**
     * One counter serves create and createEditCopy; it starts at 0 per instance and is bumped when
     * those methods are called, not on subscription.
     */
    private var localIdCounter = 0

    override fun create(): Single<Document> = Single.just(localIdCounter++).map { Document.create("local-$it") }

    /**
     * Only localIdentifier changes, so the edit copy keeps the identifier and all content of the
     * original.
     */
    override fun createEditCopy(item: Document): Single<Document> =
        Single.just(localIdCounter++).map { item.copy(localIdentifier = "local-$it") }

    /**
     * Bypasses the cache: each call goes to the network source, and nothing fetched here is saved.
     */
    fun documentWithFileContent(documentId: String): Single<Either<EgaError, Document>> =
        networkDataSource.getDocumentWithFileContent(documentId)

    /**
     * Also bypasses the cache; the list holds one Either per document, so a Left marks a single
     * entry.
     */
    fun getDocumentsForMedicalId(): Single<List<Either<EgaError, Document>>> =
        networkDataSource.getDocumentsForMedicalId()

    /**
     * A removed document is also taken out of every medical case while medical cases are active.
     */
    override fun remove(item: Document): Single<Document> =
        super.remove(item).flatMap { removed ->
            medicalCaseInteractor.deleteEntryFromAllMedicalCases(featureToggleInteractor, ObjectType.DOCUMENT, removed.identifier, removed)
        }
}
