/*
 * Holds a dosage made of timing, dose quantity and two Base64Value texts; all are nullable and
 * Encrypted-annotated but have no defaults, so callers must pass each one.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.quantity.QuantityDTO
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.health.common.annotations.KeepFields


data class DosageDTO(
        @ED val timing: TimingDTO?,
        @ED val doseQuantity: QuantityDTO?,
        @ED val patientInstruction: Base64Value?,
        @ED val text: Base64Value?
) : KeepFields
