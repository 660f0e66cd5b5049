/*
 * Gives out the procedure module's interactors and use cases, each taken from a single component
 * built from the given configuration. The constructor is private, so a provider is only made
 * through Factory.create. Every provide method calls get() on the matching member of the
 * component. Whether that returns a new or a shared instance is decided by the component, not
 * here.
 */
package com.ibm.ega.android.procedure

import com.ibm.ega.android.common.EgaFilteringList
import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter
import com.ibm.ega.android.procedure.di.ProcedureComponent
import com.ibm.ega.android.procedure.usecase.EgaCheckupExaminationGroupStatusUseCase
import com.ibm.ega.android.procedure.usecase.EgaCheckupExaminationGroupUseCase
import com.ibm.ega.android.procedure.usecase.EgaCheckupExaminationsByActivityDefinitionUseCase
import com.ibm.ega.android.procedure.usecase.appointment.EgaAddProcedureToAppointmentUseCase
import com.ibm.ega.android.procedure.usecase.appointment.EgaGetAppointmentsFromProceduresUseCase
import com.ibm.ega.android.procedure.usecase.appointment.EgaGetProcedureOfAppointmentUseCase
import com.ibm.ega.android.procedure.usecase.appointment.EgaUpdateAppointmentProcedureUseCase
import com.ibm.ega.android.procedure.usecase.encounter.EgaGetEncountersFromProceduresUseCase
import com.ibm.ega.android.procedure.usecase.encounter.EgaGetProcedureOfEncounterUseCase

/**
 * Provider for usecases for procedure module
 */
class ProcedureProvider private constructor(
    configuration: Configuration
) : DependencyProvider {

    /**
     * Built once per provider, in the constructor, from the configuration. Every provide method
     * below reads from this one component.
     */
    private val procedureComponent = ProcedureComponent.create(configuration)

    /**
     * The activity definition interactor is typed here only as an EgaFilteringList filtered by
     * ActivityDefinitionFilter.
     */
    fun provideActivityDefinitionInteractor(): EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition> = procedureComponent.activityDefinitionInteractor.get()
    fun provideCheckupExaminationGroupStatusUseCase(): EgaCheckupExaminationGroupStatusUseCase = procedureComponent.checkupExaminationGroupStatusUseCase.get()
    fun provideCheckupExaminationGroupUseCase(): EgaCheckupExaminationGroupUseCase = procedureComponent.checkupExaminationGroupUseCase.get()
    fun provideCheckupExaminationsByActivityDefinitionUseCase(): EgaCheckupExaminationsByActivityDefinitionUseCase = procedureComponent.checkupExaminationsByActivityDefinitionUseCase.get()
    fun provideConsentInteractor(): EgaProcedureConsentInteractor = procedureComponent.consentInteractor.get()
    /**
     * The method name carries a Get prefix that the component member it reads does not.
     */
    fun provideGetAddProcedureToAppointmentUseCase(): EgaAddProcedureToAppointmentUseCase = procedureComponent.addProcedureToAppointmentUseCase.get()
    fun provideGetAppointmentsFromProceduresUseCase(): EgaGetAppointmentsFromProceduresUseCase = procedureComponent.getAppointmentsFromProceduresUseCase.get()
    fun provideGetEncountersFromProceduresUseCase(): EgaGetEncountersFromProceduresUseCase = procedureComponent.getEncountersFromProceduresUseCase.get()
    fun provideGetProcedureOfAppointmentUseCase(): EgaGetProcedureOfAppointmentUseCase = procedureComponent.getProcedureOfAppointmentUseCase.get()
    fun provideGetProcedureOfEncounterUseCase(): EgaGetProcedureOfEncounterUseCase = procedureComponent.getProcedureOfEncounterUseCase.get()
    fun provideProcedureInteractor(): EgaProcedureInteractor = procedureComponent.procedureInteractor.get()
    fun provideUpdateAppointmentProcedureUseCase(): EgaUpdateAppointmentProcedureUseCase = procedureComponent.updateAppointmentProcedureUseCase.get()

    /**
     * Holds only the communication module's configuration. The whole object is passed to
     * ProcedureComponent.create.
     */
    data class Configuration(val communicationConfiguration: CommunicationProvider.Configuration)

    /**
     * Each create call builds a new ProcedureProvider, and with it a new ProcedureComponent, so
     * providers made by separate calls do not share a component.
     */
    object Factory : DependencyProvider.Factory<Configuration, ProcedureProvider>() {

        override fun create(configuration: Configuration) =
            ProcedureProvider(configuration)

    }

}
