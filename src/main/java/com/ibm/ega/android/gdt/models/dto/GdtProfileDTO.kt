/*
 * Holds a GDT profile in its transfer form and fills the shared identifier, revision and
 * meta-information provider contracts.
 */
package com.ibm.ega.android.gdt.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.IdentifierDTOProvider
import com.ibm.ega.android.communication.models.dto.MetaInformationDTOProvider
import com.ibm.ega.android.communication.models.dto.RevisionDTOProvider
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.annotations.Encrypted

data class GdtProfileDTO(
    override val id: String?,
    override val revision: String?,
    @Encrypted val clientId: Base64Value?,
    override val metaInformation: MetaDTO?
) : MetaInformationDTOProvider, IdentifierDTOProvider, RevisionDTOProvider
