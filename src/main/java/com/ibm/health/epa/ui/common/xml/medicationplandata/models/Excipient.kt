/*
 * Pairs a required name with an optional amount; both fields are mutable.
 */
package com.ibm.health.epa.ui.common.xml.medicationplandata.models

import com.ibm.health.common.annotations.KeepFields

data class Excipient(
    var name: String,
    var amount: String?
) : KeepFields
