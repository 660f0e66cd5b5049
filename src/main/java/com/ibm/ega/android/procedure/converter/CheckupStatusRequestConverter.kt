/*
 * Builds the checkup status request DTO from a domain request, converting each examination through
 * CheckupExaminationConverter and keeping list order; the reverse direction always throws
 * IllegalStateException.
 */
package com.ibm.ega.android.procedure.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.procedure.models.dto.CheckupStatusRequestDTO
import com.ibm.ega.android.procedure.models.item.CheckupStatusRequest
import javax.inject.Inject
import javax.inject.Singleton
import org.threeten.bp.format.DateTimeFormatter

@Singleton
class CheckupStatusRequestConverter @Inject constructor(private val examinationConverter: CheckupExaminationConverter) :
    ModelConverter<CheckupStatusRequestDTO, CheckupStatusRequest> {

    /**
     * The birth date is formatted as an ISO local date, so 7 March 2019 becomes "2019-03-07", and
     * the gender is sent as its name.
     */
    override fun from(objOf: CheckupStatusRequest) = CheckupStatusRequestDTO(
        checkupExaminations = objOf.examinations.map { examinationConverter.from(it) },
        birthDate = objOf.birthDate.format(DateTimeFormatter.ISO_LOCAL_DATE),
        gender = objOf.gender.name
    )

    override fun to(objFrom: CheckupStatusRequestDTO): CheckupStatusRequest =
        throw IllegalStateException("To convert the response of the checkup service use the CheckupStatusResponseConverter instead.")

}
