/*
 * Defines the transfer shape of a procedure. The six clinical fields (status, subject, context,
 * definition, code, category) carry @Encrypted, while reference, id, revision and metaInformation
 * stay plain. Implementing the three provider interfaces lets code typed against them read id,
 * revision and metaInformation.
 */
package com.ibm.ega.android.procedure.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.ActivityDefinitionDTO
import com.ibm.ega.android.communication.models.dto.IdentifierDTOProvider
import com.ibm.ega.android.communication.models.dto.MetaInformationDTOProvider
import com.ibm.ega.android.communication.models.dto.ReferenceDTO
import com.ibm.ega.android.communication.models.dto.RevisionDTOProvider
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * All ten properties are nullable, so a partly filled record can be built, and status is held as a
 * Base64Value rather than a String.
 */
data class ProcedureDTO(
    @Encrypted val status: Base64Value?,
    @Encrypted val subject: ReferenceDTO?,
    @Encrypted val context: ReferenceDTO?,
    @Encrypted val definition: List<ActivityDefinitionDTO>?,
    @Encrypted val code: CodeableConceptDTO?,
    @Encrypted val category: CodeableConceptDTO?,
    val reference: String?,
    override val id: String?,
    override val revision: String?,
    override val metaInformation: MetaDTO?
) : MetaInformationDTOProvider, IdentifierDTOProvider, RevisionDTOProvider
