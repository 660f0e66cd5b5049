/*
 * Holds one prescription request, as listed under a dispense's authorizingPrescription.
 */
package com.ibm.ega.android.medication.models.medication.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.health.common.annotations.KeepFields

data class MedicationRequestDTO(
    val subject: String?,
    @Encrypted val authoredOn: Base64Value?,
    @Encrypted val intent: Base64Value?,
    @Encrypted val requester: RequesterDTO?
) : KeepFields
