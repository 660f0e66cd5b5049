/*
 * Attaches a status and due date to each checkup examination group that
 * CheckupExaminationGroupUseCase produces. Both list variants fetch the grouped examinations and
 * pass them to addStatus, which runs statusGroups for the recommended and the further groups in
 * parallel and zips the two results with the grouping errors. statusGroups turns each group's
 * past, dated examinations into CheckupExamination requests for the procedure interactor.
 * statusResult then matches the returned statuses back to their groups by a shared coding code.
 * Lookup errors returned as Either lefts travel with the results instead of failing the Single.
 */
package com.ibm.ega.android.procedure.usecase

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.model.Gender
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.common.types.sequenceLeft
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter
import com.ibm.ega.android.communication.models.items.ActivityDefinitionStatus
import com.ibm.ega.android.procedure.EgaProcedureInteractor
import com.ibm.ega.android.procedure.models.item.CheckupExamination
import com.ibm.ega.android.procedure.models.item.CheckupExaminationGroup
import com.ibm.ega.android.procedure.models.item.CheckupExaminationStatusGroup
import com.ibm.ega.android.procedure.models.item.CheckupStatus
import com.ibm.ega.android.procedure.models.item.GroupedCheckupExaminations
import com.ibm.ega.android.procedure.models.item.GroupedCheckupStatusExaminations
import arrow.core.Either
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime
import javax.inject.Inject

