/*
 * Pairs the owner-encrypted symmetric key with its signature and an optional author string that
 * selects the verification key.
 */
package com.ibm.ega.android.communication.models.meta

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.health.common.annotations.KeepFields

data class SecurityDTO(
    val ownerKey: UserEncryptionKeyDTO,
    val signedSymKey: Base64Value,
    val author: String? = null
) : KeepFields
