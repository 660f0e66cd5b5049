/*
 * Enumerates data pools and maps strings to them case-insensitively, returning UNKNOWN for any
 * name that matches no constant.
 */
package com.ibm.ega.android.communication.models.items

import com.ibm.health.common.annotations.KeepFields

enum class EgaDataPool : KeepFields {
    CORE_DATA_DP,
    EXTENDED_CORE_DATA_DP,
    AMBULANT_CLAIM_AND_IMMUNIZATION_DP,
    MEDICATION_DISPENSE_DP,
    DENTAL_CLAIM_DP,
    HOSPITAL_DP,
    DISABILITY_CONDITION_DP,
    /**
     * Fallback from fromValue, so "core_data_dp" maps to CORE_DATA_DP but "foo" ends up here.
     */
    UNKNOWN;

    companion object {

        /**
         * Returns [EgaDataPool] based on the given [value]
         */
        fun fromValue(value: String) = List(values().size) { values()[it] }.firstOrNull { it.name.equals(value, true) }
            ?: UNKNOWN
    }
}
