/*
 * Holds a dental claim as a data class with read-only properties, every one nullable, so an absent
 * value is carried as null rather than rejected. The id, meta information and revision fields
 * satisfy the three provider interfaces, while the six claim contents are each marked @Encrypted.
 */
package com.ibm.ega.android.claim.models.dto

import com.ibm.ega.android.communication.models.dto.IdentifierDTOProvider
import com.ibm.ega.android.communication.models.dto.InformationDTO
import com.ibm.ega.android.communication.models.dto.ItemDTO
import com.ibm.ega.android.communication.models.dto.MetaInformationDTOProvider
import com.ibm.ega.android.communication.models.dto.MoneyDTO
import com.ibm.ega.android.communication.models.dto.PeriodDTO
import com.ibm.ega.android.communication.models.dto.PractitionerDTO
import com.ibm.ega.android.communication.models.dto.RevisionDTOProvider
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * Callers passing positional arguments must follow this order, where metaInformation comes before
 * revision, the reverse of HospitalClaimDTO.
 */
data class DentalClaimDTO(
    override val id: String?,
    override val metaInformation: MetaDTO?,
    override val revision: String?,
    @Encrypted val type: CodeableConceptDTO?,
    @Encrypted val billablePeriod: PeriodDTO?,
    @Encrypted val provider: PractitionerDTO?,
    @Encrypted val total: MoneyDTO?,
    @Encrypted val item: List<ItemDTO>?,
    @Encrypted val information: List<InformationDTO>?
) : MetaInformationDTOProvider, IdentifierDTOProvider, RevisionDTOProvider
