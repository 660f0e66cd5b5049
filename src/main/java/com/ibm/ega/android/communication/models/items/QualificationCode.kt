package com.ibm.ega.android.communication.models.items

import com.ibm.health.common.annotations.KeepFields
import java.io.Serializable

/** The qualification of a practitioner, given as a codeable concept. */
data class QualificationCode(
    val code: CodeableConcept?
) : KeepFields, Serializable
