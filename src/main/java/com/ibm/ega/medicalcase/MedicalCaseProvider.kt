/*
 * Builds a MedicalCaseComponent from a Configuration that wraps the communication settings, and
 * hands out the medical-case interactor from it; instances can only be made through Factory
 * because the constructor is private.
 */
package com.ibm.ega.medicalcase

import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.medicalcase.di.MedicalCaseComponent

class MedicalCaseProvider private constructor(configuration: Configuration) : DependencyProvider {

    data class Configuration(
        val communicationConfiguration: CommunicationProvider.Configuration
    )

    object Factory : DependencyProvider.Factory<Configuration, MedicalCaseProvider>() {
        override fun create(configuration: Configuration): MedicalCaseProvider {
            return MedicalCaseProvider(configuration)
        }
    }

    /**
     * Created once, during construction, so every provideMedicalCaseInteractor call reads from the
     * same component.
     */
    private val medicalCaseComponent: MedicalCaseComponent =
        MedicalCaseComponent.create(configuration)

    fun provideMedicalCaseInteractor(): EgaMedicalCaseInteractor = medicalCaseComponent.medicalCaseInteractor.get()
}
