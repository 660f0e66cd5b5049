/*
 * Stores an encrypted symmetric key with an optional creation timestamp string.
 */
package com.ibm.ega.android.communication.models.meta

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.health.common.annotations.KeepFields

data class UserEncryptionKeyDTO(
    val symKey: Base64Value,
    val created: String?
) : KeepFields
