/*
 * Refreshes user profiles, picks an examination grouping by consent, keeps only the procedures of
 * the group matching both groupName and groupCode, orders them newest first and resolves them into
 * presentations. While the chain runs, private setters record consent and group metadata, so the
 * public properties are only meaningful after the Single from execute has emitted. The result
 * lists every appointment-based row before every encounter-based one, so the combined list is not
 * guaranteed to be in date order.
 */
package com.ibm.health.ega.ui.checkup.group.usecase

import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.communication.models.items.ActivityDefinitionStatus
import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.procedure.EgaProcedureConsentInteractor
import com.ibm.ega.android.procedure.models.item.AppointmentProcedure
import com.ibm.ega.android.procedure.models.item.CheckupExaminationGroup
import com.ibm.ega.android.procedure.models.item.CheckupExaminationStatusGroup
import com.ibm.ega.android.procedure.models.item.EncounterProcedure
import com.ibm.ega.android.procedure.models.item.GroupedCheckupExaminations
import com.ibm.ega.android.procedure.models.item.GroupedCheckupStatusExaminations
import com.ibm.ega.android.procedure.models.item.Procedure
import com.ibm.ega.android.procedure.usecase.EgaCheckupExaminationGroupStatusUseCase
import com.ibm.ega.android.procedure.usecase.EgaCheckupExaminationGroupUseCase
import com.ibm.ega.android.procedure.usecase.appointment.EgaGetAppointmentsFromProceduresUseCase
import com.ibm.ega.android.procedure.usecase.encounter.EgaGetEncountersFromProceduresUseCase
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.ega.android.profile.model.item.userprofile.UserProfile
import com.ibm.health.ega.ui.checkup.group.presentation.CheckupGroupPresentationMapper
import com.ibm.health.ega.ui.checkup.group.presentation.CheckupPresentation
import com.ibm.health.ega.ui.immunization.UserProfileHelper
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import org.threeten.bp.LocalDate

/**
 * UseCase for fetching checkups of a single checkup exam group
 * and mapping them to specific checkup presentations.
 *
 * Additionally this UseCase will make group metadata like group status
 * and due date (if any) available.
 */
class GetGroupedCheckupsUseCase(
    private val groupName: String,
    private val groupCode: String,
    private val checkupExaminationStatusGroupUseCase: EgaCheckupExaminationGroupStatusUseCase,
    private val userProfileInteractor: EgaUserProfileInteractor,
    private val presentationMapper: CheckupGroupPresentationMapper,
    private val consentInteractor: EgaProcedureConsentInteractor,
    private val getAppointmentsFromProceduresUseCase: EgaGetAppointmentsFromProceduresUseCase,
    private val getEncountersFromProceduresUseCase: EgaGetEncountersFromProceduresUseCase,
    private val checkupExaminationGroupUseCase: EgaCheckupExaminationGroupUseCase
) {

    /**
     * Set only when a status grouping holds a matching CheckupExaminationStatusGroup; nothing
     * clears it, so a later run without such a group keeps the old value.
     */
    var groupStatus: ActivityDefinitionStatus? = null
        private set

    var groupDefinition: ActivityDefinition? = null
        private set

    /**
     * Together with groupDefinition, written in the same step as groupStatus.
     */
    var dueDate: LocalDate? = null
        private set

    /**
     * Only ever set to true, on the granted path, and never reset.
     */
    var isConsentGranted: Boolean = false
        private set

    /**
     * Each step runs after the previous one emits, and an error at any step ends the returned
     * Single with that error.
     */
    fun execute(): Single<List<CheckupPresentation>> =
        userProfileInteractor.refresh()
            .map { userProfiles -> userProfiles.sequence() }
            .flatMap { userProfiles -> userProfiles.loadByConsent() }
            .map { groupResult -> groupResult.examinationsOfGroup() }
            .map { procedures -> procedures.sortByDateDescending() }
            .flatMap { procedures -> procedures.zipAppointmentsAndEncounters() }

    /**
     * GRANTED requests the status-aware grouping filtered by the first profile. Any other status
     * falls back to the plain grouping, which carries no status metadata.
     */
    private fun List<UserProfile>.loadByConsent(): Single<GroupedCheckupExaminations> =
        let { userProfiles ->
            consentInteractor.getConsent()
                .flatMap {
                    when (it) {
                        ConsentStatus.GRANTED -> {
                            // first() throws on an empty profile list and fails the Single. If no
                            // filter can be built, an empty status grouping lets the chain finish
                            // with an empty list.
                            UserProfileHelper.createActivityDefinitionFilter(userProfiles.first())
                                ?.run {
                                    // Set before the status request runs, so it stays true even if
                                    // that request fails.
                                    isConsentGranted = true
                                    checkupExaminationStatusGroupUseCase.list(this)
                                } ?: Single.just(
                                GroupedCheckupStatusExaminations(
                                    emptyList(),
                                    emptyList(),
                                    emptyList()
                                )
                            )
                        }
                        else -> {
                            checkupExaminationGroupUseCase.list()
                        }
                    }
                }
        }

    /**
     * compareValues ranks null lowest, and the swapped arguments make the order descending, so
     * undated procedures come last. Example: 2020, null, 2021 become 2021, 2020, null.
     */
    private fun List<Procedure>.sortByDateDescending() = sortedWith { o1, o2 ->
        compareValues(o2.date, o1.date)
    }

    /**
     * No matching group yields an empty list, which ends as an empty result.
     */
    private fun GroupedCheckupExaminations.examinationsOfGroup() =
        selectGroup()?.examinations ?: emptyList()

    /**
     * zip emits only when both lookups succeed; an error in either one fails the whole result.
     */
    private fun List<Procedure>.zipAppointmentsAndEncounters(): Single<List<CheckupPresentation>> =
        Single.zip(
            getAppointmentsFromProceduresUseCase.get(this),
            getEncountersFromProceduresUseCase.getEncounterFromProcedure(this),
            BiFunction<List<AppointmentProcedure>, List<EncounterProcedure>, List<CheckupPresentation>>
            { appointmentProcedures, encounterProcedures ->
                appointmentProcedures.map { appointmentProcedure ->
                    presentationMapper.toCheckupPresentation(appointmentProcedure)
                } + encounterProcedures.map { encounterProcedure ->
                    presentationMapper.toCheckupPresentation(encounterProcedure)
                }
            })

    private fun GroupedCheckupExaminations.selectGroup(): CheckupExaminationGroup? =
        when (this) {
            is GroupedCheckupStatusExaminations -> {
                // also returns the found group unchanged while copying its metadata into the
                // properties.
                findMatchingGroup(this, groupName, groupCode)?.also { group ->
                    if (group is CheckupExaminationStatusGroup) {
                        groupStatus = group.status
                        groupDefinition = group.activityDefinition
                        dueDate = group.dueDate
                    }
                }
            }
            else -> findMatchingGroup(this, groupName, groupCode)
        }

    private fun findMatchingGroup(
        examinations: GroupedCheckupExaminations,
        groupName: String,
        groupCode: String
    ): CheckupExaminationGroup? {
        // Recommended groups are searched before further ones, so the first match wins.
        return (examinations.recommendedExaminations + examinations.furtherExaminations).find {
            // A missing code or coding never equals the non-null groupCode, so such groups never
            // match.
            it.activityDefinition.title == groupName &&
                    it.activityDefinition.code?.coding?.firstOrNull()?.code == groupCode
        }
    }
}
