/*
 * Enumerates insurance values and parses strings into them without throwing.
 */
package com.ibm.ega.android.communication.models.items

import com.ibm.health.common.annotations.KeepFields

enum class Insurance : KeepFields {
    BARMER,
    BARMER_ID,
    TK,
    DKV,
    CENTRAL,
    HEK,
    KBS,
    SIGNAL,
    VIACTIV,
    SAMPLE,
    NONE,
    UNKNOWN;

    companion object {
        /**
         * Matching is case-insensitive, so "tk" gives TK; any string matching no name gives
         * UNKNOWN.
         */
        fun fromValue(value: String): Insurance {
            values().forEach {
                if (it.name.equals(value, ignoreCase = true)) return it
            }
            return UNKNOWN
        }
    }
}
