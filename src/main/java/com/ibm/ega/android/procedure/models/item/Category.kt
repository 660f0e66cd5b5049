package com.ibm.ega.android.procedure.models.item

import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.Coding

/**
 * [Procedure] Category.
 * @see Procedure
 */
data class Category(private val codeableConcept: CodeableConcept) : CodeableConcept by codeableConcept {

    companion object {
        /**
         * Coded concept is that the FHIR resource represents a planned checkup.
         */

        const val CHECKUP_CODING_SYSTEM = "http://hl7.org/fhir/v2/0276"
        /**
         * A FHIR code is meaningful only within its system, so this code identifies a checkup only
         * together with CHECKUP_CODING_SYSTEM.
         */
        const val CHECKUP_CODING_CODE = "CHECKUP"
    }
}
