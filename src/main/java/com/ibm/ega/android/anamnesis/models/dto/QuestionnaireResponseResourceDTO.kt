/*
 * Transfer object for a questionnaire response. The questionnaire reference, the answers and the
 * status are marked @Encrypted. The id, revision and metadata are not marked, and they override
 * the three provider interfaces.
 */
package com.ibm.ega.android.anamnesis.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.IdentifierDTOProvider
import com.ibm.ega.android.communication.models.dto.MetaInformationDTOProvider
import com.ibm.ega.android.communication.models.dto.ReferenceDTO
import com.ibm.ega.android.communication.models.dto.RevisionDTOProvider
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * Every property defaults to null, so an instance can be built with no arguments.
 */
data class QuestionnaireResponseResourceDTO(
    @Encrypted val questionnaire: ReferenceDTO? = null,
    @Encrypted val answers: List<AnswerDTO>? = null,
    @Encrypted val status: Base64Value? = null,
    override val id: String? = null,
    override val revision: String? = null,
    override val metaInformation: MetaDTO? = null
) : IdentifierDTOProvider, MetaInformationDTOProvider, RevisionDTOProvider
