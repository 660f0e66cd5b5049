/*
 * Holds an immunization status, vaccine code and due date, and converts them to and from a flat
 * JSON string, writing only the non-null fields. Reading uses opt with safe casts, so an absent
 * key, or a value of another type, gives a null field instead of an error.
 */
package com.ibm.ega.notification.model.item.contained

import com.ibm.ega.android.communication.models.items.ActivityDefinitionCode
import com.ibm.ega.android.communication.models.items.ImmunizationStatus
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import org.json.JSONObject
import org.threeten.bp.ZonedDateTime

class ContainedImmunizationStatus(
    val immunizationStatus: ImmunizationStatus?,
    val vaccineCode: ActivityDefinitionCode?,
    val dueDate: ZonedDateTime?
) : Contained {

    companion object {
        fun fromJson(jsonString: String): ContainedImmunizationStatus {

            val jsonObject = JSONObject(jsonString)
            try {
                // The status round-trips by enum name. A name that valueOf does not know is
                // rethrown as ContainedSerializationException, while invalid JSON fails earlier,
                // outside the try.
                val immunizationStatus =
                    (jsonObject.opt("com.ibm.ega.notification.dx.immunization_status_key") as? String)?.let { ImmunizationStatus.valueOf(it) }

                val vaccineCode = jsonObject.opt("com.ibm.ega.dx.notification.vaccine_code_key") as? ActivityDefinitionCode

                val dueDate = (jsonObject.opt("com.ibm.ega.notification.dx.due_date_key") as? String)?.toZonedDateTime()

                return ContainedImmunizationStatus(immunizationStatus, vaccineCode, dueDate)
            } catch (e: Exception) {
                throw ContainedSerializationException("Failed to create a contained item from\n$jsonString \n${e.message}")
            }
        }
    }

    override fun toJson(): String {
        val jsonObject = JSONObject()

        immunizationStatus?.let { jsonObject.put("com.ibm.ega.notification.dx.immunization_status_key", it.name) }

        vaccineCode?.let { jsonObject.put("com.ibm.ega.dx.notification.vaccine_code_key", it) }

        // The due date is stored as its toDtoValue string, which fromJson reads back with
        // toZonedDateTime.
        dueDate?.let { jsonObject.put("com.ibm.ega.notification.dx.due_date_key", it.toDtoValue()) }

        return jsonObject.toString()
    }
}
