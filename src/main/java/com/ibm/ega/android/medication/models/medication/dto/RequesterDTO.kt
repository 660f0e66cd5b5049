package com.ibm.ega.android.medication.models.medication.dto

import com.ibm.ega.android.communication.models.dto.OrganizationDTO
import com.ibm.ega.android.communication.models.dto.PractitionerDTO
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.health.common.annotations.KeepFields

/**
 * The prescriber of a medication request and the institution on whose behalf they prescribed.
 */
data class RequesterDTO(
    @Encrypted val agent: PractitionerDTO?,
    @Encrypted val onBehalfOf: OrganizationDTO?
) : KeepFields
