package com.ibm.ega.android.communication.models.items

import com.ibm.health.common.annotations.KeepFields

/** Status of an immunization as the server names it; the constant names are the wire values. */
enum class ImmunizationStatus : KeepFields {
    SUFFICIENT, INSUFFICIENT, DUE_SOON, DUE_IN, DUE_SINCE, UNKNOWN
}
