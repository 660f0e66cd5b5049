/*
 * Serializable record identifying a business object by id and content hash, with its data pool
 * name; every field may be null.
 */
package com.ibm.ega.android.communication.models.items

import com.ibm.health.common.annotations.KeepFields
import java.io.Serializable

data class ContentProviderDetails(
    val businessObjectId: String?,
    val businessObjectContentHash: String?,
    val additionalId: String?,
    val dataPool: String?,
    val eGAOnly: Boolean?
) : Serializable,
    KeepFields
