/*
 * Transfer form of a suggestion. It carries id, revision and meta through the shared provider
 * interfaces, and its processed start dates are marked for encryption.
 */
package com.ibm.ega.condition.suggestion.models.dto

import com.ibm.ega.android.communication.models.dto.IdentifierDTOProvider
import com.ibm.ega.android.communication.models.dto.MetaInformationDTOProvider
import com.ibm.ega.android.communication.models.dto.RevisionDTOProvider
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.annotations.Encrypted

data class SuggestionDTO(
    override val id: String?,
    override val revision: String?,
    @Encrypted
    val processedStartDates: List<SuggestionStartDateDTO>,
    override val metaInformation: MetaDTO?
) : MetaInformationDTOProvider, IdentifierDTOProvider, RevisionDTOProvider
