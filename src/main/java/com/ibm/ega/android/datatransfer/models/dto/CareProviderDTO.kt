/*
 * Wire form of a care provider; every field, even its public key, may be null.
 */
package com.ibm.ega.android.datatransfer.models.dto

import com.ibm.health.common.annotations.KeepFields

data class CareProviderDTO(
    val providerId: String?,
    val name: String?,
    val hospitalChain: String?,
    val publicKey: String?
) : KeepFields
