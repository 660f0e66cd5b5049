/*
 * Lists activity definition statuses, each carrying a raw string identical to its constant name.
 */
package com.ibm.ega.android.communication.models.items

import com.ibm.health.common.annotations.KeepFields

enum class ActivityDefinitionStatus(val rawType: String) : KeepFields {
    UNKNOWN("UNKNOWN"), NOT_REQUIRED(
        "NOT_REQUIRED"
    ),
    DUE("DUE"), OVERDUE("OVERDUE")
}
