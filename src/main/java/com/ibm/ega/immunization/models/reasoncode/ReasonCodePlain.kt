/*
 * Holds a reason code whose coding and text are never null, exposed as a CodeableConcept and
 * convertible to an immunization reason code.
 */
package com.ibm.ega.immunization.models.reasoncode

import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.ega.immunization.models.immunization.ImmunizationReasonCode

data class ReasonCodePlain(override val coding: List<Coding>, override val text: String) :
    CodeableConcept {

    fun toImmunizationReasonCode(): ImmunizationReasonCode =
        ImmunizationReasonCode(coding, text)
}
