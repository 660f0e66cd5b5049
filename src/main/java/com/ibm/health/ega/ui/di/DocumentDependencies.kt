/*
 * Wires the document feature: interactors and use cases from a DocumentProvider, a detail
 * presentation mapper driven by the feature config, and a temporary store for document entry data.
 * Every property is a getter, so each call builds a new configuration, repeats the provider lookup
 * and creates new use case objects. Cross-feature pieces are pulled from the global egaDeps, which
 * must be initialized first. These include the timeline interactors, the medical case interactor
 * and the encryption facade.
 */
package com.ibm.health.ega.ui.di

import android.app.Application

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.document.DocumentProvider
import com.ibm.ega.document.EgaDocumentInteractor
import com.ibm.ega.document.EgaKvConnectWrapperInteractor
import com.ibm.ega.document.EgaMultiImagesUploadUseCase
import com.ibm.ega.document.models.document.DocumentSource
import com.ibm.ega.document.models.document.DocumentType
import com.ibm.ega.document.usecase.EgaDocumentDownloadUseCase
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.document.detail.presentation.DocumentDetailPresentationMapper
import com.ibm.health.ega.ui.document.detail.usecase.DeleteDocumentUseCase
import com.ibm.health.ega.ui.document.detail.usecase.GetDocumentDetailPresentationUseCase
import com.ibm.health.ega.ui.document.detail.usecase.SaveAsDocumentDataEntityUseCase
import com.ibm.health.ega.ui.document.entryflow.DocumentDataEntity
import com.ibm.health.ega.ui.document.entryflow.DocumentDataEntityMapper
import com.ibm.health.ega.ui.document.usecase.CreateOrUpdateDocumentUseCase
import com.ibm.health.ega.ui.document.usecase.GetDocumentUseCase

internal class DocumentDependencies(
    private val application: Application
) {

    /**
     * Built from the communication config, the application and the OAuth client id and identity
     * provider tag, all read from egaDeps on every access.
     */
    private val configuration
        get() =
            DocumentProvider.Configuration(
                egaDeps.communication.communicationProviderConfig(),
                application,
                egaDeps.egaConfigProvider.config.egaOAuthClientConfig.oAuthClientId,
                egaDeps.egaConfigProvider.config.egaOAuthClientConfig.identityProviderTag
            )

    private val provider get() = DocumentProvider.Factory.get(configuration)

    /**
     * Used only inside createOrUpdateDocumentUseCase, which passes it along with the document
     * interactor.
     */
    private val multiImagesUploadUseCase: EgaMultiImagesUploadUseCase
        get() = provider.provideMultiImagesUploadUseCase()

    /**
     * Driven by the app container's feature config provider, reached through egaDeps.app.
     */
    private val detailPresentationMapper
        get() = DocumentDetailPresentationMapper(egaDeps.app.egaFeatureConfigProvider)

    /**
     * Combines the document interactor, the paginating timeline interactor from egaDeps.timeline,
     * the multi-image upload use case and the communication encryption facade.
     */
    fun createOrUpdateDocumentUseCase(): CreateOrUpdateDocumentUseCase =
        CreateOrUpdateDocumentUseCase(
            interactor(),
            egaDeps.timeline.paginatingTimelineInteractor(),
            multiImagesUploadUseCase,
            egaDeps.communication.encryptionFacade()
        )

    fun dataEntityMapper(): DocumentDataEntityMapper =
        DocumentDataEntityMapper()

    /**
     * Takes the document interactor from this container and the delete-item use case from
     * egaDeps.timeline.
     */
    fun deleteDocumentUseCase(): DeleteDocumentUseCase =
        DeleteDocumentUseCase(
            interactor(),
            egaDeps.timeline.deleteTimelineItemUseCase()
        )

    fun documentDownloadUseCase(): EgaDocumentDownloadUseCase = provider.provideDocumentDownloadUseCase()

    /**
     * Like getConditionDetailUseCase, the medical case interactor comes from egaDeps.medicalCase
     * rather than from this container's medicalCaseInteractor().
     */
    fun getDocumentDetailPresentationUseCase(): GetDocumentDetailPresentationUseCase =
        GetDocumentDetailPresentationUseCase(
            interactor(),
            egaDeps.medicalCase.interactor(),
            detailPresentationMapper
        )

    fun getDocumentUseCase(): GetDocumentUseCase = GetDocumentUseCase(interactor())

    fun interactor(): EgaDocumentInteractor = provider.provideDocumentInteractor()

    fun kvConnectWrapperInteractor(): EgaKvConnectWrapperInteractor = provider.provideKvConnectWrapperInteractor()

    fun medicalCaseInteractor(): EgaMedicalCaseInteractor = provider.provideMedicalCaseInteractor()

    /**
     * Writes through store() with a new DocumentDataEntityMapper; because store() draws on the
     * temporary master store, these entities do not go into the persistent one.
     */
    fun saveAsDocumentDataEntityUseCase(): SaveAsDocumentDataEntityUseCase =
        SaveAsDocumentDataEntityUseCase(store(), dataEntityMapper())

    fun sourceInteractor(): Listable<DocumentSource, EgaError> = provider.provideDocumentSourceInteractor()

    /**
     * Keyed by DocumentDataEntity's class within the temporary master store, using the shared
     * scheduler provider.
     */
    fun store(): EntityStore<DocumentDataEntity> =
        egaDeps.temporaryMasterStore.getEntityStore(
            DocumentDataEntity::class.java,
            egaDeps.schedulerProvider
        )

    /**
     * sourceInteractor and typeInteractor both return Listable views typed with EgaError, so
     * callers handle failures as EgaError values.
     */
    fun typeInteractor(): Listable<DocumentType, EgaError> = provider.provideDocumentTypeInteractor()
}
