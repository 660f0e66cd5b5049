/*
 * Carries vaccine codings and text as a CodeableConcept, the form the mapper writes and reads.
 */
package com.ibm.ega.immunization.models.vaccine

import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.Coding

data class VaccineCodeDTOPlain(
    override val coding: List<Coding>,
    override val text: String
) : CodeableConcept
