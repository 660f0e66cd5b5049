/*
 * Builds the medical id interactor and the use cases that load a medical id with its documents or
 * render it to PDF. Every function except the store creates new objects on each call. The two PDF
 * use cases each get their own MedicalIdPdfProcessor, built from the egaDeps PDF helpers and a
 * drawer that holds the application.
 */
package com.ibm.health.ega.ui.di

import android.app.Application

import com.ibm.ega.medicalid.MedicalIdProvider
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.medicalId.MedicalIdEntity
import com.ibm.health.ega.ui.medicalId.MedicalIdWithDocumentsUseCase
import com.ibm.health.ega.ui.medicalId.share.DocumentsWithContentUseCase
import com.ibm.health.ega.ui.medicalId.share.MedicalIdAndDocsAsPdfUseCase
import com.ibm.health.ega.ui.medicalId.share.MedicalIdAsPdfUseCase
import com.ibm.health.ega.ui.medicalId.share.MedicalIdPdfDrawer
import com.ibm.health.ega.ui.medicalId.share.MedicalIdPdfProcessor

/**
 * This class contains the dependency injection for the medical id feature.
 */
class MedicalIdDependencies(private val application: Application) {
    /**
     * The store is created on the first read of store and then reused for the life of this
     * instance; Kotlin's lazy synchronizes that first creation by default.
     */
    private val storeLazy = lazy {
        egaDeps.temporaryMasterStore.getEntityStore(MedicalIdEntity::class.java, egaDeps.schedulerProvider)
    }

    val store: EntityStore<MedicalIdEntity> by storeLazy

    /**
     * Provides the medical id interactor.
     */
    fun interactor() = medicalIdProvider().provideMedicalIdInteractor()

    /**
     * Provides the medical id & documents pdf use case
     */
    fun medicalIdAndDocsAsPdfUseCase() = MedicalIdAndDocsAsPdfUseCase(
        medicalIdInteractor = interactor(),
        documentsWithContentUseCase = documentsWithContentUseCase(),
        medicalIdPdfProcessor = medicalIdPdfProcessor()
    )

    /**
     * Provides the medical id pdf use case
     */
    fun medicalIdAsPdfUseCase() = MedicalIdAsPdfUseCase(
        medicalIdInteractor = interactor(),
        medicalIdPdfProcessor = medicalIdPdfProcessor()
    )

    /**
     * Provides a use case to load a user's medical id together with its documents.
     */
    fun medicalIdWithDocumentsUseCase() = MedicalIdWithDocumentsUseCase(
        egaDocumentInteractor = egaDeps.document.interactor(),
        egaMedicalIdInteractor = interactor()
    )

    /***************************************
     *  PRIVATE
     ***************************************/

    private fun medicalIdProvider() = MedicalIdProvider.Factory.get(providerConfiguration())

    private fun providerConfiguration() =
        MedicalIdProvider.Configuration(
            egaDeps.communication.communicationProviderConfig()
        )

    /**
     * This is the only use of the Application passed to this class; it goes to the drawer together
     * with the egaDeps PDF drawer.
     */
    private fun medicalIdPdfDrawer() = MedicalIdPdfDrawer(application, egaDeps.pdfDrawer())

    /**
     * Each call makes a new processor that combines the processing, drawing and saving steps.
     */
    private fun medicalIdPdfProcessor() = MedicalIdPdfProcessor(
        pdfProcessor = egaDeps.pdfProcessor(),
        medicalIdPdfDrawer = medicalIdPdfDrawer(),
        pdfSaver = egaDeps.pdfSaver()
    )

    /**
     * Used only by medicalIdAndDocsAsPdfUseCase, where it pairs the document lookup with the
     * content download.
     */
    private fun documentsWithContentUseCase() = DocumentsWithContentUseCase(
        documentInteractor = egaDeps.document.interactor(),
        documentDownloadUseCase = egaDeps.document.documentDownloadUseCase()
    )
}
