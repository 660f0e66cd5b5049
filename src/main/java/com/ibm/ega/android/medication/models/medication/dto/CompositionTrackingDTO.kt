/*
 * Tracks entries for a composition. An effectiveDate and a compositionReference without @Encrypted
 * sit beside an encrypted entry list, and id, revision and metaInformation serve the provider
 * interfaces.
 */
package com.ibm.ega.android.medication.models.medication.dto

import com.ibm.ega.android.communication.models.dto.IdentifierDTOProvider
import com.ibm.ega.android.communication.models.dto.MetaInformationDTOProvider
import com.ibm.ega.android.communication.models.dto.ReferenceDTO
import com.ibm.ega.android.communication.models.dto.RevisionDTOProvider
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * All fields are nullable, so the entry list may be null as well as empty.
 */
data class CompositionTrackingDTO(
    val effectiveDate: String?,
    @Encrypted val compositionTrackingEntries: List<CompositionTrackingEntryDTO>?,
    val compositionReference: ReferenceDTO?,
    override val id: String?,
    override val revision: String?,
    override val metaInformation: MetaDTO?
) : IdentifierDTOProvider, RevisionDTOProvider, MetaInformationDTOProvider
