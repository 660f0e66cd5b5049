/*
 * Wraps a CodeableConcept and forwards coding, text and isEmpty to it, so the code is usable as a
 * Serializable CodeableConcept.
 */
package com.ibm.ega.android.communication.models.items

import java.io.Serializable

data class ActivityDefinitionCode(
    private val codeableConcept: CodeableConcept
) : CodeableConcept, Serializable {
    override val coding: List<Coding>
        get() = codeableConcept.coding
    override val text: String?
        get() = codeableConcept.text

    override fun isEmpty(): Boolean = codeableConcept.isEmpty()
}
