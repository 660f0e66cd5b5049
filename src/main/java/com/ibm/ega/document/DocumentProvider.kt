/*
 * Builds the document library's dependency graph from a configuration and hands out its
 * interactors, use cases and output directory. The constructor is private, so instances are made
 * through the Factory object. Each instance creates one DocumentComponent when it is built. Every
 * provide method reads a provider from that component through get(), so whether a call returns a
 * fresh or a shared object depends on the component's scoping.
 */
package com.ibm.ega.document

import android.content.Context

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.document.di.DocumentComponent
import com.ibm.ega.document.models.document.DocumentSource
import com.ibm.ega.document.models.document.DocumentType
import com.ibm.ega.document.usecase.EgaDocumentDownloadUseCase
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor

import java.io.File

/**
 * Entry point for using document library, provides use cases, interactors
 */
class DocumentProvider private constructor(configuration: Configuration) : DependencyProvider {

    /**
     * This is the only way to construct a provider from outside, because the constructor is
     * private.
     */
    object Factory : DependencyProvider.Factory<Configuration, DocumentProvider>() {
        override fun create(configuration: Configuration) = DocumentProvider(configuration)
    }

    data class Configuration(
        val communicationConfiguration: CommunicationProvider.Configuration,
        val context: Context,
        val oAuthClientId: String,
        val identityProviderTag: String
    ) {
        /**
         * Equality and hash use only the communication configuration, so configurations that
         * differ only in context, client id or provider tag compare equal. For example, the same
         * communication settings with two different oAuthClientId values are equal.
         */
        override fun equals(other: Any?) = other is Configuration && communicationConfiguration == other.communicationConfiguration
        override fun hashCode() = communicationConfiguration.hashCode()
    }

    /**
     * Created once per provider, before any provide call can run; all provide methods share this
     * component.
     */
    private val documentComponent: DocumentComponent = DocumentComponent.create(configuration)

    fun provideDocumentInteractor(): EgaDocumentInteractor = documentComponent.documentInteractor.get()

    fun provideDocumentSourceInteractor(): Listable<DocumentSource, EgaError> = documentComponent.documentSourceInteractor.get()

    fun provideDocumentTypeInteractor(): Listable<DocumentType, EgaError> = documentComponent.documentTypeInteractor.get()

    fun provideDocumentOutputDirectory(): File = documentComponent.documentOutputDirectory.get()

    fun provideMultiImagesUploadUseCase(): EgaMultiImagesUploadUseCase = documentComponent.multiImagesUploadUseCase.get()

    fun provideDocumentDownloadUseCase(): EgaDocumentDownloadUseCase = documentComponent.documentDownloadUseCase.get()

    fun provideMedicalCaseInteractor(): EgaMedicalCaseInteractor = documentComponent.medicalCaseInteractor.get()

    fun provideKvConnectWrapperInteractor(): EgaKvConnectWrapperInteractor = documentComponent.kvConnectWrapperInteractor.get()

    fun provideFeatureToggleInteractor(): EgaFeatureToggleInteractor = documentComponent.featureToggleInteractor.get()

}
