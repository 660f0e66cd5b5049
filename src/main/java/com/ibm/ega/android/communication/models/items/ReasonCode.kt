/*
 * Wraps a CodeableConcept and forwards coding, text and isEmpty to it, so a ReasonCode can stand
 * wherever a CodeableConcept is expected.
 */
package com.ibm.ega.android.communication.models.items

data class ReasonCode(
    val codeableConcept: CodeableConcept
): CodeableConcept {

    override val coding: List<Coding>
        get() = codeableConcept.coding

    override val text: String?
        get() = codeableConcept.text

    override fun isEmpty(): Boolean = codeableConcept.isEmpty()
}
