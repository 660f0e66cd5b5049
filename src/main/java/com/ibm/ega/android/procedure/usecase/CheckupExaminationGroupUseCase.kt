/*
 * Sorts checkup procedures into recommended and further examination groups. groupedExaminations
 * zips three sources: the activity definitions, the refreshed procedures narrowed to checkup ones,
 * and the error entries from the procedure list. groupedItems builds one group per recommended
 * definition, holding the procedures that reference its url. It then groups every other procedure
 * by its first referenced definition. Errors go into the result rather than failing it.
 */
package com.ibm.ega.android.procedure.usecase

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.EgaFilteringList
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.common.types.sequenceLeft
import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter
import com.ibm.ega.android.procedure.EgaProcedureInteractor
import com.ibm.ega.android.procedure.models.item.CheckupExaminationGroupItem
import com.ibm.ega.android.procedure.models.item.GroupedCheckupExaminations
import com.ibm.ega.android.procedure.models.item.GroupedCheckupExaminationsItem
import com.ibm.ega.android.procedure.models.item.Procedure
import arrow.core.Either
import io.reactivex.Single
import io.reactivex.functions.Function3
import javax.inject.Inject

class CheckupExaminationGroupUseCase @Inject constructor(
    private val procedureInteractor: EgaProcedureInteractor,
    private val activityDefinitionInteractor: EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition>
) : EgaCheckupExaminationGroupUseCase {

    private companion object {
        /**
         * Keeps a procedure only when its category has a coding with this system and the code
         * CHECKUP; a null category or a null coding list counts as no match.
         */
        private fun checkupProcedures(procedures: List<Procedure>): List<Procedure> =
            procedures.filter { it.category?.coding?.any { coding ->
                coding.system == "http://hl7.org/fhir/v2/0276" &&
                        coding.code == "CHECKUP"
            } ?: false
            }

        private fun <R : Any> List<Either<EgaError, R>>.leftErrors(): List<EgaError> = sequenceLeft()

        private fun <R : Any> List<Either<EgaError, R>>.sequenced(): List<R> = sequence()

        private fun groupedItems(
            useCase: CheckupExaminationGroupUseCase,
            definitions: List<ActivityDefinition>,
            procedures: List<Procedure>,
            errors: List<EgaError>
        ): GroupedCheckupExaminationsItem {

            // Only definitions that carry this extension with valueBoolean true count as
            // recommended; a null extension list, or a false or null value, leaves the definition
            // out. No other use is made of the non-recommended definitions from the source.
            val recommendedDefinitions =
                definitions.filter {
                    it.extension?.any { extension ->
                        extension.url == "http://fhir.ega.de/StructureDefinition/activitydefinition-recommendedcheckup-en" &&
                                extension.valueBoolean == true
                    } == true
                }

            // Every recommended definition yields a group, even one with no matching procedures.
            val recommendedExaminationGroup =
                useCase.examinationGroups(recommendedDefinitions, procedures)

            // These are the procedures already placed in a recommended group; the contains check
            // below compares them with equals. A procedure that matches several definitions
            // appears once in each of those groups.
            val recommendedExaminations =
                recommendedExaminationGroup
                    .flatMap { it.examinations }

            // all remaining procedures, grouped by their first definition
            val furtherExaminations =
                procedures
                    .filter { procedure -> !recommendedExaminations.contains(procedure) }
                    .groupBy { procedure -> procedure.definition.firstOrNull() }
                    .map { (definition, procedures) ->
                        CheckupExaminationGroupItem(
                            definition ?: ActivityDefinition.createEmpty(),
                            procedures
                        )
                    }
            return GroupedCheckupExaminationsItem(
                recommendedExaminationGroup,
                furtherExaminations,
                errors
            )
        }
    }

    /**
     * Only the values that sequenced() extracts from refresh() are used as procedures, while the
     * errors come from a separate list() call.
     */
    private fun groupedExaminations(activityDefinitionSource: Single<List<ActivityDefinition>>): Single<GroupedCheckupExaminations> =
        Single.zip(
            activityDefinitionSource,
            procedureInteractor.refresh()
                .map { it.sequenced() }
                .map { checkupProcedures(it) },
            procedureInteractor.list()
                .map { it.leftErrors() },
            Function3<List<ActivityDefinition>, List<Procedure>, List<EgaError>, GroupedCheckupExaminations> { definitions, procedures, errors ->
                groupedItems(this, definitions, procedures, errors)
            }
        )

    override fun list(filter: ActivityDefinitionFilter): Single<GroupedCheckupExaminations> =
        groupedExaminations(activityDefinitionInteractor.list(filter))

    override fun list(): Single<GroupedCheckupExaminations> =
        groupedExaminations(activityDefinitionInteractor.list())

    /**
     * A procedure belongs to a definition when any of its referenced definitions has the same
     * non-null url, so a definition without a url gets an empty examination list. Example: a
     * procedure that references definitions with urls V and U lands in the group whose definition
     * url is U.
     */
    private fun examinationGroups(
        definitions: List<ActivityDefinition>,
        procedures: List<Procedure>
    ): List<CheckupExaminationGroupItem> =
        definitions.map { definition ->
            CheckupExaminationGroupItem(
                activityDefinition = definition,
                examinations = procedures.filter { procedure ->
                    procedure.definition.any { reference ->
                        reference.url == definition.url &&
                                definition.url != null
                    }
                }
            )
        }
}
