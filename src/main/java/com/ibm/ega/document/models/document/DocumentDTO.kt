/*
 * Carries a document in transfer form, with id, revision and meta information beside the content
 * fields. Each field marked Encrypted is held as a Base64Value or a coded concept rather than the
 * plain types Document uses, while size, medicalId and copied stay plain.
 */
package com.ibm.ega.document.models.document

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.IdentifierDTOProvider
import com.ibm.ega.android.communication.models.dto.MetaInformationDTOProvider
import com.ibm.ega.android.communication.models.dto.RevisionDTOProvider
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * title, size, creationDate, fileName, fileType, copied, copyDate and metaInformation have no
 * defaults, so each must be passed, even as null.
 */
data class DocumentDTO(
    override val id: String? = null,
    override val revision: String? = null,
    @field:Encrypted
    val title: Base64Value?,
    @field:Encrypted
    val docType: CodeableConceptDTO? = null,
    @field:Encrypted
    val origin: CodeableConceptDTO? = null,
    val size: Long?,
    @field:Encrypted
    val creationDate: Base64Value?,
    @field:Encrypted
    val fileName: Base64Value?,
    @field:Encrypted
    val fileType: Base64Value?,
    @field:Encrypted
    val note: Base64Value? = null,
    val medicalId: Boolean? = null,
    val copied: Boolean?,
    @field:Encrypted
    val copyDate: Base64Value?,
    override val metaInformation: MetaDTO?
) : MetaInformationDTOProvider, IdentifierDTOProvider, RevisionDTOProvider
