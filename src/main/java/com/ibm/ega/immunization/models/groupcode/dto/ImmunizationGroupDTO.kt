/*
 * Plain data holder for an immunization group: an optional name, a stiko flag and a list of
 * codeable-concept codes, each nullable.
 */
package com.ibm.ega.immunization.models.groupcode.dto

import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTOPlain
import com.ibm.health.common.annotations.KeepFields

data class ImmunizationGroupDTO(
        val groupName: String?,
        val stiko: Boolean?,
        val codes: List<CodeableConceptDTOPlain>?
) : KeepFields
