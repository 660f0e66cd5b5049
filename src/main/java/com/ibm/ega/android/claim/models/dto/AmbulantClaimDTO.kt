/*
 * Holds the transfer form of one ambulant claim. The id, metadata and revision fields fulfil the
 * provider interfaces, while the clinical and billing fields are marked @Encrypted. Every property
 * is nullable, so any field may be absent.
 */
package com.ibm.ega.android.claim.models.dto

import com.ibm.ega.android.communication.models.dto.IdentifierDTOProvider
import com.ibm.ega.android.communication.models.dto.ItemDTO
import com.ibm.ega.android.communication.models.dto.MetaInformationDTOProvider
import com.ibm.ega.android.communication.models.dto.MoneyDTO
import com.ibm.ega.android.communication.models.dto.OrganizationDTO
import com.ibm.ega.android.communication.models.dto.PeriodDTO
import com.ibm.ega.android.communication.models.dto.PractitionerDTO
import com.ibm.ega.android.communication.models.dto.RevisionDTOProvider
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.annotations.Encrypted

data class AmbulantClaimDTO(
    override val id: String?,
    override val metaInformation: MetaDTO?,
    @Encrypted val type: CodeableConceptDTO?,
    @Encrypted val billablePeriod: PeriodDTO?,
    @Encrypted val total: MoneyDTO?,
    @Encrypted val provider: PractitionerDTO?,
    @Encrypted val diagnosis: List<DiagnosisDTO>?,
    @Encrypted val organization: OrganizationDTO?,
    @Encrypted val item: List<ItemDTO>?,
    override val revision: String?
) : MetaInformationDTOProvider, IdentifierDTOProvider, RevisionDTOProvider
