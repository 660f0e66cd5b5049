/*
 * Carries one KV-Connect document record: id, revision and metaInformation satisfy the three
 * provider interfaces, while the content fields (title, type, origin, creation date, practitioner
 * reference and attachments) are marked @Encrypted.
 */
package com.ibm.ega.document.models.kvconnect

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.IdentifierDTOProvider
import com.ibm.ega.android.communication.models.dto.MetaInformationDTOProvider
import com.ibm.ega.android.communication.models.dto.ReferenceDTO
import com.ibm.ega.android.communication.models.dto.RevisionDTOProvider
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * title, creationDate and metaInformation have no default and must be passed; newFlag is the only
 * content field left unencrypted, and every other field defaults to null.
 */
data class KvConnectWrapperResourceDTO(
    override val id: String? = null,
    override val revision: String? = null,
    @Encrypted
    val title: Base64Value?,
    @Encrypted
    val docType: CodeableConceptDTO? = null,
    @Encrypted
    val origin: CodeableConceptDTO? = null,
    /* The creation date from the KvConnect */
    @Encrypted
    val creationDate: Base64Value?,
    @Encrypted
    val practitionerRef: ReferenceDTO? = null,
    val newFlag: Boolean? = null,
    @Encrypted
    val attachments: List<KvConnectAttachmentDTO>? = null,
    override val metaInformation: MetaDTO?
) : MetaInformationDTOProvider, IdentifierDTOProvider, RevisionDTOProvider
