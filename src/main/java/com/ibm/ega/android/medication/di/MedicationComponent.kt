/*
 * Declares the Dagger component that builds the medication module's object graph from a single
 * MedicationProvider.Configuration. It exposes the module's interactors, the converter and the URL
 * holder. create() builds it through the generated DaggerMedicationComponent. Every exposed
 * dependency is wrapped in dagger.Lazy, so nothing is constructed until a caller invokes get().
 */
package com.ibm.ega.android.medication.di

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.android.medication.MedicationProvider
import com.ibm.ega.android.medication.converter.MedicationAbdaConverter
import com.ibm.ega.android.medication.interactor.CompositionTrackingInteractor
import com.ibm.ega.android.medication.interactor.EgaAbdaMedicationInteractor
import com.ibm.ega.android.medication.interactor.interaction.EgaMedicationInteractionInteractor
import com.ibm.ega.android.medication.models.form.MedicationForm
import com.ibm.ega.android.medication.models.medication.item.Composition
import com.ibm.ega.android.medication.models.medication.item.CompositionWrapper
import com.ibm.ega.android.medication.models.medication.item.MedicationAdministration
import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor

import dagger.BindsInstance
import dagger.Component
import dagger.Lazy

import javax.inject.Singleton

/**
 * Singleton-scoped bindings live once per component instance, so two calls to create() yield two
 * separate graphs.
 */
@Component(modules = [MedicationModule::class])
@Singleton
interface MedicationComponent {

    @Component.Builder
    interface MedicationComponentBuilder {
        fun build(): MedicationComponent
        @BindsInstance fun configuration(configuration: MedicationProvider.Configuration): MedicationComponentBuilder
    }

    /**
     * Plain holder that pairs a URL string with a module path string and is exposed lazily through
     * medicationUrl.
     */
    class MedicationModuleUrlHolder(val url: String, val medicationForMedicationPlanModulePath: String)

    companion object {
        internal fun create(configuration: MedicationProvider.Configuration): MedicationComponent {
            return DaggerMedicationComponent.builder().configuration(configuration).build()
        }
    }


    /**
     * A dagger.Lazy caches its value after the first get(), so repeated calls on the same Lazy
     * return the same instance.
     */
    val medicationUrl: Lazy<MedicationModuleUrlHolder>
    val featureToggleInteractor: Lazy<EgaFeatureToggleInteractor>
    val medicalCaseInteractor: Lazy<EgaMedicalCaseInteractor>
    val medicationFormInteractor: Lazy<Listable<MedicationForm, EgaError>>
    val compositionInteractor: Lazy<Interactor<String, Composition, EgaError>>
    val compositionWrapperInteractor: Lazy<Interactor<String, CompositionWrapper, EgaError>>
    val compositionTrackingInteractor: Lazy<CompositionTrackingInteractor>
    val medicationInteractor: Lazy<Interactor<String, MedicationItem, EgaError>>
    val medicationAdministrationInteractor: Lazy<Interactor<String, MedicationAdministration, EgaError>>
    val medicationForMedicationPlanInteractor: Lazy<Interactor<String, MedicationForMedicationPlan, EgaError>>
    val medicationAbdaConverter: Lazy<MedicationAbdaConverter>
    val abdaMedicationInteractor: Lazy<EgaAbdaMedicationInteractor>
    val medicationInteractionInteractor: Lazy<EgaMedicationInteractionInteractor>
}
