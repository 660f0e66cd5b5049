/*
 * Maps notification Contained items to their DTOs and back. Going out, enum names and due dates
 * become base64 strings through plainStringToBase64Value, and codeable concepts go through the
 * injected CodeableConceptConverter. Coming in, the decoded strings are parsed back into enums,
 * ZonedDateTime and Int. The from method has no branch for ContainedDataExchange, so such items
 * reach its UnsupportedOperationException, while the to method does read ContainedDataExchangeDTO.
 */
package com.ibm.ega.notification.data.converter

import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.items.ActivityDefinitionCode
import com.ibm.ega.android.communication.models.items.ActivityDefinitionStatus
import com.ibm.ega.android.communication.models.items.CodeableConceptItem
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.communication.models.items.ExportState
import com.ibm.ega.android.communication.models.items.ImmunizationStatus
import com.ibm.ega.android.communication.models.mapper.toLocalDateString
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.notification.model.dto.ContainedCheckupStatusDTO
import com.ibm.ega.notification.model.dto.ContainedDTO
import com.ibm.ega.notification.model.dto.ContainedDataExchangeDTO
import com.ibm.ega.notification.model.dto.ContainedImmunizationStatusDTO
import com.ibm.ega.notification.model.dto.ContainedMedicationReminderDTO
import com.ibm.ega.notification.model.item.contained.Contained
import com.ibm.ega.notification.model.item.contained.ContainedCheckupStatus
import com.ibm.ega.notification.model.item.contained.ContainedDataExchange
import com.ibm.ega.notification.model.item.contained.ContainedImmunizationStatus
import com.ibm.ega.notification.model.item.contained.ContainedMedicationReminder

class ContainedConverter(private val codeableConceptConverter: CodeableConceptConverter) :
    ModelConverter<ContainedDTO, Contained> {

    /**
     * Medication reminders are copied field by field without encoding, unlike the status types,
     * and any null field stays null.
     */
    override fun from(objOf: Contained): ContainedDTO = when (objOf) {

        is ContainedCheckupStatus -> ContainedCheckupStatusDTO(
            activityDefinitionStatus = objOf.activityDefinitionStatus?.name?.plainStringToBase64Value(),
            activityDefinitionCode = objOf.activityDefinitionCode?.let {
                // A null text is turned into an empty string before conversion, so the converter
                // always gets non-null text; coding is passed unchanged.
                codeableConceptConverter.from(
                    CodeableConceptItem(it.coding, it.text.orEmpty())
                )
            },
            dueDate = objOf.dueDate?.toLocalDateString()?.plainStringToBase64Value()
        )

        is ContainedImmunizationStatus -> ContainedImmunizationStatusDTO(
            immunizationStatus = objOf.immunizationStatus?.name?.plainStringToBase64Value(),
            vaccineCode = objOf.vaccineCode?.let {
                // The vaccine code is built the same way as the checkup activity code, so both
                // DTOs carry codeable concepts in one shape.
                codeableConceptConverter.from(
                    CodeableConceptItem(it.coding, it.text.orEmpty())
                )
            },
            dueDate = objOf.dueDate?.toLocalDateString()?.plainStringToBase64Value()
        )

        is ContainedMedicationReminder -> ContainedMedicationReminderDTO(objOf.daytime, objOf.minutesBeforeIntake)

        else -> throw UnsupportedOperationException("Unknown Contained object ${objOf.javaClass.name}")

    }

    /**
     * For data exchange, documents and dataPool are required: if either is missing or decodes to
     * null, the mapping throws NetworkError.MappingException. Dates and exportState may be absent.
     * If documents decodes to text that is not a number, toInt throws NumberFormatException; "3"
     * gives 3.
     */
    override fun to(objFrom: ContainedDTO): Contained = when (objFrom) {
        is ContainedDataExchangeDTO -> ContainedDataExchange(
            objFrom.startDate?.decoded?.toZonedDateTime(),
            objFrom.endDate?.decoded?.toZonedDateTime(),
            documents = objFrom.documents?.decoded?.toInt()
                ?: throw NetworkError.MappingException("ContainedDataExchangeDTO.documents is null"),
            dataPool = objFrom.dataPool?.decoded?.let { DataPool.from(it) }
                ?: throw NetworkError.MappingException("ContainedDataExchangeDTO.dataPool is null"),
            exportState = objFrom.exportState?.decoded?.let { ExportState.from(it) }
        )

        is ContainedCheckupStatusDTO -> ContainedCheckupStatus(
            activityDefinitionStatus = objFrom.activityDefinitionStatus?.decoded?.let {
                // valueOf needs the exact constant name, which is what from writes through name.
                // Any other decoded text throws IllegalArgumentException.
                ActivityDefinitionStatus.valueOf(it)
            },
            activityDefinitionCode = objFrom.activityDefinitionCode?.let { ActivityDefinitionCode(codeableConceptConverter.to(it)) },
            dueDate = objFrom.dueDate?.decoded?.toZonedDateTime()
        )

        is ContainedImmunizationStatusDTO -> ContainedImmunizationStatus(
            immunizationStatus = objFrom.immunizationStatus?.decoded?.let {
                // The same exact-name rule applies here: decoded text that does not name an
                // ImmunizationStatus constant throws IllegalArgumentException.
                ImmunizationStatus.valueOf(it)
            },
            vaccineCode = objFrom.vaccineCode?.let { ActivityDefinitionCode(codeableConceptConverter.to(it)) },
            dueDate = objFrom.dueDate?.decoded?.toZonedDateTime()
        )
        is ContainedMedicationReminderDTO -> ContainedMedicationReminder(objFrom.daytime, objFrom.minutesBeforeIntake)
        else -> throw IllegalArgumentException("Unknown Contained object ${objFrom.javaClass.name}")
    }
}
