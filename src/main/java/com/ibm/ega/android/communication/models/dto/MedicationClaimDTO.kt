/*
 * Describes a medication claim that links a prescription reference to its items and total, with
 * every field nullable and none defaulted.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * type, id, revision and metaInformation stay unmarked, and the last three fill members required
 * by the provider interfaces it implements.
 */
data class MedicationClaimDTO(
    @Encrypted
    val prescription: ReferenceDTO?,
    val type: CodeableConceptDTO?,
    @Encrypted
    val item: List<ItemDTO>?,
    @Encrypted
    val total: MoneyDTO?,
    override val id: String?,
    override val revision: String?,
    override val metaInformation: MetaDTO?
) : MetaInformationDTOProvider, RevisionDTOProvider, IdentifierDTOProvider
