/*
 * Coded medical specialty with an empty sentinel; isEmpty uses data-class equality, so any
 * instance with no codings and blank text is empty.
 */
package com.ibm.ega.appointment.models.item

import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.Coding

data class Specialty(
    override val coding: List<Coding>,
    override val text: String
) : CodeableConcept {
    override fun isEmpty(): Boolean = this == empty

    companion object {
        val empty = Specialty(emptyList(), "")
    }
}
