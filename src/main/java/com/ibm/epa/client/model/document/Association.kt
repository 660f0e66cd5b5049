/*
 * Describes a typed link between entries, but creating an instance always throws.
 */
package com.ibm.epa.client.model.document

import com.ibm.epa.client.model.error.ClientErrorException
import java.io.Serializable

/**
 * EPA 2.0.
 */
data class Association(
    val type: AssociationType?,
    val entryUUID: String?,
    val sourceEntryUUID: String?,
    val targetEntryUUID: String?
) : Serializable {
    init {
        // Every constructor call ends here, so no Association is ever returned.
        throw ClientErrorException("EPA 2.0 functionality.")
    }
}
