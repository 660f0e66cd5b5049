/*
 * Holds a checkup's activity status, activity code and due date, and converts them to and from a
 * flat JSON string. toJson writes only the non-null fields. fromJson reads each key with opt, so a
 * missing key gives a null field rather than an error. Failures while reading values are rethrown
 * as ContainedSerializationException, carrying the input string and the cause's message.
 */
package com.ibm.ega.notification.model.item.contained

import com.ibm.ega.android.communication.models.items.ActivityDefinitionCode
import com.ibm.ega.android.communication.models.items.ActivityDefinitionStatus
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import org.json.JSONObject
import org.threeten.bp.ZonedDateTime

class ContainedCheckupStatus(
        val activityDefinitionStatus: ActivityDefinitionStatus?,
        val activityDefinitionCode: ActivityDefinitionCode?,
        val dueDate: ZonedDateTime?
) : Contained {

    companion object {
        fun fromJson(jsonString: String): ContainedCheckupStatus {

            // Parsing happens before the try, so a string that is not valid JSON escapes without
            // being wrapped.
            val jsonObject = JSONObject(jsonString)
            try {
                // The status is stored by enum name, so an unknown name makes valueOf throw and
                // ends in the wrapped exception.
                val activityDefinitionStatus =
                        (jsonObject.opt("com.ibm.ega.notification.dx.activity_definition_status_key") as? String)
                                ?.let { ActivityDefinitionStatus.valueOf(it) }
                val activityDefinitionCode =
                        jsonObject.opt("com.ibm.ega.dx.notification.activity_definition_code_key") as? ActivityDefinitionCode
                // The due date is kept as the string toDtoValue writes and is turned back into a
                // date by toZonedDateTime.
                val dueDate =
                        (jsonObject.opt("com.ibm.ega.notification.dx.due_date_key") as? String)?.toZonedDateTime()

                return ContainedCheckupStatus(
                        activityDefinitionStatus,
                        activityDefinitionCode,
                        dueDate)
            } catch (e: Exception) {
                throw ContainedSerializationException("Failed to create a contained item from\n$jsonString \n${e.message}")
            }

        }
    }

    override fun toJson(): String {
        val jsonObject = JSONObject()
        activityDefinitionStatus?.let {
            jsonObject.put("com.ibm.ega.notification.dx.activity_definition_status_key", it.name)
        }
        activityDefinitionCode?.let {
            jsonObject.put("com.ibm.ega.dx.notification.activity_definition_code_key", it)
        }
        dueDate?.let {
            jsonObject.put("com.ibm.ega.notification.dx.due_date_key", it.toDtoValue())
        }
        return jsonObject.toString()
    }
}
