/*
 * Wraps a CodeableConcept with an optional sequence and delegates every concept member to it.
 */
package com.ibm.ega.android.claim.models.items

import com.ibm.ega.android.communication.models.items.CodeableConcept

data class Diagnosis(
    private val codeableConcept: CodeableConcept,
    val sequence: Int?
) : CodeableConcept by codeableConcept
