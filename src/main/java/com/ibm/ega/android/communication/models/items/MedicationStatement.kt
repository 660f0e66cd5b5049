/*
 * Models a FHIR medication statement pointing at a medication, defaulting to active status, taken
 * NA and empty lists; toReference reuses the interface default but carries over the medication's
 * display name.
 */
package com.ibm.ega.android.communication.models.items

data class MedicationStatement(
        override val resourceType: String,
        override val id: String?,
        val medicationReference: Reference,
        val subject: Reference? = null,
        val status: String = Status.ACTIVE.value,
        val dosage: List<Dosage> = emptyList(),
        val effectivePeriod: Period? = null,
        val reasonCode: ReasonCode? = null,
        val taken: String = Taken.NA.value,
        val extension: List<Extension> = emptyList(),
        val note: List<Annotation> = emptyList(),
        val dateAsserted: String? = null
) : FhirResource {

    /**
     * Stays null when the inherited reference is null; otherwise only display is replaced.
     */
    override fun toReference(): Reference? = super.toReference()?.copy(display = medicationReference.display)

    companion object {
        const val ID_PREFIX = "medstmt"
        const val DEFAULT_DATE_ASSERTED = "2018-02-13T10:20:12.120+0000"

        // Fields store value, e.g. ACTIVE as "active", not the enum name.
        enum class Status(val value: String) {
            ACTIVE("active"),
            COMPLETED("completed"),
            ENTERED_IN_ERROR("entered-in-error"),
            INTENDED("intended"),
            STOPPED("stopped"),
            ON_HOLD("on-hold")
        }
        enum class Taken(val value: String) {
            Y("y"),
            N("n"),
            UNK("unk"),
            NA("na")
        }
    }
}
