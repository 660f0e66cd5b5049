/*
 * Wraps another CodeableConcept and passes coding, text and isEmpty straight to it. The companion
 * supplies a coding system together with a code and a German display text for each of four times
 * of day: morning, noon, evening and night.
 */
package com.ibm.ega.medicationplanxml.legacy.models

import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.Coding

/**
 * As a data class, equality and hashCode come only from the wrapped codeableConcept.
 */
data class MedicationTimingCodeableConcept(val codeableConcept: CodeableConcept) : CodeableConcept {

    override val coding: List<Coding>
        get() = codeableConcept.coding

    override val text: String?
        get() = codeableConcept.text

    override fun isEmpty(): Boolean = codeableConcept.isEmpty()

    companion object {

        const val SYSTEM_CODING = "http://hl7.org/fhir/v3/TimingEvent/"

        const val DOSAGE_MORNING_CODE_CODING = "CM"
        const val DOSAGE_NOON_CODE_CODING = "CD"
        const val DOSAGE_EVENING_CODE_CODING = "CV"
        const val DOSAGE_NIGHT_CODE_CODING = "HS"

        // Display texts in the same order as the four codes above.
        const val DOSAGE_MORNING_TEXT = "Morgens"
        const val DOSAGE_NOON_TEXT = "Mittags"
        const val DOSAGE_EVENING_TEXT = "Abends"
        const val DOSAGE_NIGHT_TEXT = "zur Nacht"

    }
}
