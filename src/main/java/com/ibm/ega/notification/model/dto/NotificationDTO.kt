package com.ibm.ega.notification.model.dto

import com.ibm.ega.android.communication.models.dto.IdentifierDTOProvider
import com.ibm.ega.android.communication.models.dto.MetaInformationDTOProvider
import com.ibm.ega.android.communication.models.dto.RevisionDTOProvider
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * Data class to represent a notification data object.
 */
data class NotificationDTO(
    override val id: String?,
    override val revision: String?,
    override val metaInformation: MetaDTO?,
    @Encrypted val contained: ContainedDTO?,
    val typeContained: String?,
    val read: Boolean?,
    val reference: String?
) : IdentifierDTOProvider, RevisionDTOProvider, MetaInformationDTOProvider
