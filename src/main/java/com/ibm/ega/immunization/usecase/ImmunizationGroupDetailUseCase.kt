/*
 * Builds the detail view for one immunization group, chosen by name. get waits for four sources
 * together: the group list, the immunization list, the activity definitions matching the caller's
 * filter and the unfiltered definitions. It hands them to findGroupDetail, which picks the named
 * group, keeps the immunizations whose vaccine codings the group accepts and attaches a
 * definition. The group's stiko flag is set from whether a filtered definition matched, not kept
 * from the stored group.
 */
package com.ibm.ega.immunization.usecase

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.EgaFilteringList
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter
import com.ibm.ega.immunization.EgaImmunizationInteractor
import com.ibm.ega.immunization.models.groupcode.item.GroupedImmunizations
import com.ibm.ega.immunization.models.groupcode.item.GroupedImmunizationsItem
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationGroup
import com.ibm.ega.immunization.models.immunization.Immunization
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class ImmunizationGroupDetailUseCase @Inject constructor(
    private val immunizationInteractor: EgaImmunizationInteractor,
    private val immunizationGroupInteractor: Listable<ImmunizationGroup, EgaError>,
    private val activityDefinitionInteractor: EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition>
) : EgaImmunizationGroupDetailUseCase {
    /**
     * Single.zip emits only after all four sources succeed; if any of them fails, or
     * findGroupDetail throws, the returned Single signals that error instead.
     */
    override fun get(
        groupName: String,
        filter: ActivityDefinitionFilter
    ): Single<GroupedImmunizations> =
        Single.zip(
            immunizationGroupInteractor.list(),
            immunizationInteractor.list(),
            activityDefinitionInteractor.list(filter),
            activityDefinitionInteractor.list()
        ) { groups, immunizations, eligibleDefinitions, allDefinitions ->
            findGroupDetail(groupName, groups, immunizations, eligibleDefinitions, allDefinitions)
        }

    private fun findGroupDetail(
        groupName: String,
        groups: List<Either<EgaError, ImmunizationGroup>>,
        immunizations: List<Either<EgaError, Immunization>>,
        eligibleDefinitions: List<ActivityDefinition>,
        allDefinitions: List<ActivityDefinition>
    ): GroupedImmunizationsItem {
        // The name must match exactly and is case-sensitive; the first matching group wins, and
        // null means no group has that name.
        val group =
            groups.sequence().map { it as ImmunizationGroup }
                .find { group -> group.groupName == groupName }
        // An immunization is kept when any of its vaccine codings belongs to the group, so one
        // immunization can appear in the details of several groups.
        val groupedImmunizations = immunizations.sequence().map { it as Immunization }.filter {
            group?.let { nonNullGroup ->
                it.vaccineCode.coding.any { coding ->
                    nonNullGroup.hasVaccineCoding(
                        coding
                    )
                }
            } ?: false
        }.toList()

        val activityDefinition: ActivityDefinition? =
            group?.findActivityDefinition(eligibleDefinitions)

        // fall back to the unfiltered definitions; the group only counts as STIKO when an eligible one matched
        val definition: ActivityDefinition? =
            activityDefinition ?: group?.findActivityDefinition(allDefinitions)

        // When no group matched, the zip function throws NoSuchElementException, which reaches
        // subscribers as the Single's error.
        return group?.let {
            GroupedImmunizationsItem(
                activityDefinition = definition,
                group = it.copy(stiko = activityDefinition != null),
                immunizations = groupedImmunizations
            )
        }
            ?: throw NoSuchElementException("No group found with name $groupName")
    }
}
