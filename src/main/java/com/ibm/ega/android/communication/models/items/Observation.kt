package com.ibm.ega.android.communication.models.items

import com.ibm.ega.android.communication.models.FhirResourceType
import org.threeten.bp.ZonedDateTime

/**
 * Defines a fact about a patient, therapeutic procedure or a medical device. These can either be measured values or simple statements like weight (measured value) and breastfeeding (present or not, no measurement).
 */
data class Observation(override val resourceType: String = FhirResourceType.OBSERVATION.resourceType,

                       override val id: String? = null,

                       /**
                        * Status of the facts
                        */
                       val status: String? = null,

                       /**
                        * Timestamp of the fact
                        */
                       val effectiveDateTime: ZonedDateTime? = null,

                       /**
                        * Link to the Patient
                        */
                       val subject: Reference? = null,

                       /**
                        * Holds information about type of the fact
                        */
                       val code: ObservationCode? = null,

                       /**
                        * Category, e.g. vital signs for weight
                        */
                       val category: List<ObservationCategory> = emptyList(),

                       /**
                        * Qualitative value of the fact as a codeable concept
                        */
                       val valueCodeableConcept: ObservationValueCodeableConcept? = null,

                       /**
                        * Qualitative value of the fact as a string
                        */
                       val valueString: String? = null,

                       /**
                        * Qualitative value of the fact as a boolean
                        */
                       val valueBoolean: Boolean? = null,

                       /**
                        * To describe a concrete measurement
                        */
                       val valueQuantity: Quantity? = null,

                       /**
                        * Components of the fact, for complex quantities
                        */
                       val component: List<Component> = emptyList(),

                       /**
                        * Extensions of the fact
                        */
                       val extension: List<Extension> = emptyList()) : FhirResource {

    /**
     * Status values follow the FHIR observation status codes. Status is a free string, so nothing
     * here limits it to these two.
     */
    companion object {
        const val STATUS_UNKNOWN = "unknown"
        const val STATUS_FINAL = "final"
        const val ID_PREFIX = "obs"
    }

    /**
     * Null when the base reference is null. Otherwise display is always replaced by the code's
     * text, so an Observation without a code, or whose code has no text, gives a null display even
     * if the base reference set one.
     */
    override fun toReference(): Reference? = super.toReference()?.copy(display = code?.text)
}
