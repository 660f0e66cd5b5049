/*
 * Coded appointment type whose empty sentinel, with no codings and blank text, stands for an unset
 * type; isEmpty compares by value, so any equal instance counts as empty.
 */
package com.ibm.ega.appointment.models.item

import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.Coding

data class AppointmentType(
    override val coding: List<Coding>,
    override val text: String
) : CodeableConcept {

    override fun isEmpty(): Boolean = this == empty

    companion object {
        /**
         * Coding system and code of a checkup appointment type.
         */
        const val CHECKUP_CODING_SYSTEM = "http://hl7.org/fhir/v2/0276"
        const val CHECKUP_CODING_CODE = "CHECKUP"
        val empty = AppointmentType(emptyList(), "")
    }
}
