/*
 * Lists the kinds of notification and maps each one between its DTO type name, its enum name, a
 * numeric code and a delete query parameter. Lookups never throw: a value that matches nothing
 * resolves to UNKNOWN.
 */
package com.ibm.ega.notification.model.item

import java.io.Serializable

/**
 * Enumerates all available types for data synced for a notification.
 */
enum class NotificationType(val dtoName: String) : Serializable {
    VACCINATION("ContainedImmunizationStatusDTO"),
    CHECKUP("ContainedCheckupStatusDTO"),
    DATA_EXCHANGE("ContainedDataExchangeDTO"),
    MEDICATION_REMINDER(""),
    MEDICATION_PRE_REMINDER("ContainedMedicationPreReminderDTO"),
    UNKNOWN("");

    /**
     * Translates the type to the parameter for deleting corresponding data records.
     */
    fun toDeleteQueryParameter() = when (this) {
        VACCINATION -> "IMMUNIZATION_STATUS"
        CHECKUP -> "CHECKUP_STATUS"
        DATA_EXCHANGE -> ""
        UNKNOWN,
        MEDICATION_REMINDER,
        MEDICATION_PRE_REMINDER -> ""
    }

    companion object {
        fun fromValue(value: String): NotificationType {
            // Tries the DTO name first, then the enum name, both ignoring case; for example,
            // "containedcheckupstatusdto" and "checkup" both give CHECKUP.
            return values().firstOrNull { it.dtoName.equals(value, true) } ?: values().firstOrNull { it.name.equals(value, true) } ?: UNKNOWN
        }

        /**
         * Codes 1 to 5 follow declaration order, while 0, 6 or any negative number gives UNKNOWN.
         */
        fun fromValue(value: Int) = when (value) {
            1 -> VACCINATION
            2 -> CHECKUP
            3 -> DATA_EXCHANGE
            4 -> MEDICATION_REMINDER
            5 -> MEDICATION_PRE_REMINDER
            else -> UNKNOWN
        }
    }
}
