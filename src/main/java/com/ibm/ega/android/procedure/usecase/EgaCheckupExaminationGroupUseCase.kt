package com.ibm.ega.android.procedure.usecase

import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter
import com.ibm.ega.android.procedure.models.item.GroupedCheckupExaminations
import io.reactivex.Single

/**
 * Use case to group checkup examinations by their activity definitions.
 */
interface EgaCheckupExaminationGroupUseCase {
    fun list(filter: ActivityDefinitionFilter): Single<GroupedCheckupExaminations>

    fun list(): Single<GroupedCheckupExaminations>
}
