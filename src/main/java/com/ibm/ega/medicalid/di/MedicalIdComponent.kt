/*
 * Dagger singleton component for the medical-id feature. The create function binds a Configuration
 * into the graph and builds the rest from MedicalIdModule. Callers then reach the converter and
 * interactor through Lazy handles, so neither object is built until get() is first called.
 */
package com.ibm.ega.medicalid.di

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.medicalid.EgaMedicalIdInteractor
import com.ibm.ega.medicalid.MedicalIdProvider.Configuration
import com.ibm.ega.medicalid.models.dto.MedicalIdDTO
import com.ibm.ega.medicalid.models.item.MedicalId
import dagger.BindsInstance
import dagger.Component
import dagger.Lazy
import javax.inject.Singleton

@Component(
    modules = [MedicalIdModule::class
    ]
)
@Singleton
interface MedicalIdComponent {
    val medicalIdConverter: Lazy<ModelConverter<MedicalIdDTO, MedicalId>>
    val medicalIdInteractor: Lazy<EgaMedicalIdInteractor>

    @Component.Builder
    interface MedicalIdComponentBuilder {
        fun build(): MedicalIdComponent

        @BindsInstance
        fun configuration(configuration: Configuration): MedicalIdComponentBuilder
    }

    companion object {
        /**
         * The configuration has to be set before build(), because the module's providers read it
         * to build the communication layer and the backend URL.
         */
        fun create(configuration: Configuration): MedicalIdComponent =
            DaggerMedicalIdComponent.builder()
                .configuration(configuration)
                .build()
    }
}
