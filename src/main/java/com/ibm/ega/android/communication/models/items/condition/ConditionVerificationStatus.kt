package com.ibm.ega.android.communication.models.items.condition

import com.ibm.health.common.annotations.KeepFields

/** Verification status of a condition; [rawType] is the wire value. */
enum class ConditionVerificationStatus(val rawType: String) : KeepFields {
    PROVISIONAL("provisional"),
    DIFFERENTIAL("differential"),
    CONFIRMED("confirmed"),
    REFUTED("refuted"),
    ENTERED_IN_ERROR("entered-in-error"),
    UNKNOWN("unknown")
}
