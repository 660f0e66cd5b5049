package com.ibm.ega.android.datatransfer.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.MetaInformationDTOProvider
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * A care provider's answer to a request; the title comes encrypted with the user's key.
 */
data class CareProviderResponseDTO(
    val type: String?,
    @Encrypted val title: Base64Value?,
    val hospitalChain: String?,
    override val metaInformation: MetaDTO?
) : MetaInformationDTOProvider
