/*
 * Holds a medication's dosage form as a serializable codeable concept made of codings plus a text.
 * When not given, localIdentifier defaults to that text and identifier defaults to "NONE".
 */
package com.ibm.ega.android.medication.models.form

import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.Coding

import java.io.Serializable

/**
 * Die Dosierform wird mit dem Element coding (und optional text) bestimmt.
 */

data class MedicationForm(
    override val coding: List<Coding>,
    override val text: String,
    override val localIdentifier: String = text,
    // optional
    override val identifier: String = "NONE"
) : CodeableConcept, EgaIdentifierProvider, Serializable {
    companion object {
        /**
         * Two separate code system URIs are declared here, one for the form and one for the ABDA
         * form.
         */
        const val SYSTEM_MEDICATION_FORM = "http://fhir.ega.de/CodeSystem/medication-form-de"
        const val SYSTEM_MEDICATION_FORM_ABDA = "http://fhir.ega.de/CodeSystem/medication-abdaform-de"
    }
}
