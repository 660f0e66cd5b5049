/*
 * Holds an institution's name, address, phone, email, identifier and last change date, all as
 * nullable strings.
 */
package com.ibm.health.epa.ui.common.xml.medicationplandata

data class LastChangePresentation(
    val institutionName: String?,
    val institutionAddress: String?,
    val institutionPhoneNumber: String?,
    val institutionEmail: String?,
    val institutionIdentifier: String?,
    val institutionLastChangeDate: String?,
)
