/*
 * Holds a vaccine code as codings plus display text, compared by value on both; the shared empty
 * instance is the reference for isEmpty, and isComplete asks for both parts filled.
 */
package com.ibm.ega.immunization.models.immunization

import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.Coding

data class ImmunizationVaccineCode(override val coding: List<Coding>, override val text: String) : CodeableConcept {

    companion object {
        const val SYSTEM_VACCINE_CODE = "http://hl7.org/fhir/sid/cvx"

        val empty = ImmunizationVaccineCode(listOf(), "")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImmunizationVaccineCode) return false

        if (coding != other.coding) return false
        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        return coding.hashCode() * 31 + text.hashCode()
    }

    override fun isEmpty(): Boolean {
        return this == empty
    }

    /**
     * Computed once at construction, so it stays fixed for the life of the instance.
     */
    val isComplete: Boolean = this != empty && coding.isNotEmpty() && text.isNotEmpty()

    override fun toString(): String {
        // Only the text is printed; codings are left out.
        return text
    }

}
