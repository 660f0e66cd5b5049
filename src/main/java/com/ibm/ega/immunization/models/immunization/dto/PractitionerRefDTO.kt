package com.ibm.ega.immunization.models.immunization.dto

import com.ibm.ega.android.communication.models.dto.PractitionerDTO
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.health.common.annotations.KeepFields

/**
 * One performer of an immunization; actor is the practitioner who gave it.
 */
data class PractitionerRefDTO(
    @Encrypted val actor: PractitionerDTO?
) : KeepFields
