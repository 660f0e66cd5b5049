package com.ibm.ega.android.communication.models.items

/**
 * Represents a wrapper for values of a CodeableConcept as used for UsageContext instances.
 */
data class UsageValue(val codeableConcept: CodeableConcept) : CodeableConcept {

    /**
     * All members forward to the wrapped concept, so coding, text and emptiness always match it.
     */
    override val coding: List<Coding>
        get() = codeableConcept.coding

    override val text: String?
        get() = codeableConcept.text

    override fun isEmpty(): Boolean {
        return codeableConcept.isEmpty()
    }

}
