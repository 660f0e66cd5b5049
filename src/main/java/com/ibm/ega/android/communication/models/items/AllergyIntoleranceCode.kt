package com.ibm.ega.android.communication.models.items

/**
 * This class represents allergy intolerance code
 *
 * @param codeableConcept the codeable concept of the class
 */
data class AllergyIntoleranceCode(private val codeableConcept: CodeableConcept) : CodeableConcept {
    /**
     * Coding, text and isEmpty all delegate to the wrapped concept, and data-class equality
     * compares only that concept.
     */
    override val coding: List<Coding>
        get() = codeableConcept.coding
    override val text: String?
        get() = codeableConcept.text

    override fun isEmpty(): Boolean {
        return codeableConcept.isEmpty()
    }

    companion object {
        const val SYSTEM_ALLERGY_INTOLERANCE = "http://ncimeta.nci.nih.gov"
        const val CODE_ALLERGY_INTOLERANCE = "C0348080"
        const val DISPLAY_ALLERGY_INTOLERANCE = "Krankheiten oder Zustände"
    }

}
