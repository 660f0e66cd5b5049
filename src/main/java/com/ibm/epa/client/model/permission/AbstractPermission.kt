package com.ibm.epa.client.model.permission

import java.io.Serializable
import java.util.Locale
import java.util.UUID

/**
 * Base class of a permission, identified by its [policyDocumentUniqueId].
 */
abstract class AbstractPermission constructor(
    private val existingDocumentId: String?
) : Serializable {
    /**
     * Reuses the existing document id or generates a new "urn:uuid:" id.
     */
    var policyDocumentUniqueId: String = existingDocumentId ?: generateNewPolicyDocumentUniqueId()
        /**
         * Only code in this module can replace the id after construction.
         */
        internal set

    /**
     * Locale.ROOT keeps the lowercasing the same under any default locale. The result is
     * "urn:uuid:" followed by the 36-character UUID text.
     */
    internal fun generateNewPolicyDocumentUniqueId() =
        "urn:uuid:${UUID.randomUUID().toString().lowercase(Locale.ROOT)}"
}
