/*
 * Validity kinds; value is the string ConsentDTOMapper writes as validityType.
 */
package com.ibm.health.epa.ui.consent.models

import com.ibm.health.common.annotations.KeepFields

enum class ConsentValidity(val value: String) : KeepFields {
    ALL(""),
    ONETIME("ONE-TIME"),
    PERMANENT("PERMANENT")
}
