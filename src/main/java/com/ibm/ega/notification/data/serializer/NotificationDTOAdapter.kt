/*
 * Turns a notification JSON object into a NotificationDTO for Gson. It reads the plain fields
 * directly and hands the nested meta block and the type-specific payload back to the
 * deserialization context. The typeContained string decides which concrete contained class Gson
 * builds, so the payload's shape follows that string and not anything inside the payload.
 */
package com.ibm.ega.notification.data.serializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.notification.model.dto.ContainedCheckupStatusDTO
import com.ibm.ega.notification.model.dto.ContainedDTO
import com.ibm.ega.notification.model.dto.ContainedDataExchangeDTO
import com.ibm.ega.notification.model.dto.ContainedImmunizationStatusDTO
import com.ibm.ega.notification.model.dto.ContainedMedicationReminderDTO
import com.ibm.ega.notification.model.dto.NotificationDTO
import com.ibm.ega.notification.model.item.NotificationType
import java.lang.reflect.Type

class NotificationDTOAdapter : JsonDeserializer<NotificationDTO> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): NotificationDTO {
        // Gson passes nullable parameters through this interface, so failing early with
        // IllegalStateException keeps the later non-null calls valid.
        checkNotNull(json)
        checkNotNull(context)
        val element = json.asJsonObject

        // id, revision, read and typeContained are read without null checks, so a missing key
        // gives null from the lookup and the accessor call throws. Only reference is optional and
        // becomes null when absent.
        val identifier = element["id"].asString
        val version = element["revision"].asString
        val meta = context.deserialize<MetaDTO>(
            element["metaInformation"],
            object : TypeToken<MetaDTO>() {}.type
        )
        val read = element["read"].asBoolean
        val reference = element["reference"]?.asString
        val notificationType = element["typeContained"].asString
        // For example, a typeContained that maps to VACCINATION parses contained as
        // ContainedImmunizationStatusDTO. UNKNOWN and MEDICATION_REMINDER both leave contained
        // null. The when has no else branch, so each new NotificationType value needs a case here.
        val contained: ContainedDTO? = when (NotificationType.fromValue(notificationType)) {
            NotificationType.UNKNOWN -> null
            NotificationType.DATA_EXCHANGE -> context.deserialize<ContainedDTO>(
                element["contained"],
                ContainedDataExchangeDTO::class.java
            )
            NotificationType.MEDICATION_REMINDER -> null
            NotificationType.VACCINATION -> context.deserialize<ContainedDTO>(
                element["contained"],
                ContainedImmunizationStatusDTO::class.java
            )
            NotificationType.CHECKUP -> context.deserialize<ContainedDTO>(
                element["contained"],
                ContainedCheckupStatusDTO::class.java
            )
            NotificationType.MEDICATION_PRE_REMINDER -> context.deserialize<ContainedDTO>(
                element["contained"],
                ContainedMedicationReminderDTO::class.java
            )
        }

        // typeContained keeps the raw string, not the resolved enum, so the DTO carries exactly
        // what the server sent.
        return NotificationDTO(
            id = identifier,
            revision = version,
            metaInformation = meta,
            contained = contained,
            typeContained = notificationType,
            read = read,
            reference = reference
        )
    }
}
