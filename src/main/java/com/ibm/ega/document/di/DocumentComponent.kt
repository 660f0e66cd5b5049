/*
 * Dagger component that exposes the document feature's interactors, use cases and output
 * directory, built from a DocumentProvider.Configuration that is bound as an instance. The create
 * function is the entry point. The generated builder takes the configuration, and the providers in
 * DocumentModule read it to derive service URLs, the communication stack and the cache directory.
 * Every accessor returns a Dagger Lazy, so nothing in the graph is built until get() is first
 * called on it. Singleton-scoped bindings are then shared for the life of this component instance.
 */
package com.ibm.ega.document.di

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.document.DocumentProvider
import com.ibm.ega.document.EgaDocumentInteractor
import com.ibm.ega.document.EgaKvConnectWrapperInteractor
import com.ibm.ega.document.EgaMultiImagesUploadUseCase
import com.ibm.ega.document.models.document.DocumentSource
import com.ibm.ega.document.models.document.DocumentType
import com.ibm.ega.document.usecase.EgaDocumentDownloadUseCase
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import dagger.BindsInstance
import dagger.Component
import dagger.Lazy
import java.io.File
import javax.inject.Singleton

/**
 * Internal dependency injection component for document and KV Connect Wrapper functionality
 */
@Singleton
@Component(modules = [DocumentModule::class])
internal interface DocumentComponent {

    val kvConnectWrapperInteractor: Lazy<EgaKvConnectWrapperInteractor>
    val multiImagesUploadUseCase: Lazy<EgaMultiImagesUploadUseCase>
    val documentInteractor: Lazy<EgaDocumentInteractor>
    val documentTypeInteractor: Lazy<Listable<DocumentType, EgaError>>
    val documentSourceInteractor: Lazy<Listable<DocumentSource, EgaError>>
    val documentDownloadUseCase: Lazy<EgaDocumentDownloadUseCase>
    val featureToggleInteractor: Lazy<EgaFeatureToggleInteractor>
    val medicalCaseInteractor: Lazy<EgaMedicalCaseInteractor>
    /**
     * The directory binding is unscoped. Each new resolution recomputes it, while a single Lazy
     * instance keeps the result of its first get().
     */
    val documentOutputDirectory: Lazy<File>

    @Component.Builder
    interface DocumentComponentBuilder {
        // @BindsInstance puts the configuration into the graph for every provider that asks for
        // it. The generated build() throws if this was never called.
        @BindsInstance
        fun configuration(configuration: DocumentProvider.Configuration): DocumentComponentBuilder

        fun build(): DocumentComponent
    }

    companion object {
        /**
         * Creates [DocumentComponent]
         */
        fun create(configuration: DocumentProvider.Configuration): DocumentComponent {
            // DaggerDocumentComponent is the implementation Dagger generates from this interface.
            // Each create call builds a separate graph, so two components never share their
            // singletons.
            return DaggerDocumentComponent.builder()
                .configuration(configuration)
                .build()
        }
    }
}
