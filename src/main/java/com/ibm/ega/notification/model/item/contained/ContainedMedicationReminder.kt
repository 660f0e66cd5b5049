/*
 * Holds a medication reminder's daytime and lead time in minutes, with a JSON string form. Unlike
 * the other contained items, fromJson never throws: a failure is logged as a warning and defaults
 * are used instead.
 */
package com.ibm.ega.notification.model.item.contained

import com.ibm.ega.android.communication.models.items.MedicationDaytime
import com.ibm.health.common.logging.Lumber
import org.json.JSONObject

class ContainedMedicationReminder(
    val daytime: MedicationDaytime,
    val minutesBeforeIntake: Int = 0
) : Contained {

    companion object {

        private fun buildErrorMessage(jsonString: String, e: Exception) =
                "Failed to create a contained item from\n$jsonString \n${e.message}"

        fun fromJson(jsonString: String): ContainedMedicationReminder {
            // Defaults returned when reading fails: MISC and 0 minutes.
            var daytime = MedicationDaytime.MISC
            var minutesBeforeIntake = 0
            try {
                // Minutes are read first, so if that key is missing the daytime is never read and
                // stays MISC even when present. If only the daytime is invalid, the parsed minutes
                // are kept.
                minutesBeforeIntake =
                    JSONObject(jsonString).getInt(
                        "com.ibm.ega.notification.dx.minutes_before_intake"
                    )
                daytime = MedicationDaytime.valueOf(
                    JSONObject(jsonString).getString(
                        "com.ibm.ega.notification.dx.daytime"
                    )
                )
            } catch (e: Exception) {
                Lumber.w { buildErrorMessage(jsonString, e) }
            }
            return ContainedMedicationReminder(
                daytime = daytime,
                minutesBeforeIntake = minutesBeforeIntake
            )
        }
    }

    override fun toJson(): String {
        val jsonObject = JSONObject()
        jsonObject.put("com.ibm.ega.notification.dx.minutes_before_intake", minutesBeforeIntake)
        jsonObject.put("com.ibm.ega.notification.dx.daytime", daytime.name)
        return jsonObject.toString()
    }
}
