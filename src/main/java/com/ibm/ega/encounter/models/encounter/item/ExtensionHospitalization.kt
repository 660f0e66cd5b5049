/*
 * Wraps a nullable Extension list; null and empty stay distinct.
 */
package com.ibm.ega.encounter.models.encounter.item

import com.ibm.ega.android.communication.models.items.Extension

data class ExtensionHospitalization(
    val extension: List<Extension>?
)
