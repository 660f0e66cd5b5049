/*
 * Wraps a CodeableConcept and delegates every CodeableConcept member to it.
 */
package com.ibm.ega.immunization.models.groupcode.item

import com.ibm.ega.android.communication.models.items.CodeableConcept

data class ImmunizationGroupCode(
    private val codeableConcept: CodeableConcept
) : CodeableConcept by codeableConcept
