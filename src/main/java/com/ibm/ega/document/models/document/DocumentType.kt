/*
 * Models a document type as codings plus text, with a sentinel value for emptiness checks and a
 * preset medical-report coding for module-internal use.
 */
package com.ibm.ega.document.models.document

import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.health.common.annotations.KeepFields

/**
 * Data class for the [DocumentType]
 */
data class DocumentType(val coding: List<Coding>, val text: String) : KeepFields {

    fun isEmpty(): Boolean {
        // Data class equality compares both fields, so any instance with no codings and an empty
        // text counts as empty.
        return this == NONE
    }

    companion object {
        private val NONE: DocumentType = DocumentType(emptyList(), "")
        internal val MEDICAL_REPORT_CODING = Coding(system = "http://fhir.ibmega.net/CodeSystem/ega-documenttypes-de", code = "arztbrief", display = "Arztbrief")
    }
}
