/*
 * Sorts the user's immunizations into vaccination groups and splits the groups into recommended
 * and further lists. list() refreshes groups and immunizations and loads all activity definitions.
 * groupImmunizations then gives each group its matching immunizations and a definition, and splits
 * the groups by their stored stiko flag. list(filter) reuses that result, merges both lists and
 * splits them again: a group is recommended only when one of its CVX codes matches the target
 * disease of a filtered definition, and markStiko sets every group's flag to agree with its side.
 */
package com.ibm.ega.immunization.usecase

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.EgaFilteringList
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.common.types.sequenceLeft
import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter
import com.ibm.ega.android.communication.models.items.Extension
import com.ibm.ega.immunization.EgaImmunizationInteractor
import com.ibm.ega.immunization.models.groupcode.item.GroupedImmunizations
import com.ibm.ega.immunization.models.groupcode.item.GroupedImmunizationsItem
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationGroup
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationGroupCode
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationGroupingResult
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationGroupingResultItem
import com.ibm.ega.immunization.models.immunization.Immunization
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class ImmunizationGroupUseCase @Inject constructor(
    private val immunizationInteractor: EgaImmunizationInteractor,
    private val immunizationGroupInteractor: Listable<ImmunizationGroup, EgaError>,
    private val activityDefinitionInteractor: EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition>
) : EgaImmunizationGroupUseCase {

    /**
     * Errors in the inputs don't stop grouping: the successful values are grouped, and the
     * sequenceLeft results of both lists are passed on as errors, those from groups first.
     */
    private fun groupImmunizations(
        groups: List<Either<EgaError, ImmunizationGroup>>,
        immunizations: List<Either<EgaError, Immunization>>,
        activityDefinitions: List<ActivityDefinition>
    ): ImmunizationGroupingResultItem {
        val groupedImmunizations = groups.sequence().map { it as ImmunizationGroup }.map { group ->
            GroupedImmunizationsItem(
                activityDefinition = group.findActivityDefinition(activityDefinitions),
                group = group,
                immunizations = immunizations.sequence().map { it as Immunization }.filter {
                    // A group with no matching immunization still appears, with an empty list.
                    it.vaccineCode.coding.any { coding -> group.hasVaccineCoding(coding) }
                }.toMutableList()
            )
        }.toMutableList()
        val errors = groups.sequenceLeft().toMutableList()
        errors.addAll(immunizations.sequenceLeft())
        return ImmunizationGroupingResultItem(
            recommended = groupedImmunizations.filter { group -> group.group.stiko },
            further = groupedImmunizations.filter { group -> !group.group.stiko },
            errors = errors
        )
    }

    /**
     * Filters the given groups for entries that have a group code matching the target disease
     * of at least one of the given [ActivityDefinition]s.
     *
     * @param using The provided list containing a set of ActivityDefinitions representing the
     * recommendations for vaccinations.
     * @return A List of GroupedImmunizations representing all groups that have at least one
     * matching vaccination group code.
     */
    internal fun List<GroupedImmunizations>.filter(
        using: List<ActivityDefinition>
    ): List<GroupedImmunizations> = filter(predicate = {
        it.group.findImmunizationGroupCode(
            using
        ) != null
    })

    /**
     * Returns the first group code that has a CVX coding whose system and code both equal the
     * target-disease valueCoding of some definition. For example, a coding with code A1 matches a
     * definition whose target-disease extension carries the CVX system and code A1. A null
     * definition code never matches.
     */
    internal fun ImmunizationGroup.findImmunizationGroupCode(
        using: List<ActivityDefinition>
    ): ImmunizationGroupCode? = codes.find { code ->
        code.coding.any { coding ->
            coding.system == "http://hl7.org/fhir/sid/cvx" &&
                    using.any {
                        // Definitions without extensions, and target-disease extensions without a
                        // valueCoding, count as no match.
                        it.extension != null &&
                                it.extension?.any { definitionExtension ->
                                    definitionExtension.url == Extension.Urls.EGA_TARGET_DISEASE.value &&
                                            definitionExtension.valueCoding?.let { definitionCoding ->
                                                definitionCoding.system == coding.system &&
                                                        definitionCoding.code == coding.code &&
                                                        definitionCoding.code != null
                                            }
                                                ?: false
                                } ?: false
                    }
        }
    }

    /**
     * Groups and immunizations are refreshed here, while definitions are only listed; each group
     * keeps the stiko flag it came with from the group interactor.
     */
    override fun list(): Single<ImmunizationGroupingResult> = Single.zip(
        immunizationGroupInteractor.refresh(),
        immunizationInteractor.refresh(),
        activityDefinitionInteractor.list(),
        { groupsEither, immunizationsEither, activityDefinitionsEither ->
            groupImmunizations(groupsEither, immunizationsEither, activityDefinitionsEither)
        }
    )

    override fun list(filter: ActivityDefinitionFilter): Single<ImmunizationGroupingResult> =
        Single.zip(
            list(),
            activityDefinitionInteractor.list(filter)
        ) { result, activityDefinitions ->
            val mutableRecommendedGroups = result.recommended.toMutableList()
            // The merged order is the former recommended groups, then the former further ones, and
            // both output lists keep that order.
            mutableRecommendedGroups.addAll(result.further)

            // A List argument selects the extension filter declared above. The named predicate
            // argument, used inside that extension and below, calls the standard-library filter
            // instead.
            val recommendedGroupsFiltered =
                mutableRecommendedGroups.filter(activityDefinitions)

            val recommendedGroupsMarked =
                recommendedGroupsFiltered.markStiko(stiko = true)

            // contains compares by equality against the unmarked items, which is why this runs
            // before any markStiko copy is made.
            val more =
                mutableRecommendedGroups.filter(predicate = { !recommendedGroupsFiltered.contains(it) })

            val moreMarked = more.markStiko(stiko = false)

            ImmunizationGroupingResultItem(
                recommended = recommendedGroupsMarked,
                further = moreMarked,
                errors = result.errors
            )
        }

    /**
     * Rebuilds each entry as a GroupedImmunizationsItem with a copied group carrying the given
     * flag, and reuses the same definition and immunization list.
     */
    private fun List<GroupedImmunizations>.markStiko(stiko: Boolean): List<GroupedImmunizations> = map {
        GroupedImmunizationsItem(
            activityDefinition = it.activityDefinition,
            group = it.group.copy(stiko = stiko),
            immunizations = it.immunizations
        )
    }
}
