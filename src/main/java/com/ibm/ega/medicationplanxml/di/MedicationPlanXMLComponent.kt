/*
 * Dagger component that builds the medication-plan use cases from MedicationPlanXMLModule, using a
 * Configuration that is bound when the component is built. Each use case is exposed as a
 * dagger.Lazy, so nothing in its dependency chain is constructed until get() is first called on
 * that Lazy. Callers get a component through create, which passes the configuration to the
 * generated builder and then calls build.
 */
package com.ibm.ega.medicationplanxml.di

import com.ibm.ega.medicationplanxml.MedicationPlanXMLProvider
import com.ibm.ega.medicationplanxml.usecase.EgaGenerateMedicationPlanBarcodeUseCase
import com.ibm.ega.medicationplanxml.usecase.EgaGetMedicationPlanForDisplayUseCase
import com.ibm.ega.medicationplanxml.usecase.EgaGetMedicationPlanUseCase
import com.ibm.ega.medicationplanxml.usecase.EgaMedicationPlanXMLUseCase
import com.ibm.ega.medicationplanxml.usecase.EgaMigrateToCompositionWrapperUseCase
import com.ibm.ega.medicationplanxml.usecase.EgaRemoveMedicationPlanUseCase
import com.ibm.ega.medicationplanxml.usecase.EgaUploadCompositionWrapperUseCase

import dagger.BindsInstance
import dagger.Component
import dagger.Lazy

import javax.inject.Singleton

@Component(modules = [MedicationPlanXMLModule::class])
@Singleton
interface MedicationPlanXMLComponent {
    val generateMedicationPlanBarcodeUseCase: Lazy<EgaGenerateMedicationPlanBarcodeUseCase>
    val getMedicationPlanForDisplayUseCase: Lazy<EgaGetMedicationPlanForDisplayUseCase>
    val getMedicationPlanUseCase: Lazy<EgaGetMedicationPlanUseCase>
    val medicationPlanXMLUseCase: Lazy<EgaMedicationPlanXMLUseCase>
    val migrateToCompositionWrapperUseCase: Lazy<EgaMigrateToCompositionWrapperUseCase>
    val removeMedicationPlanUseCase: Lazy<EgaRemoveMedicationPlanUseCase>
    val uploadCompositionWrapperUseCase: Lazy<EgaUploadCompositionWrapperUseCase>

    @Component.Builder
    interface MedicationPlanXMLComponentBuilder {
        // @BindsInstance makes the passed Configuration injectable into every provider method that
        // takes one, and build() requires it to have been set first.
        @BindsInstance
        fun configuration(configuration: MedicationPlanXMLProvider.Configuration): MedicationPlanXMLComponentBuilder

        fun build(): MedicationPlanXMLComponent
    }

    companion object {
        // factory function to build the component for the given configuration.
        fun create(
            configuration: MedicationPlanXMLProvider.Configuration
        ): MedicationPlanXMLComponent =
            DaggerMedicationPlanXMLComponent
                .builder()
                .configuration(configuration)
                .build()
    }
}
