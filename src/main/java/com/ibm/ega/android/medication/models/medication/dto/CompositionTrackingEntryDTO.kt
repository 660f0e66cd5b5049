/*
 * Holds one tracking entry: dayTime, customTimeStamp and checked, each an encrypted, nullable
 * Base64Value.
 */
package com.ibm.ega.android.medication.models.medication.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.health.common.annotations.KeepFields

data class CompositionTrackingEntryDTO(
    @Encrypted val dayTime: Base64Value?,
    @Encrypted val customTimeStamp: Base64Value?,
    @Encrypted val checked: Base64Value?
) : KeepFields
