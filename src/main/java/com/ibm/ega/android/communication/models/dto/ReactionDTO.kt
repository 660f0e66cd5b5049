/*
 * Pairs a reaction's manifestation list with its substance, all CodeableConceptDTO based, none
 * annotated @Encrypted, and both null by default.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.health.common.annotations.KeepFields

data class ReactionDTO (

    val manifestation : List<CodeableConceptDTO>?= null,

    val substance : CodeableConceptDTO?= null
) : KeepFields
