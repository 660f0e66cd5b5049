/*
 * Immutable last-change record that requires a date string and a name, with every contact and ID
 * field optional and null by default.
 */
package com.ibm.health.epa.ui.common.xml.medicationplandata.models

data class EMPLastChange(
    val lastChangeDate: String,
    val name: String,
    val street: String? = null,
    val zipCode: String? = null,
    val town: String? = null,
    val phoneNumber: String? = null,
    val email: String? = null,
    val lanr: String? = null,
    val pharmacyId: String? = null,
    val hospitalId: String? = null
)
