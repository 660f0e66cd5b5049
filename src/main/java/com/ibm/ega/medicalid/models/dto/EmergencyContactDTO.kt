/*
 * Wire form of an emergency contact: every field is nullable and marked Encrypted, including the
 * nested phone-number list, and the type implements KeepFields.
 */
package com.ibm.ega.medicalid.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.health.common.annotations.KeepFields

data class EmergencyContactDTO(
    @Encrypted val salutation: Base64Value?,
    @Encrypted val title: Base64Value?,
    @Encrypted val givenName: Base64Value?,
    @Encrypted val familyName: Base64Value?,
    @Encrypted val label: Base64Value?,
    @Encrypted val phoneNumbers: List<PhoneNumberDTO>?
) : KeepFields
