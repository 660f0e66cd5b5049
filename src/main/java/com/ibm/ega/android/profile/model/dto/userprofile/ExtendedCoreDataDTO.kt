package com.ibm.ega.android.profile.model.dto.userprofile

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.MetaInformationDTOProvider
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.communication.models.meta.SecurityDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * Represents data transfer object for extended user identity information.
 */
data class ExtendedCoreDataDTO(
    @Encrypted
    val securityModel: SecurityDTO?,
    @Encrypted
    val birthDate: Base64Value?,
    @Encrypted
    val gender: Base64Value?,
    override val metaInformation: MetaDTO?
) : MetaInformationDTOProvider
