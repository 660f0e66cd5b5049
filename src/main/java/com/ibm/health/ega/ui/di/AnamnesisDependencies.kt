/*
 * Wires the anamnesis feature, and each function builds a new object on every call rather than
 * caching one. Remote access goes through an AnamnesisProvider taken from its factory with a
 * configuration derived from the shared communication settings. Questionnaires and responses are
 * kept in entity stores taken from the shared temporary master store by entity class. Use cases
 * are assembled from that interactor and those stores.
 */
package com.ibm.health.ega.ui.di

import android.app.Application
import com.ibm.ega.android.anamnesis.AnamnesisProvider
import com.ibm.ega.android.anamnesis.EgaAnamnesisInteractor
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.anamnesis.detail.presentation.AnamnesisDetailPresentationMapper
import com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.presentation.AnamnesisSelectionListPresentationMapper
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.GetAnamnesisQuestionsPresentationUseCase
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.GetAndSaveQuestionnaireUseCase
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.GetAndSaveResponseUseCase
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.UploadAnamnesisUseCase
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.response.UpdateAnamnesisUseCase
import com.ibm.health.ega.ui.anamnesis.pdf.AnamnesisPdfDrawer
import com.ibm.health.ega.ui.anamnesis.pdf.presentation.AnamnesisPdfPresentationMapper
import com.ibm.health.ega.ui.anamnesis.pdf.useCase.GetAnamnesisPdfPresentation
import com.ibm.health.ega.ui.anamnesis.store.QuestionnaireEntity
import com.ibm.health.ega.ui.anamnesis.store.ResponseEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore

class AnamnesisDependencies(private val application: Application) {

    /**
     * Rebuilt on each call, so a change in the communication configuration is picked up the next
     * time a provider is requested.
     */
    private fun providerConfiguration(): AnamnesisProvider.Configuration {
        return AnamnesisProvider.Configuration(
            communicationConfiguration = getEgaDeps().communication.communicationProviderConfig(),
        )
    }

    private fun provider(): AnamnesisProvider = AnamnesisProvider.Factory.get(providerConfiguration())

    fun detailPresentationMapper(): AnamnesisDetailPresentationMapper = AnamnesisDetailPresentationMapper()

    fun selectionListPresentationMapper(): AnamnesisSelectionListPresentationMapper = AnamnesisSelectionListPresentationMapper()

    fun interactor(): EgaAnamnesisInteractor {
        return provider().provideAnamnesisInteractor()
    }

    fun questionnaireStore(): EntityStore<QuestionnaireEntity> {
        // Picks the store by entity class and hands it the shared scheduler provider, and
        // responseStore below works the same way.
        return getEgaDeps().temporaryMasterStore.getEntityStore(
            QuestionnaireEntity::class.java,
            getEgaDeps().schedulerProvider
        )
    }

    fun responseStore(): EntityStore<ResponseEntity> {
        return getEgaDeps().temporaryMasterStore.getEntityStore(
            ResponseEntity::class.java,
            getEgaDeps().schedulerProvider
        )
    }

    /**
     * Uses only the response store and does not touch the remote interactor.
     */
    fun updateAnamnesisUseCase(): UpdateAnamnesisUseCase {
        return UpdateAnamnesisUseCase(
            responseStore = responseStore()
        )
    }

    /**
     * Resolves its interactor and store through getEgaDeps().anamnesis instead of this instance,
     * so it follows whatever object that property holds. The same applies to the two get-and-save
     * use cases below.
     */
    fun uploadAnamnesisUseCase(): UploadAnamnesisUseCase {
        return UploadAnamnesisUseCase(
            anamnesisInteractor = getEgaDeps().anamnesis.interactor(),
            responseStore = getEgaDeps().anamnesis.responseStore()
        )
    }

    fun getAndSaveQuestionnaireUseCase(): GetAndSaveQuestionnaireUseCase {
        return GetAndSaveQuestionnaireUseCase(
            anamnesisInteractor = getEgaDeps().anamnesis.interactor(),
            questionnaireStore = getEgaDeps().anamnesis.questionnaireStore()
        )
    }

    fun getAndSaveResponseUseCase(): GetAndSaveResponseUseCase {
        return GetAndSaveResponseUseCase(
            anamnesisInteractor = getEgaDeps().anamnesis.interactor(),
            responseStore = getEgaDeps().anamnesis.responseStore()
        )
    }

    /**
     * Receives the yes and no labels as string resource ids, not resolved text, along with both
     * local stores.
     */
    fun getAnamnesisQuestionsPresentationUseCase(): GetAnamnesisQuestionsPresentationUseCase {
        return GetAnamnesisQuestionsPresentationUseCase(
            yesOption = R.string.ega_yes,
            noOption = R.string.ega_no,
            questionnaireStore = questionnaireStore(),
            responseResponseStore = responseStore(),
        )
    }

    private fun pdfPresentationMapper() = AnamnesisPdfPresentationMapper()

    /**
     * Combines the application context with the shared PDF drawer from getEgaDeps().
     */
    fun pdfDrawer() = AnamnesisPdfDrawer(application, getEgaDeps().pdfDrawer())

    /**
     * Reads anamnesis data through a fresh interactor and maps it for the PDF with a new mapper.
     */
    fun getAnamnesisPdfPresentation() = GetAnamnesisPdfPresentation(
        interactor = interactor(),
        mapper = pdfPresentationMapper(),
    )
}
