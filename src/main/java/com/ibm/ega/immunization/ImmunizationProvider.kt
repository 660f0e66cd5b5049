package com.ibm.ega.immunization

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.EgaFilteringList
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter
import com.ibm.ega.immunization.di.ImmunizationComponent
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationGroup
import com.ibm.ega.immunization.models.reasoncode.ReasonCodePlain
import com.ibm.ega.immunization.models.vaccine.VaccineCodePlain
import com.ibm.ega.immunization.usecase.EgaImmunizationGroupDetailUseCase
import com.ibm.ega.immunization.usecase.EgaImmunizationGroupUseCase
import com.ibm.ega.immunization.usecase.EgaImmunizationStatusGroupUseCase

/**
 * Entry point to Immunization SDK. All other implementations will be hidden beyond public interface.
 *
 * You need to provide the @see[Configuration] holder, which have all the data set up in order to work with
 * the backend.
 *
 * Pass the configuration object to @see[Factory], which creates the single provider instance and you can access all the
 * interactors and use cases.
 *
 */
class ImmunizationProvider private constructor(configuration: Configuration) :
    DependencyProvider {

    /**
     * Wraps the communication configuration the component is created from, including its
     * environment.
     */
    data class Configuration(val communicationConfiguration: CommunicationProvider.Configuration)

    /**
     * The constructor is private, so create here is the only way to build a provider. Callers
     * obtain it through Factory.
     */
    object Factory :
        DependencyProvider.Factory<Configuration, ImmunizationProvider>() {
        override fun create(configuration: Configuration): ImmunizationProvider {
            return ImmunizationProvider(configuration)
        }
    }

    /**
     * Built once per provider instance from the configuration. Every provide function below reads
     * from this component.
     */
    private val component: ImmunizationComponent =
        ImmunizationComponent.create(configuration)

    /**
     * Each provide function returns what the component's get() yields. Whether that is a new or a
     * shared instance depends on the component's bindings.
     */
    fun provideActivityDefinitionInteractor():  EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition> =
        component.activityDefinitionInteractor.get()


     fun provideConsentInteractor(): EgaImmunizationConsentInteractor =
         component.consentInteractor.get()


    fun provideImmunizationGroupDetailUseCase():
            EgaImmunizationGroupDetailUseCase =
        component.immunizationGroupDetailUseCase.get()


    fun provideImmunizationGroupInteractor(): Listable<ImmunizationGroup, EgaError> =
        component.immunizationGroupInteractor.get()

    fun provideImmunizationGroupUseCase(): EgaImmunizationGroupUseCase =
        component.immunizationGroupUseCase.get()


    fun provideImmunizationInteractor(): EgaImmunizationInteractor =
        component.immunizationInteractor.get()


    fun provideImmunizationStatusGroupUseCase():
            EgaImmunizationStatusGroupUseCase =
        component.immunizationStatusGroupUseCase.get()


    fun provideReasonCodeInteractor(): Listable<ReasonCodePlain, EgaError> =
        component.reasonCodeInteractor.get()


    fun provideVaccineCodeInteractor(): Listable<VaccineCodePlain, EgaError> =
        component.vaccineCodeInteractor.get()
}
