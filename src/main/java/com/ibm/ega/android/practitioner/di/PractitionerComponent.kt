/*
 * Builds the practitioner Dagger graph from PractitionerModule around one caller-supplied
 * PractitionerProvider.Configuration. It exposes the three use cases and the interactor lazily,
 * and create binds the configuration before building.
 */
package com.ibm.ega.android.practitioner.di

import com.ibm.ega.android.practitioner.EgaPractitionerInteractor
import com.ibm.ega.android.practitioner.PractitionerProvider
import com.ibm.ega.android.practitioner.usecase.EgaGeneratePractitionersUseCase
import com.ibm.ega.android.practitioner.usecase.EgaGetPractitionerDetailsUseCase
import com.ibm.ega.android.practitioner.usecase.EgaGetPractitionersWithOrganizationsUseCase
import dagger.BindsInstance
import dagger.Component
import dagger.Lazy
import javax.inject.Singleton

@Component(modules = [PractitionerModule::class])
@Singleton
interface PractitionerComponent {

    /**
     * Each property yields a Dagger Lazy, which builds its object on the first get() and returns
     * that same object afterwards, so holding the component constructs nothing.
     */
    val generatePractitionersUseCase: Lazy<EgaGeneratePractitionersUseCase>
    val getPractitionersWithOrganizationsUseCase: Lazy<EgaGetPractitionersWithOrganizationsUseCase>
    val practitionerDetailsUseCase: Lazy<EgaGetPractitionerDetailsUseCase>
    val practitionerInteractor: Lazy<EgaPractitionerInteractor>

    @Component.Builder
    interface PractitionerComponentBuilder {
        fun build(): PractitionerComponent

        @BindsInstance
        fun configuration(configuration: PractitionerProvider.Configuration): PractitionerComponentBuilder
    }

    companion object {
        /**
         * The generated builder refuses to build without a configuration instance, so create
         * always sets it first.
         */
        fun create(configuration: PractitionerProvider.Configuration): PractitionerComponent = DaggerPractitionerComponent.builder()
            .configuration(configuration)
            .build()
    }
}