class CheckupExaminationGroupStatusUseCase @Inject constructor(
    val procedureInteractor: EgaProcedureInteractor,
    val checkupExaminationGroupUseCase: CheckupExaminationGroupUseCase
)
    : EgaCheckupExaminationGroupStatusUseCase {

    /**
     * Birthday and gender come from the filter, so the same filter selects the activity
     * definitions and drives the status lookup.
     */
    override fun list(filter: ActivityDefinitionFilter): Single<GroupedCheckupStatusExaminations> =
        addStatus(checkupExaminationGroupUseCase.list(filter), filter.birthday, filter.gender)

    /**
     * Uses the unfiltered group listing; birth date and gender are needed only for the status
     * lookup.
     */
    override fun list(birthDate: LocalDate, gender: Gender): Single<GroupedCheckupStatusExaminations> =
        addStatus(checkupExaminationGroupUseCase.list(), birthDate, gender)

    /**
     * Companion helpers take the use case as useCase because they cannot reach its members without
     * an instance.
     */
    private companion object {
        // Errors come out in this order: grouping errors first, then recommended lookup errors,
        // then further lookup errors.
        private fun combine(
            recommended: CheckupExaminationStatusResult,
            further: CheckupExaminationStatusResult,
            errors: List<EgaError>
        ): GroupedCheckupStatusExaminations =
            GroupedCheckupStatusExaminations(
                recommended.examinations,
                further.examinations,
                errors.plus(recommended.errors).plus(further.errors)
            )

        // Recommended and further groups are looked up independently; if either status Single
        // fails, the zipped Single fails as a whole.
        private fun groupStatus(
            useCase: CheckupExaminationGroupStatusUseCase,
            birthDate: LocalDate,
            gender: Gender,
            examinations: GroupedCheckupExaminations
        ): Single<GroupedCheckupStatusExaminations> =
            Single.zip(
                useCase.statusGroups(
                    examinations.recommendedExaminations,
                    birthDate,
                    gender
                ),
                useCase.statusGroups(
                    examinations.furtherExaminations,
                    birthDate,
                    gender
                ),
                Single.just(examinations.errors),
                Function3<CheckupExaminationStatusResult, CheckupExaminationStatusResult, List<EgaError>, GroupedCheckupStatusExaminations> { recommended, further, errors ->
                    combine(recommended, further, errors)
                }
            )

        // Builds one status group per input group, in input order, from the CheckupStatus values
        // that sequence() extracts; sequenceLeft() over the same responses supplies the error
        // list.
        private fun statusResult(
            groups: List<CheckupExaminationGroup>,
            statusResults: List<Either<EgaError, CheckupStatus>>
        ): CheckupExaminationStatusResult {
            val results = statusResults.sequence()
            // A group with a null code, or one that matches no status, gets a null status and a
            // null due date, unlike the UNKNOWN fallback in statusGroups. Example: a group with
            // codes A and B, and statuses with codes C and then B and D, gets the second status;
            // when several statuses match, the first in response order wins.
            return CheckupExaminationStatusResult(
                groups.map { group ->
                    // a status belongs to a group when any of their codings share a code
                    results.firstOrNull { status ->
                        status.activityDefinitionCode.coding.any { coding ->
                            group.activityDefinition.code?.coding?.any { groupCoding ->
                                groupCoding.code == coding.code
                            } == true
                        }
                    }.let { status ->
                        CheckupExaminationStatusGroup(
                            activityDefinition = group.activityDefinition,
                            examinations = group.examinations,
                            status = status?.activityDefinitionStatus,
                            dueDate = status?.dueDate
                        )
                    }
                },
                statusResults.sequenceLeft()
            )
        }

        // Pairs the unchanged groups with the interactor's status responses; toMaybe is needed
        // because this runs inside Maybe.flatMap in statusGroups, which expects a MaybeSource.
        private fun statusSource(
            groups: List<CheckupExaminationGroup>,
            useCase: CheckupExaminationGroupStatusUseCase,
            birthDate: LocalDate,
            gender: Gender,
            procedures: List<CheckupExamination>
        ) = Single.zip(
            Single.just(groups),
            useCase.procedureInteractor.status(
                procedures,
                birthDate,
                gender
            ),
            BiFunction<List<CheckupExaminationGroup>, List<Either<EgaError, CheckupStatus>>, CheckupExaminationStatusResult> { statusGroups, statusResults ->
                statusResult(statusGroups, statusResults)
            }
        ).toMaybe()

        // Empty means that no coded group had a dated past examination, so there is nothing to ask
        // the interactor for.
        private val List<CheckupExamination>.hasStatusGroups: Boolean
            get() = isNotEmpty()
    }

    /**
     * Flattens all groups into one request list: groups without an activity definition code are
     * skipped, and each remaining group adds its examinations dated before now, each tagged with
     * the group's code. Examinations without a date are dropped by the filter, so neither
     * exception below is reached through these filters. The takeIf guard is needed because reduce
     * throws on an empty list, which happens when there are no coded groups.
     */
    internal fun groupsToStatusExaminations(groups: List<CheckupExaminationGroup>): List<CheckupExamination> =
        groups.asSequence()
            .filter { it.activityDefinition.code != null }
            .map { group ->
                // only past examinations, oldest first
                group.examinations.asSequence()
                    .filter { it.date?.isBefore(ZonedDateTime.now()) ?: false }
                    .sortedBy { it.date }
                    .map {
                        CheckupExamination(
                            procedureDate = it.date
                                ?: throw IllegalStateException("'procedure.date' has to be not null."),
                            activityDefinitionCode = group.activityDefinition.code
                                ?: throw IllegalStateException("'activityDefinition.code' has to be not null.")
                        )
                    }.toList()
            }.toList()
            .takeIf { it.isNotEmpty() }
            ?.reduce { acc, list -> acc.toMutableList().apply { addAll(list) } }
            ?: emptyList<CheckupExamination>()


    /**
     * Empty groups short-circuit without calling the interactor. Otherwise the Single becomes a
     * Maybe that completes empty when there are no requests, and toSingle then supplies the
     * fallback result.
     */
    private fun statusGroups(
        groups: List<CheckupExaminationGroup>,
        birthDate: LocalDate,
        gender: Gender
    ): Single<CheckupExaminationStatusResult> =
        if (groups.isEmpty()) {
            Single.just(
                CheckupExaminationStatusResult(
                    emptyList(),
                    emptyList()
                )
            )
        } else {
            // The map parameter shadows the outer groups but holds the same list.
            Single.just(groups)
                .map { groups -> groupsToStatusExaminations(groups) }
                .filter { it.hasStatusGroups }
                .flatMap { procedures -> statusSource(groups, this, birthDate, gender, procedures) }
                // without examinations to ask for, every group gets an unknown status
                .toSingle(CheckupExaminationStatusResult(
                    groups.map {
                        CheckupExaminationStatusGroup(
                            activityDefinition = it.activityDefinition,
                            examinations = it.examinations,
                            status = ActivityDefinitionStatus.UNKNOWN,
                            dueDate = null
                        )
                    },
                    emptyList<EgaError>()
                ))
        }

    /**
     * Keeps the per-group status rows together with the lookup errors, so combine can merge the
     * errors from both lookups.
     */
    private data class CheckupExaminationStatusResult(
        val examinations: List<CheckupExaminationStatusGroup>,
        val errors: List<EgaError>
    )

    /**
     * A failure of the incoming Single passes straight through; statuses are looked up only once
     * the grouped examinations arrive.
     */
    private fun addStatus(
        single: Single<GroupedCheckupExaminations>,
        birthDate: LocalDate,
        gender: Gender
    ): Single<GroupedCheckupStatusExaminations> =
        single.flatMap { examinations -> groupStatus(this, birthDate, gender, examinations) }
}
