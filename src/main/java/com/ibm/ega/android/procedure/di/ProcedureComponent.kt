/*
 * Declares the Dagger object graph for the procedure feature. A caller passes a
 * ProcedureProvider.Configuration to create(), which hands it to the builder so that
 * ProcedureModule's provider methods can read it. The caller gets back a component whose
 * properties expose interactors and use cases. Each property is wrapped in Dagger's Lazy, so
 * nothing behind it is built until get() is first called on it.
 */
package com.ibm.ega.android.procedure.di

import com.ibm.ega.android.common.EgaFilteringList
import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter
import com.ibm.ega.android.procedure.EgaProcedureConsentInteractor
import com.ibm.ega.android.procedure.EgaProcedureInteractor
import com.ibm.ega.android.procedure.ProcedureProvider
import com.ibm.ega.android.procedure.usecase.EgaCheckupExaminationGroupStatusUseCase
import com.ibm.ega.android.procedure.usecase.EgaCheckupExaminationGroupUseCase
import com.ibm.ega.android.procedure.usecase.EgaCheckupExaminationsByActivityDefinitionUseCase
import com.ibm.ega.android.procedure.usecase.appointment.EgaAddProcedureToAppointmentUseCase
import com.ibm.ega.android.procedure.usecase.appointment.EgaGetAppointmentsFromProceduresUseCase
import com.ibm.ega.android.procedure.usecase.appointment.EgaGetProcedureOfAppointmentUseCase
import com.ibm.ega.android.procedure.usecase.appointment.EgaUpdateAppointmentProcedureUseCase
import com.ibm.ega.android.procedure.usecase.encounter.EgaGetEncountersFromProceduresUseCase
import com.ibm.ega.android.procedure.usecase.encounter.EgaGetProcedureOfEncounterUseCase

import dagger.BindsInstance
import dagger.Component
import dagger.Lazy

import javax.inject.Singleton

/**
 * ProcedureModule and the modules it includes supply every binding. The singleton scope ties each
 * scoped provider's single instance to one component instance, so two calls to create() give two
 * separate graphs with separate caches and clients.
 */
@Component(
    modules = [
        ProcedureModule::class
    ]
)
@Singleton
interface ProcedureComponent {

    @Component.Builder
    interface ProcedureComponentBuilder {
        /**
         * Puts the configuration object itself into the graph. Dagger's build() refuses to run
         * until it has been set, because every provider that takes a Configuration has no other
         * source for it.
         */
        @BindsInstance
        fun configuration(configuration: ProcedureProvider.Configuration): ProcedureComponentBuilder

        fun build(): ProcedureComponent
    }

    companion object {
        /**
         * A convenience entry point, so callers need only the configuration and never touch the
         * Dagger builder directly.
         */
        fun create(configuration: ProcedureProvider.Configuration) = DaggerProcedureComponent.builder()
            .configuration(configuration)
            .build()
    }

    /**
     * Exposed through the generic filtering-list type, which the module binds to
     * ActivityDefinitionInteractor.
     */
    val activityDefinitionInteractor: Lazy<EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition>>

    val procedureInteractor: Lazy<EgaProcedureInteractor>

    val consentInteractor: Lazy<EgaProcedureConsentInteractor>

    val checkupExaminationsByActivityDefinitionUseCase: Lazy<EgaCheckupExaminationsByActivityDefinitionUseCase>

    val checkupExaminationGroupUseCase: Lazy<EgaCheckupExaminationGroupUseCase>

    val checkupExaminationGroupStatusUseCase: Lazy<EgaCheckupExaminationGroupStatusUseCase>

    val getAppointmentsFromProceduresUseCase: Lazy<EgaGetAppointmentsFromProceduresUseCase>

    val getEncountersFromProceduresUseCase: Lazy<EgaGetEncountersFromProceduresUseCase>

    val updateAppointmentProcedureUseCase: Lazy<EgaUpdateAppointmentProcedureUseCase>

    val getProcedureOfAppointmentUseCase: Lazy<EgaGetProcedureOfAppointmentUseCase>

    val getProcedureOfEncounterUseCase: Lazy<EgaGetProcedureOfEncounterUseCase>

    val addProcedureToAppointmentUseCase: Lazy<EgaAddProcedureToAppointmentUseCase>
}
