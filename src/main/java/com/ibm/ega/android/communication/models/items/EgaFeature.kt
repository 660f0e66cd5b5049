/*
 * Names the features a configuration can refer to and parses their names case-insensitively, with
 * UNKNOWN as the fallback for anything else.
 */
package com.ibm.ega.android.communication.models.items

import com.ibm.health.common.annotations.KeepFields

/**
 * Ega features/functionality.
 */
enum class EgaFeature : KeepFields {
    /**
     * Constants are matched only by name and never by position, so reordering them leaves
     * fromValue results unchanged.
     */
    TIMELINE,
    APP2APP,

    BASICDATA,
    PRACTITIONER_SEARCH,
    IMMUNIZATION_RECOMMENDATIONS,
    IMMUNIZATION_STATUS,
    CHECKUP_RECOMMENDATIONS,
    CHECKUP_STATUS,
    MEDICAL_ID,
    MEDICATION_ACTIVE_MEDICATION,
    MEDICATION_ADD_ACTIVE_MEDICATION,
    MEDICATION_REMINDERS,
    MEDICATION_REMINDERS_SNOOZE,
    MEDICATION_REMINDERS_INDIVIDUAL,
    MEDICATION_INTERACTIONS,
    MEDICATION_INTERACTIONS_FOOD,
    MEDICATION_INTERACTIONS_DRUGS,
    MEDICATION_INTERACTIONS_GENES,
    DX_EPA_EGA,
    DOCX_EGA_TO_EPA,
    DOCUMENT,
    IMMUNIZATION,
    MEDICATION_DISPENSE,
    MEDICATION_PLAN,
    PROCEDURE,
    ENCRYPTION_MODE_GCM,
    AMBULANT_CLAIM,
    HOSPITAL_CLAIM,
    DENTAL_CLAIM,
    DISABILITY_CONDITION,
    DISABILITY_CONDITION_APPOINTMENT_SUGGESTION,

    APPOINTMENT,
    CAREPROVIDERS,
    CLAIMS,
    GDT,
    KV_CONNECT,
    INSURANCE_INTERFACE,
    PRACTITIONER_LIST,
    PRACTITIONER_LIST_GENERATION,
    CHECKUP,
    MEDICATION,

    EMERGENCY_ID,

    DATA_SUBSCRIPTION, PRACTITIONER_CONNECTION,
    FORWARD_CRITICAL_ERRORS_TO_HOST_APP,
    MEDICAL_CASE,
    TERMINATION_STATUS,

    UNKNOWN; //default fallback value for unknown configurations

    /**
     * fromValue compares the input with each constant's name, ignoring case, so "timeline" yields
     * TIMELINE while "timelines" yields UNKNOWN; renaming a constant changes which strings it
     * accepts.
     */
    companion object {

        /**
         * Returns [EgaFeature] based on the given [value]
         */
        fun fromValue(value: String): EgaFeature =
            values().firstOrNull { it.name.equals(value, true) } ?: UNKNOWN
    }
}
