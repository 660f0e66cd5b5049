/*
 * Wires the checkup and procedure features of the UI. Most public methods ask a ProcedureProvider
 * for an SDK interactor or use case. The others build UI-side use cases by combining those with
 * collaborators reached through egaDeps: encounter, appointment, timeline, notification, profile
 * and the temporary master store. The provider is requested again on every call from
 * ProcedureProvider.Factory.get, with a Configuration wrapping the shared communication config. So
 * nothing is cached in this class and no call order is required. Composite builders such as
 * deleteCheckupUseCase and getGroupedCheckupsUseCase assemble several collaborators in one call.
 */
package com.ibm.health.ega.ui.di

import com.ibm.ega.android.common.EgaFilteringList
import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter
import com.ibm.ega.android.procedure.EgaProcedureConsentInteractor
import com.ibm.ega.android.procedure.EgaProcedureInteractor
import com.ibm.ega.android.procedure.ProcedureProvider
import com.ibm.ega.android.procedure.usecase.EgaCheckupExaminationGroupStatusUseCase
import com.ibm.ega.android.procedure.usecase.EgaCheckupExaminationGroupUseCase
import com.ibm.ega.android.procedure.usecase.appointment.EgaAddProcedureToAppointmentUseCase
import com.ibm.ega.android.procedure.usecase.appointment.EgaGetAppointmentsFromProceduresUseCase
import com.ibm.ega.android.procedure.usecase.appointment.EgaGetProcedureOfAppointmentUseCase
import com.ibm.ega.android.procedure.usecase.appointment.EgaUpdateAppointmentProcedureUseCase
import com.ibm.ega.android.procedure.usecase.encounter.EgaGetEncountersFromProceduresUseCase
import com.ibm.ega.android.procedure.usecase.encounter.EgaGetProcedureOfEncounterUseCase
import com.ibm.health.ega.ui.checkup.CheckupEntity
import com.ibm.health.ega.ui.checkup.detail.presentation.CheckupCalendarPresentationMapper
import com.ibm.health.ega.ui.checkup.detail.presentation.CheckupDetailPresentationMapper
import com.ibm.health.ega.ui.checkup.detail.usecase.DeleteCheckupUseCase
import com.ibm.health.ega.ui.checkup.detail.usecase.GetEncounterProcedureUseCase
import com.ibm.health.ega.ui.checkup.group.presentation.CheckupGroupPresentationMapper
import com.ibm.health.ega.ui.checkup.group.usecase.GetGroupedCheckupsUseCase
import com.ibm.health.ega.ui.checkup.group.usecase.SaveAsCheckupEntityUseCase
import com.ibm.health.ega.ui.checkup.usecase.DeleteImportedCheckupUseCase
import com.ibm.health.ega.ui.checkup.usecase.DeleteManualCheckupUseCase
import com.ibm.health.ega.ui.common.persistence.EntityStore

/**
 * Holds no state. Every object constructed directly here is new on each call.
 */
internal class ProcedureDependencies {

    private fun createCheckupCalendarMapper() = CheckupCalendarPresentationMapper()

    private fun createCheckupDetailMapper() = CheckupDetailPresentationMapper()

    /**
     * Procedure features reuse the communication provider configuration from egaDeps, so they
     * share whatever settings that configuration carries.
     */
    private fun createProcedureProviderConfig(): ProcedureProvider.Configuration =
        ProcedureProvider.Configuration(egaDeps.communication.communicationProviderConfig())

    /**
     * Deleting an imported checkup takes the encounter interactor, the procedure interactor and
     * the checkup notification use case, each fetched from its own egaDeps section. The arguments
     * are positional and must follow the constructor's order.
     */
    private fun createDeleteImportedCheckupUseCase(): DeleteImportedCheckupUseCase {
        return DeleteImportedCheckupUseCase(
            egaDeps.encounter.interactor(),
            egaDeps.procedure.interactor(),
            egaDeps.notification.checkupNotificationUseCase()
        )
    }

    /**
     * Manual checkups are deleted with the appointment interactor, the timeline delete use case
     * and the procedure interactor. The positional arguments must stay in this order.
     */
    private fun createDeleteManualCheckupUseCase(): DeleteManualCheckupUseCase {
        val appointmentInteractor = egaDeps.appointment.interactor()
        val procedureInteractor = egaDeps.procedure.interactor()
        return DeleteManualCheckupUseCase(
            appointmentInteractor,
            egaDeps.timeline.deleteTimelineItemUseCase(),
            procedureInteractor
        )
    }

    private fun createGetAppointmentsFromProceduresUseCase(): EgaGetAppointmentsFromProceduresUseCase {
        return createProcedureProvider()
            .provideGetAppointmentsFromProceduresUseCase()
    }

