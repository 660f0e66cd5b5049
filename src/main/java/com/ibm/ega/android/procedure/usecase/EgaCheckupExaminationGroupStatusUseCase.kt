package com.ibm.ega.android.procedure.usecase

import com.ibm.ega.android.common.model.Gender
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter
import com.ibm.ega.android.procedure.models.item.GroupedCheckupStatusExaminations
import io.reactivex.Single
import org.threeten.bp.LocalDate

/**
 * Use case to group checkup examinations and status information.
 */
interface EgaCheckupExaminationGroupStatusUseCase {
    /**
     * Returns list of checkup examinations with status information based on birth date and gender.
     */
    fun list(birthDate: LocalDate, gender: Gender): Single<GroupedCheckupStatusExaminations>

    /**
     * Returns list of checkup examinations with status information based on filter.
     */
    fun list(filter: ActivityDefinitionFilter): Single<GroupedCheckupStatusExaminations>
}
