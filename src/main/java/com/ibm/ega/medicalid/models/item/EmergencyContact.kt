/*
 * Immutable emergency contact with optional name fields, a label and phone numbers; every field
 * has a default, so any may be omitted.
 */
package com.ibm.ega.medicalid.models.item

import com.ibm.health.common.annotations.KeepFields

data class EmergencyContact(
    val salutation: String? = null,
    val title: String? = null,
    val givenName: String? = null,
    val familyName: String? = null,
    val label: String? = null,
    val phoneNumbers: List<PhoneNumber> = emptyList()
) : KeepFields
