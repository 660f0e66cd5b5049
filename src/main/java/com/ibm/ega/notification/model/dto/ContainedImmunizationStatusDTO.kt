package com.ibm.ega.notification.model.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * [ContainedImmunizationStatusDTO] representation to be delivered to server.
 */
internal data class ContainedImmunizationStatusDTO(
    @Encrypted val immunizationStatus: Base64Value?,
    @Encrypted val vaccineCode: CodeableConceptDTO?,
    @Encrypted val dueDate: Base64Value?
) : ContainedDTO
