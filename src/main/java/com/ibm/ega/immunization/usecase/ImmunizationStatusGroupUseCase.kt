/*
 * Takes the recommended and further lists from the grouping use case and sends each list's past
 * administrations to the immunization interactor's status call. Each returned status is matched to
 * a group by vaccine coding. The two lists are requested independently and joined by Single.zip,
 * so a failure of either status request, or of the grouping itself, fails the whole result.
 */
package com.ibm.ega.immunization.usecase

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.model.Gender
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.common.types.sequenceLeft
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter
import com.ibm.ega.android.communication.models.items.ImmunizationStatus
import com.ibm.ega.immunization.EgaImmunizationInteractor
import com.ibm.ega.immunization.models.groupcode.item.GroupedImmunizationStatus
import com.ibm.ega.immunization.models.groupcode.item.GroupedImmunizations
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationGroupingResult
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationStatusGroup
import com.ibm.ega.immunization.models.groupcode.item.VaccinationAdministration
import io.reactivex.Single
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import javax.inject.Inject

/**
 * Adds the immunization service's status (and due date) to each group of the grouping use case.
 */
class ImmunizationStatusGroupUseCase @Inject constructor(
    private val immunizationInteractor: EgaImmunizationInteractor,
    private val immunizationGroupUseCase: EgaImmunizationGroupUseCase
) : EgaImmunizationStatusGroupUseCase {

    /**
     * The filter's birthday and gender both choose the recommendations and feed the status
     * request.
     */
    override fun list(filter: ActivityDefinitionFilter): Single<GroupedImmunizationStatus> =
        addStatus(immunizationGroupUseCase.list(filter), filter.birthday, filter.gender)

    /**
     * Unfiltered grouping; birth date and gender are used only for the status request.
     */
    override fun list(birthDate: LocalDate, gender: Gender): Single<GroupedImmunizationStatus> =
        addStatus(immunizationGroupUseCase.list(), birthDate, gender)

    // Errors keep this order: those from grouping first, then recommended, then further.
    private fun addStatus(
        grouping: Single<ImmunizationGroupingResult>,
        birthDate: LocalDate,
        gender: Gender
    ): Single<GroupedImmunizationStatus> = grouping.flatMap { result ->
        Single.zip(
            statusGroups(result.recommended, birthDate, gender),
            statusGroups(result.further, birthDate, gender)
        ) { recommended, further ->
            GroupedImmunizationStatus(
                recommended.first,
                further.first,
                result.errors.plus(recommended.second).plus(further.second)
            )
        }
    }

    /**
     * Asks the service once for all groups of the list, with the past administrations of their
     * immunizations. Each group takes the first status whose vaccine coding belongs to the group;
     * a group without one is UNKNOWN, without due date.
     */
    private fun statusGroups(
        groups: List<GroupedImmunizations>,
        birthDate: LocalDate,
        gender: Gender
    ): Single<Pair<List<ImmunizationStatusGroup>, List<EgaError>>> {
        // An empty list skips the service call and adds no groups and no errors.
        if (groups.isEmpty()) return Single.just(Pair(emptyList(), emptyList()))
        val today = LocalDate.now()
        // distinct() sends an immunization shared by several groups only once. Undated ones and
        // ones dated after today (read once from the system clock) are dropped; a dose dated
        // tomorrow is left out, one dated today is kept.
        val administrations = groups.flatMap { it.immunizations }.distinct().mapNotNull { immunization ->
            immunization.date?.takeIf { !it.isAfter(today) }?.let {
                // The date becomes the start of that day in the device's default time zone.
                VaccinationAdministration(it.atStartOfDay(ZoneId.systemDefault()), immunization.vaccineCode)
            }
        }
        return immunizationInteractor.status(administrations, birthDate, gender).map { results ->
            val statuses = results.sequence()
            // Groups keep their input order. If several statuses match a group, only the first in
            // service order counts.
            groups.map { grouped ->
                val status = statuses.firstOrNull { status ->
                    status.vaccineCode.coding.any { grouped.group.hasVaccineCoding(it) }
                }
                // Only status and dueDate are new here; the other fields come unchanged from the
                // grouped input.
                ImmunizationStatusGroup(
                    group = grouped.group,
                    immunizations = grouped.immunizations,
                    activityDefinition = grouped.activityDefinition,
                    status = status?.immunizationStatus ?: ImmunizationStatus.UNKNOWN,
                    dueDate = status?.dueDate
                )
            } to results.sequenceLeft()
        }
    }
}
