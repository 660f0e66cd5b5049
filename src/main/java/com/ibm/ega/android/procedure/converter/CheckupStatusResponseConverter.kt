/*
 * Reads the checkup service response into a domain CheckupStatus, and the opposite direction
 * always throws IllegalStateException. Code and status are required, while the due date may be
 * absent.
 */
package com.ibm.ega.android.procedure.converter

import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.items.ActivityDefinitionCode
import com.ibm.ega.android.communication.models.items.ActivityDefinitionStatus
import com.ibm.ega.android.communication.models.mapper.toLocalDate
import com.ibm.ega.android.procedure.models.dto.CheckupStatusResponseDTO
import com.ibm.ega.android.procedure.models.item.CheckupStatus
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CheckupStatusResponseConverter @Inject constructor(private val codeablePlainConverter: CodeableConceptPlainConverter) :
    ModelConverter<CheckupStatusResponseDTO, CheckupStatus> {

    override fun from(objOf: CheckupStatus): CheckupStatusResponseDTO =
        throw IllegalStateException("To convert the request of the checkup service use the CheckupStatusRequestConverter instead.")

    /**
     * A null code or status makes error() throw IllegalStateException, so a partial response never
     * yields a CheckupStatus. The code is wrapped in ActivityDefinitionCode after the plain
     * converter runs. The status string goes to ActivityDefinitionStatus.valueOf unchanged, and a
     * missing due date leaves dueDate null.
     */
    override fun to(objFrom: CheckupStatusResponseDTO): CheckupStatus = CheckupStatus(
        activityDefinitionCode = objFrom.activityDefinitionCode
            ?.let { ActivityDefinitionCode(codeablePlainConverter.to(it)) }
            ?: error("The code of the CheckupStatusResponseDTO has to be not null."),
        activityDefinitionStatus = objFrom.activityDefinitionStatus
            ?.let { ActivityDefinitionStatus.valueOf(it) }
            ?: error("The status of the CheckupStatusResponseDTO has to be not null."),
        dueDate = objFrom.dueDate?.toLocalDate()
    )
}
