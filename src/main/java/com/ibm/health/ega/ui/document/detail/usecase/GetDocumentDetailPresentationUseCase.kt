/*
 * Builds the detail-screen presentation for one document. It loads the document and, when the
 * medical case feature is on, the medical cases linked to it, then hands both to the presentation
 * mapper. Both loads are combined through Single.zip, so the mapper runs only after both have
 * succeeded. The feature flag defaults to off.
 */
package com.ibm.health.ega.ui.document.detail.usecase

import com.ibm.ega.document.EgaDocumentInteractor
import com.ibm.ega.document.models.document.Document
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.health.ega.ui.document.detail.presentation.DocumentDetailPresentation
import com.ibm.health.ega.ui.document.detail.presentation.DocumentDetailPresentationMapper

import io.reactivex.Single
import io.reactivex.functions.BiFunction

class GetDocumentDetailPresentationUseCase(
    private val documentInteractor: EgaDocumentInteractor,
    private val medicalCaseInteractor: EgaMedicalCaseInteractor,
    private val documentDetailPresentationMapper: DocumentDetailPresentationMapper
) {

    fun execute(
        documentId: String,
        isMedicalCaseFeatureEnabled: Boolean = false
    ): Single<DocumentDetailPresentation> {
        // zip subscribes to both sources and fails as soon as either one fails, so a failed
        // medical case lookup also fails the whole result.
        return Single.zip(
            getDocument(documentId),
            getMedicalCases(documentId, isMedicalCaseFeatureEnabled),
            BiFunction { document, medicalCases -> createPresentation(document, medicalCases) }
        )
    }

    private fun createPresentation(
        document: Document,
        medicalCases: List<MedicalCase>
    ): DocumentDetailPresentation {
        return documentDetailPresentationMapper.toPresentation(
            document,
            medicalCases
        )
    }

    private fun getDocument(documentId: String): Single<Document> {
        // toSingle turns an empty Maybe into a NoSuchElementException error, so an id with no
        // stored document fails the result.
        return documentInteractor.get(documentId).toSingle()
    }

    private fun getMedicalCases(
        documentId: String,
        isFeatureEnabled: Boolean
    ): Single<List<MedicalCase>> {
        return if (isFeatureEnabled) {
            medicalCaseInteractor.listForId(
                documentId, ObjectType.DOCUMENT
            )
        } else {
            // With the feature off, the medical case interactor is never called and the mapper
            // receives an empty list.
            Single.just(listOf())
        }
    }

}
