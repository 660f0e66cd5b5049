package com.ibm.ega.android.procedure.usecase

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.procedure.models.item.Procedure
import io.reactivex.Single

/**
 * Use case to list the checkup examinations of one activity definition.
 */
interface EgaCheckupExaminationsByActivityDefinitionUseCase {
    fun list(activityDefinition: ActivityDefinition): Single<List<Either<EgaError, Procedure>>>
}
