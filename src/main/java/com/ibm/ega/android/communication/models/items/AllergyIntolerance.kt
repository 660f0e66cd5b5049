/*
 * Models a FHIR AllergyIntolerance resource whose defaults are an active clinical status,
 * unconfirmed verification, type allergy and no extensions. Nested enums supply those status
 * strings.
 */
package com.ibm.ega.android.communication.models.items

import com.ibm.ega.android.communication.models.FhirResourceType

data class AllergyIntolerance(
    override val resourceType: String = FhirResourceType.ALLERGY_INTOLERANCE.resourceType,
    override val id: String?,
    val code: AllergyIntoleranceCode? = null,
    val patient: Reference?,
    val clinicalStatus: String? = Companion.ClinicalStatus.ACTIVE.value,
    val verificationStatus: String? = Companion.VerificationStatus.UNCONFIRMED.value,
    val type: String = Companion.Type.ALLERGY.value,
    val reaction: List<Reaction>,
    val extension: List<Extension> = listOf()
) : FhirResource {
    override fun toReference(): Reference? {
        // Takes the reference built by FhirResource and sets its display to the code's text. The
        // result is null when the base returns null, and display is null when code is absent.
        return super.toReference()?.copy(display = code?.text)
    }

    companion object {
        const val ID_PREFIX = "all"

        enum class ClinicalStatus(val value: String) {
            ACTIVE("active"),
            INACTIVE("inactive"),
            RESOLVED("resolved")
        }

        enum class VerificationStatus(val value: String) {
            UNCONFIRMED("unconfirmed"),
            CONFIRMED("confirmed"),
            REFUTED("refuted"),
            /**
             * The raw value uses hyphens, unlike the constant name.
             */
            ENTERED_IN_ERROR("entered-in-error")
        }

        enum class Type(val value: String) {
            ALLERGY("allergy"), INTOLERANCE("intolerance")
        }
    }
}
