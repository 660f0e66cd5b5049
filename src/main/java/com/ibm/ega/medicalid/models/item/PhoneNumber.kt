package com.ibm.ega.medicalid.models.item

import com.ibm.health.common.annotations.KeepFields

/**
 * One phone number of an emergency contact.
 */
data class PhoneNumber(
    val phoneNumber: String
) : KeepFields