    private fun createGetEncountersFromProceduresUseCase(): EgaGetEncountersFromProceduresUseCase {
        return createProcedureProvider().provideGetEncountersFromProceduresUseCase()
    }

    private fun createGetProcedureOfEncounterUseCase(): EgaGetProcedureOfEncounterUseCase {
        return createProcedureProvider().provideGetProcedureOfEncounterUseCase()
    }

    /**
     * Each call builds a new Configuration and passes it to ProcedureProvider.Factory.get. Whether
     * the same provider comes back is up to that factory, so callers should not rely on the
     * identity of returned objects.
     */
    private fun createProcedureProvider() = ProcedureProvider.Factory.get(createProcedureProviderConfig())

    fun activityDefinitionInteractor(): EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition> =
        createProcedureProvider().provideActivityDefinitionInteractor()

    fun checkupExaminationGroupStatusUseCase(): EgaCheckupExaminationGroupStatusUseCase =
        createProcedureProvider().provideCheckupExaminationGroupStatusUseCase()

    fun checkupExaminationGroupUseCase(): EgaCheckupExaminationGroupUseCase =
        createProcedureProvider().provideCheckupExaminationGroupUseCase()

    fun consentInteractor(): EgaProcedureConsentInteractor =
        createProcedureProvider().provideConsentInteractor()

    /**
     * Combines the imported-checkup and manual-checkup delete paths in one use case. Both are
     * constructed fresh on every call.
     */
    fun deleteCheckupUseCase(): DeleteCheckupUseCase = DeleteCheckupUseCase(
        createDeleteImportedCheckupUseCase(), createDeleteManualCheckupUseCase()
    )

    fun getAddProcedureToAppointmentUseCase(): EgaAddProcedureToAppointmentUseCase =
        createProcedureProvider().provideGetAddProcedureToAppointmentUseCase()

    /**
     * Receives both the appointment-based and the encounter-based procedure lookups, along with
     * the detail and calendar mappers. The arguments are positional, so their order must match the
     * constructor.
     */
    fun getEncounterProcedureUseCase(): GetEncounterProcedureUseCase = GetEncounterProcedureUseCase(
        getProcedureOfAppointmentUseCase(),
        createGetProcedureOfEncounterUseCase(),
        createCheckupDetailMapper(),
        createCheckupCalendarMapper()
    )

    /**
     * groupName goes both to the use case and to its CheckupGroupPresentationMapper, so both hold
     * the same value. groupCode reaches only the use case. Named arguments keep the nine
     * collaborators from being swapped when the constructor changes.
     */
    fun getGroupedCheckupsUseCase(groupName: String, groupCode: String): GetGroupedCheckupsUseCase =
        GetGroupedCheckupsUseCase(
            groupName = groupName,
            groupCode = groupCode,
            checkupExaminationStatusGroupUseCase = checkupExaminationGroupStatusUseCase(),
            userProfileInteractor = egaDeps.profile.userProfileInteractor(),
            presentationMapper = createCheckupGroupMapper(groupName),
            consentInteractor = consentInteractor(),
            getAppointmentsFromProceduresUseCase = createGetAppointmentsFromProceduresUseCase(),
            getEncountersFromProceduresUseCase = createGetEncountersFromProceduresUseCase(),
            checkupExaminationGroupUseCase = checkupExaminationGroupUseCase()
        )

    fun getProcedureOfAppointmentUseCase(): EgaGetProcedureOfAppointmentUseCase =
        createProcedureProvider().provideGetProcedureOfAppointmentUseCase()

    fun interactor(): EgaProcedureInteractor =
        createProcedureProvider().provideProcedureInteractor()

    /**
     * Takes its store from egaDeps.procedure.store() rather than calling store() on this instance,
     * so it uses whichever ProcedureDependencies egaDeps exposes.
     */
    fun saveAsCheckupEntityUseCase(): SaveAsCheckupEntityUseCase =
        SaveAsCheckupEntityUseCase(store = egaDeps.procedure.store())

    /**
     * Requests the CheckupEntity store from egaDeps.temporaryMasterStore by class, handing over
     * the shared scheduler provider.
     */
    fun store(): EntityStore<CheckupEntity> = egaDeps.temporaryMasterStore.getEntityStore(
        CheckupEntity::class.java,
        egaDeps.schedulerProvider
    )

    fun updateAppointmentProcedureUseCase(): EgaUpdateAppointmentProcedureUseCase =
        createProcedureProvider().provideUpdateAppointmentProcedureUseCase()

    /**
     * Kept separate so the group name reaches the mapper; getGroupedCheckupsUseCase is its only
     * caller.
     */
    private fun createCheckupGroupMapper(groupName: String) =
        CheckupGroupPresentationMapper(groupName)

}
