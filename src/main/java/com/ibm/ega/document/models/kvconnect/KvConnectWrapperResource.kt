package com.ibm.ega.document.models.kvconnect

import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.IsCompleteProvider
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.MetaProvider
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.ega.android.communication.models.items.ServerFlagProvider
import com.ibm.ega.document.models.document.DocumentSource
import com.ibm.ega.document.models.document.DocumentType
import org.threeten.bp.ZonedDateTime

/**
 * Model for wrapping documents.
 */
data class KvConnectWrapperResource(
    override val localIdentifier: String,
    override val identifier: String = "NONE",
    val title: String = "",
    val documentType: DocumentType? = null,
    val origin: DocumentSource? = null,
    val creationDate: ZonedDateTime? = ZonedDateTime.now(),
    val newFlag: Boolean = true,
    var practitionerRef: Reference? = null,
    val attachments: List<KvConnectAttachment> = emptyList(),
    override val serverFlag: ServerFlag = ServerFlag.Empty,
    override val meta: Meta? = null
) : EgaIdentifierProvider, MetaProvider, ServerFlagProvider, IsCompleteProvider {

    /**
     * Create the practitioner reference.
     * @param id The identifier of the resource to refer.
     * @param name The name of the resource to refer.
     * @param uriReferencePrefix The uri prefix to know where to point, EG: Practitioner.
     */
    fun createPractitionerReference(
        id: String,
        name: String?,
        uriReferencePrefix: String
    ): KvConnectWrapperResource {
        // Mutates this instance and returns it rather than a copy. Copies taken earlier keep their
        // old reference. For example, prefix "Practitioner/" and id "42" give "Practitioner/42".
        practitionerRef = Reference("$uriReferencePrefix$id", name)
        return this
    }

    // check if all attachments are ready and valid
    override val isComplete: Boolean get() {
        // An empty attachment list passes. Any attachment with a null or empty location makes the
        // resource incomplete.
        attachments.forEach {
            if (it.location.isNullOrEmpty()) {
                return false
            }
        }
        // The default creationDate is now, so it is null only when passed explicitly.
        return creationDate != null
    }

    companion object {
        /**
         * Creates a new [KvConnectWrapperResource] in the preparing state.
         *
         * @param localId The local identifier of the new resource.
         */
        fun create(localId: String): KvConnectWrapperResource {
            // All other fields keep their defaults, including identifier "NONE".
            return KvConnectWrapperResource(localIdentifier = localId, serverFlag = ServerFlag.Preparing)
        }
    }
}
