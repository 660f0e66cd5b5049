/*
 * Narrows the interactor's procedures to those whose definition points to the given activity
 * definition by URL, and keeps every error entry.
 */
package com.ibm.ega.android.procedure.usecase

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.types.getOrNull
import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.procedure.EgaProcedureInteractor
import com.ibm.ega.android.procedure.models.item.Procedure
import io.reactivex.Single
import javax.inject.Inject

class CheckupExaminationsByActivityDefinitionUseCase @Inject constructor(
    private val procedureInteractor: EgaProcedureInteractor
) : EgaCheckupExaminationsByActivityDefinitionUseCase {
    override fun list(activityDefinition: ActivityDefinition): Single<List<Either<EgaError, Procedure>>> {
        // && binds tighter than ||, so an entry stays if it is a Left, or a Right with a
        // definition of the same non-null url; when activityDefinition.url is null, only Lefts
        // remain.
        fun List<Either<EgaError, Procedure>>.filterMatchingDefinition(activityDefinition: ActivityDefinition) =
            filter { it.isRight() && it.getOrNull()?.definition?.any { it.url == activityDefinition.url && activityDefinition.url != null } == true || it.isLeft() }

        return procedureInteractor.list().map { it.filterMatchingDefinition(activityDefinition) }
    }

}
