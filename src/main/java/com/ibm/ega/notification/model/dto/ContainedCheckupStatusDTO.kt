package com.ibm.ega.notification.model.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * [ContainedCheckupStatusDTO] representation to be delivered to server.
 * Property [dueDate] can be null if no due date was specified.
 */
internal data class ContainedCheckupStatusDTO(
    @Encrypted val activityDefinitionStatus: Base64Value?,
    @Encrypted val activityDefinitionCode: CodeableConceptDTO?,
    @Encrypted val dueDate: Base64Value?
) : ContainedDTO
