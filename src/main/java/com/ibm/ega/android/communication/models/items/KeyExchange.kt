/*
 * Carries a key with its id, scope, algorithm and expiry, all as non-null strings.
 */
package com.ibm.ega.android.communication.models.items

import com.ibm.health.common.annotations.KeepFields

data class KeyExchange(
        val keyId: String,
        val key: String,
        val scope: String,
        val encryptionAlgorithm: String,
        val validUntil: String
) : KeepFields
