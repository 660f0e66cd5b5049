/*
 * Builds the feature's dependency component once from a Configuration and hands out its use cases
 * through typed accessor methods. Callers can obtain an instance only through Factory.create,
 * because the constructor is private. The constructor creates the component. Each provide method
 * then reads one component entry, calls get() on it and casts the result to the matching Ega
 * use-case type.
 */
package com.ibm.ega.medicationplanxml

import android.content.Context

import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.medicationplanxml.di.MedicationPlanXMLComponent
import com.ibm.ega.medicationplanxml.usecase.EgaGenerateMedicationPlanBarcodeUseCase
import com.ibm.ega.medicationplanxml.usecase.EgaGetMedicationPlanForDisplayUseCase
import com.ibm.ega.medicationplanxml.usecase.EgaGetMedicationPlanUseCase
import com.ibm.ega.medicationplanxml.usecase.EgaMedicationPlanXMLUseCase
import com.ibm.ega.medicationplanxml.usecase.EgaMigrateToCompositionWrapperUseCase
import com.ibm.ega.medicationplanxml.usecase.EgaRemoveMedicationPlanUseCase
import com.ibm.ega.medicationplanxml.usecase.EgaUploadCompositionWrapperUseCase

/**
 * Provider class for the MedicationPlanXML feature.
 *
 * @property component Component instance used to retrieve the corresponding use cases from.
 */
class MedicationPlanXMLProvider private constructor(configuration: Configuration) : DependencyProvider {

    /**
     * Created eagerly in the constructor, so every provide method below reads from this single
     * component for the whole lifetime of the provider.
     */
    private val component: MedicationPlanXMLComponent =
        MedicationPlanXMLComponent.create(configuration)

    /**
     * Like every accessor here, this calls get() at call time, and the `as` cast throws
     * ClassCastException if the returned object is not of the declared Ega type.
     */
    fun provideEgaGenerateMedicationPlanBarcodeUseCase(): EgaGenerateMedicationPlanBarcodeUseCase =
        component.generateMedicationPlanBarcodeUseCase.get() as EgaGenerateMedicationPlanBarcodeUseCase

    fun provideEgaMigrateToCompositionWrapperUseCase(): EgaMigrateToCompositionWrapperUseCase =
        component.migrateToCompositionWrapperUseCase.get() as EgaMigrateToCompositionWrapperUseCase

    fun provideGetMedicationPlanForDisplayUseCase(): EgaGetMedicationPlanForDisplayUseCase =
        component.getMedicationPlanForDisplayUseCase.get() as EgaGetMedicationPlanForDisplayUseCase

    fun provideGetMedicationPlanUseCase(): EgaGetMedicationPlanUseCase =
        component.getMedicationPlanUseCase.get() as EgaGetMedicationPlanUseCase

    fun provideMedicationPlanXMLUseCase(): EgaMedicationPlanXMLUseCase =
        component.medicationPlanXMLUseCase.get() as EgaMedicationPlanXMLUseCase

    fun provideMigrateToCompositionWrapperUseCase(): EgaMigrateToCompositionWrapperUseCase =
        component.migrateToCompositionWrapperUseCase.get() as EgaMigrateToCompositionWrapperUseCase

    fun provideRemoveMedicationPlanUseCase(): EgaRemoveMedicationPlanUseCase =
        component.removeMedicationPlanUseCase.get() as EgaRemoveMedicationPlanUseCase

    fun provideUploadCompositionWrapperUseCase(): EgaUploadCompositionWrapperUseCase =
        component.uploadCompositionWrapperUseCase.get() as EgaUploadCompositionWrapperUseCase

    /**
     * Handed unchanged to MedicationPlanXMLComponent.create. As a data class, two configurations
     * with equal fields compare equal.
     */
    data class Configuration(
        val communicationConfiguration: CommunicationProvider.Configuration,
        val context: Context,
        val oAuthClientId: String,
        val identityProviderTag: String
    )

    /**
     * This is the only way to get an instance. Each create call builds a new provider and, through
     * its constructor, a new component.
     */
    object Factory : DependencyProvider.Factory<Configuration, MedicationPlanXMLProvider>() {
        override fun create(configuration: Configuration) = MedicationPlanXMLProvider(configuration)
    }
}
