/*
 * Lists the clinical statuses of a condition and parses them from text regardless of case.
 */
package com.ibm.ega.android.communication.models.items.condition

import java.util.Locale

enum class ConditionClinicalStatus {
    ACTIVE,
    RECURRENCE,
    RELAPSE,
    INACTIVE,
    REMISSION,
    RESOLVED;

    companion object {
        /**
         * Uppercases with the root locale, so "active" gives ACTIVE, and an unknown name throws
         * from valueOf.
         */
        fun resolveString(name: String): ConditionClinicalStatus {
            return valueOf(name.toUpperCase(Locale.ROOT))
        }
    }
}
