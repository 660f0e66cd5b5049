/*
 * Holds a hospital claim as a data class with read-only, all-nullable properties. The id, revision
 * and meta information fields serve the three provider interfaces, and the five claim contents,
 * which include an organization where the dental claim has a practitioner, are marked @Encrypted.
 */
package com.ibm.ega.android.claim.models.dto

import com.ibm.ega.android.communication.models.dto.IdentifierDTOProvider
import com.ibm.ega.android.communication.models.dto.ItemDTO
import com.ibm.ega.android.communication.models.dto.MetaInformationDTOProvider
import com.ibm.ega.android.communication.models.dto.MoneyDTO
import com.ibm.ega.android.communication.models.dto.OrganizationDTO
import com.ibm.ega.android.communication.models.dto.PeriodDTO
import com.ibm.ega.android.communication.models.dto.RevisionDTOProvider
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * Here revision comes before metaInformation, the reverse of DentalClaimDTO, so positional
 * arguments cannot be carried over unchanged between the two constructors.
 */
data class HospitalClaimDTO(
    override val id: String?,
    override val revision: String?,
    override val metaInformation: MetaDTO?,
    @Encrypted val type: CodeableConceptDTO?,
    @Encrypted val billablePeriod: PeriodDTO?,
    @Encrypted val item: List<ItemDTO>?,
    @Encrypted val total: MoneyDTO?,
    @Encrypted val organization: OrganizationDTO?
) : MetaInformationDTOProvider, IdentifierDTOProvider, RevisionDTOProvider
