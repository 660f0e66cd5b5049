package com.ibm.ega.immunization.models.immunization

import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.Coding

/**
 * Reason code of an immunization.
 *
 * This is a simplified hybrid version of codeable concept
 */
data class ImmunizationReasonCode(
    override val coding: List<Coding>,
    override val text: String
) : CodeableConcept {
    /**
     * Needs both codings and text; the empty instance is never complete.
     */
    val isComplete = this != empty && coding.isNotEmpty() && text.isNotEmpty()

    /**
     * Uses data-class equality, so any instance with no codings and empty text counts as empty.
     */
    override fun isEmpty() = this == empty

    companion object {
        val empty = ImmunizationReasonCode(
            coding = emptyList(),
            text = ""
        )
    }
}
