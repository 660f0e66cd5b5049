/*
 * Wraps a CodeableConcept and forwards coding, text and isEmpty to it, letting a Topic itself be
 * used as a CodeableConcept.
 */
package com.ibm.ega.android.communication.models.items

data class Topic(
    val codeableConcept: CodeableConcept
) : CodeableConcept {

    override val coding: List<Coding>
        get() = codeableConcept.coding

    override val text: String?
        get() = codeableConcept.text

    override fun isEmpty(): Boolean = codeableConcept.isEmpty()
}
