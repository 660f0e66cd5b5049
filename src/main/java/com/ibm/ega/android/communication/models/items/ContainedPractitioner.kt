/*
 * Holds a practitioner contained inside another FHIR resource and builds references to it labelled
 * by its names.
 */
package com.ibm.ega.android.communication.models.items

import com.ibm.ega.android.common.util.nullIfEmpty
import com.ibm.ega.android.communication.models.FhirResourceType

data class ContainedPractitioner(
    override val id: String?,
    val name: List<HumanName>? = null,
    val qualification: List<QualificationCode>? = null,
    val address: List<Address>? = null,
    val telecom: List<ContactPoint>? = null,
    val identifier: List<Identifier>? = null
) : FhirResource {
    override val resourceType: String = FhirResourceType.PRACTITIONER.resourceType
    /**
     * Empty name texts are skipped and the rest joined with spaces, so "A", "" and "B" give "A B";
     * if none remain, display is null.
     */
    override fun toReference() =
        super.toReference()?.copy(display = name?.mapNotNull { it.text?.nullIfEmpty() }?.joinToString(" ")?.nullIfEmpty())

    companion object {
        const val ID_PREFIX = "p"
    }
}
