/*
 * Wraps a CodeableConcept and forwards coding, text and isEmpty to it, giving list codes their own
 * type and naming the subheading coding system.
 */
package com.ibm.ega.android.communication.models.items

data class ListItemCodeableConcept(
    val codeableConcept: CodeableConcept
) : CodeableConcept {

    override val coding: List<Coding>
        get() = codeableConcept.coding

    override val text: String?
        get() = codeableConcept.text

    override fun isEmpty() = codeableConcept.isEmpty()

    companion object {
        const val SYSTEM_SUBHEADING_CODING = "http://fhir.de/CodeSystem/kbv/s-bmp-zwischenueberschrift"
    }
}
