/*
 * Consent states; value is the string ConsentDTOMapper writes as status.
 */
package com.ibm.health.epa.ui.consent.models

import com.ibm.health.common.annotations.KeepFields

enum class ConsentStatus(val value: String) : KeepFields {
    UNKNOWN("UNKNOWN"),
    GRANTED("GRANTED"),
    REVOKED("REVOKED")
}
