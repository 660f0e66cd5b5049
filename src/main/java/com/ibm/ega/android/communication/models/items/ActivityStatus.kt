package com.ibm.ega.android.communication.models.items

import com.ibm.health.common.annotations.KeepFields

/** Publication status of an activity definition; [rawType] is the wire value. */
enum class ActivityStatus(val rawType: String) : KeepFields {
    DRAFT("draft"), ACTIVE("active"), RETIRED("retired"), UNKNOWN("unknown")
}
