package com.ibm.ega.android.communication.models.items

import com.ibm.health.common.annotations.KeepFields

/**
 * Implementers supply id and resourceType; toReference relies on id alone.
 */
interface FhirResource : KeepFields {
    val id: String?
    val resourceType: String

    // Local reference of the form "#<id>", or null if the resource has no id
    fun toReference(): Reference? {
        return id?.let {
            // Display is left null; only the local form is built.
            Reference("#$it", null)
        }
    }
}
