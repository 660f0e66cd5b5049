/*
 * Wraps a CodeableConcept as a condition category and forwards every concept member to the wrapped
 * value.
 */
package com.ibm.ega.android.communication.models.items.condition

import com.ibm.ega.android.communication.models.items.CodeableConcept

data class ConditionCategory(private val codeableConcept: CodeableConcept) :
    CodeableConcept by codeableConcept {
    companion object {
        const val CONDITION_CATEGORY_CODING_SYSTEM =
            "http://hl7.org/fhir/condition-category"
    }
}
