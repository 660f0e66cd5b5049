/*
 * Carries content-provider details as nullable fields; every field except additionalId defaults to
 * null, so callers must always pass additionalId.
 */
package com.ibm.ega.android.communication.models.meta

import com.ibm.health.common.annotations.KeepFields

data class ContentProviderDetailsDTO(
    val businessObjectId: String? = null,
    val businessObjectContentHash: String? = null,
    val additionalId: String?,
    val dataPool: String? = null,
    val eGAOnly: Boolean? = null
) : KeepFields
