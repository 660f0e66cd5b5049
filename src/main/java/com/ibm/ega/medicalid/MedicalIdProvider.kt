/*
 * Exposes the medical-id interactor from a MedicalIdComponent built once per provider from the
 * given configuration. Instances come only through Factory, because the constructor is private.
 */
package com.ibm.ega.medicalid

import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.medicalid.di.MedicalIdComponent

class MedicalIdProvider private constructor(configuration: Configuration) :
        DependencyProvider {

    data class Configuration(val communicationConfiguration: CommunicationProvider.Configuration)

    private val component: MedicalIdComponent = MedicalIdComponent.create(configuration)

    object Factory : DependencyProvider.Factory<Configuration, MedicalIdProvider>() {

        override fun create(configuration: Configuration): MedicalIdProvider =
                MedicalIdProvider(configuration)
    }

    fun provideMedicalIdInteractor(): EgaMedicalIdInteractor {
        // Asks the component's interactor holder for an instance on every call.
        return component.medicalIdInteractor.get()
    }
}
