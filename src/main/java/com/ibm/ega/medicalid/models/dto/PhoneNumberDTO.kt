package com.ibm.ega.medicalid.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.health.common.annotations.KeepFields

/**
 * One phone number of an emergency contact, sent encrypted.
 */
data class PhoneNumberDTO(
    @Encrypted val phonenumber: Base64Value?
) : KeepFields
