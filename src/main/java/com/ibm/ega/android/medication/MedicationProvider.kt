/*
 * Gives callers of the medication module its interactors, its converter and its module URL holder,
 * all drawn from one MedicationComponent built from the Configuration passed at construction. The
 * constructor is private, so an instance comes only through Factory.create, and the component
 * lives as long as the provider does. Each provide method reads one member of that component and
 * calls get() on it. Whether repeated calls share an instance therefore depends on how the
 * component binds that member, not on this class.
 */
package com.ibm.ega.android.medication

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.android.medication.converter.MedicationAbdaConverter
import com.ibm.ega.android.medication.di.MedicationComponent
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

class MedicationProvider private constructor(configuration: Configuration) :
    DependencyProvider {

    /**
     * Created once per provider, so every provide method on the same provider reads from this
     * single component. Building another provider calls MedicationComponent.create again with that
     * provider's configuration.
     */
    private val medicationComponent: MedicationComponent =
        MedicationComponent.create(configuration)

    /**
     * Each accessor below holds no state of its own: it forwards to the matching component member
     * through get() on every call.
     */
    fun provideAbdaMedicationInteractor(): EgaAbdaMedicationInteractor =
        medicationComponent.abdaMedicationInteractor.get()

    fun provideCompositionInteractor(): Interactor<String, Composition, EgaError> =
        medicationComponent.compositionInteractor.get()

    fun provideCompositionTrackingInteractor()
            : CompositionTrackingInteractor =
        medicationComponent.compositionTrackingInteractor
            .get()

    fun provideCompositionWrapperInteractor(): Interactor<String, CompositionWrapper, EgaError> =
        medicationComponent.compositionWrapperInteractor.get()

    fun provideFeatureToggleInteractor(): EgaFeatureToggleInteractor =
        medicationComponent.featureToggleInteractor.get()

    fun provideMedicalCaseInteractor(): EgaMedicalCaseInteractor =
        medicationComponent.medicalCaseInteractor.get()

    fun provideMedicationAbdaConverter(): MedicationAbdaConverter =
        medicationComponent.medicationAbdaConverter.get()

    fun provideMedicationAdministrationInteractor()
            : Interactor<String,
            MedicationAdministration,
            EgaError> =
        medicationComponent.medicationAdministrationInteractor
            .get()

    fun provideMedicationForMedicationPlanInteractor()
            : Interactor<String,
            MedicationForMedicationPlan,
            EgaError> =
        medicationComponent
            .medicationForMedicationPlanInteractor.get()

    fun provideMedicationFormInteractor(): Listable<MedicationForm, EgaError> =
        medicationComponent.medicationFormInteractor.get()

    fun provideMedicationInteractionInteractor(): EgaMedicationInteractionInteractor =
        medicationComponent
            .medicationInteractionInteractor.get()

    fun provideMedicationInteractor(): Interactor<String, MedicationItem, EgaError> =
        medicationComponent.medicationInteractor.get()

    /**
     * Returns the holder type declared inside MedicationComponent rather than a bare URL, so
     * callers read the module URL through that holder.
     */
    fun provideMedicationModuleUrl(): MedicationComponent.MedicationModuleUrlHolder =
        medicationComponent.medicationUrl.get()

    /**
     * Carries only the communication module's configuration, which is handed unchanged to
     * MedicationComponent.create. As a data class, two configurations with equal communication
     * settings compare equal.
     */
    data class Configuration(val communicationConfiguration: CommunicationProvider.Configuration)

    object Factory :
        DependencyProvider.Factory<Configuration, MedicationProvider>() {
        // The only path that constructs a MedicationProvider: each call of this override builds a
        // new provider, and with it a new component.
        override fun create(configuration: Configuration) =
            MedicationProvider(configuration)
    }
}
