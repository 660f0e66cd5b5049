/*
 * Data holder pairing optional manifestation concepts with an optional substance concept;
 * manifestation defaults to empty.
 */
package com.ibm.ega.android.communication.models.items

data class Reaction(
    val manifestation: List<CodeableConcept>? = emptyList(),
    val substance: CodeableConcept? = null
)
