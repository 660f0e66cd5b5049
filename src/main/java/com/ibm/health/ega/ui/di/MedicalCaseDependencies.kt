package com.ibm.health.ega.ui.di

import com.ibm.ega.medicalcase.MedicalCaseProvider
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.medicalcase.MedicalCaseEntity
import com.ibm.health.ega.ui.medicalcase.usecase.MedicalCaseUseCase

/**
 * This class provides dependencies of the eGA SDK which are required for the medical case feature implementation.
 */
class MedicalCaseDependencies {

    /**
     * Provides the medical case interactor.
     */
    fun interactor() = medicalCaseProvider().provideMedicalCaseInteractor()

    /**
     * Unlike the medical id store, nothing is cached here. Each call asks temporaryMasterStore for
     * the MedicalCaseEntity store using the shared scheduler provider.
     */
    fun store(): EntityStore<MedicalCaseEntity> {
        return egaDeps.temporaryMasterStore.getEntityStore(MedicalCaseEntity::class.java, egaDeps.schedulerProvider)
    }

    /**
     * Provides the medical case use case.
     */
    fun useCase() = MedicalCaseUseCase(
        interactor = interactor()
    )

    /***************************************
     *  PRIVATE
     ***************************************/

    private fun providerConfiguration() =
        MedicalCaseProvider.Configuration(
            egaDeps.communication.communicationProviderConfig()
        )

    /**
     * The provider is requested on every interactor() call, and useCase() wraps a fresh
     * interactor() each time.
     */
    private fun medicalCaseProvider() = MedicalCaseProvider.Factory.get(providerConfiguration())
}
