/*
 * Describes where a document came from as a list of codings plus a display text.
 */
package com.ibm.ega.document.models.document

import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.health.common.annotations.KeepFields

data class DocumentSource(val coding: List<Coding>, val text: String) : KeepFields {

    companion object {
        private val NONE = DocumentSource(emptyList(), "")
        internal val PRACTITIONER_CODING = Coding(
            "http://fhir.codes.example/CodeSystem/practitionertypes-de",
            "arzt",
            null,
            "Arzt"
        )
    }

    /**
     * Uses data-class equality, so only an instance with no codings and empty text counts as
     * empty.
     */
    fun isEmpty(): Boolean = this == NONE

}
