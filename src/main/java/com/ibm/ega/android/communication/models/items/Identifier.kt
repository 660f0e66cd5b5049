/*
 * Holds an identifier as a system URI and value pair with an optional coded type, and names the
 * system URIs used for specific identifier kinds as constants. It implements Serializable, so it
 * can be written with Java serialization, which also requires its CodeableConcept type to be
 * serializable at runtime.
 */
package com.ibm.ega.android.communication.models.items

import com.ibm.health.common.annotations.KeepFields
import java.io.Serializable

/**
 * All three fields are nullable, so an identifier may lack a system, a value or both.
 */
data class Identifier(
    val system: String?,
    val value: String?,
    val type: CodeableConcept?
) : KeepFields, Serializable {
    /**
     * These are const strings, so every use is inlined at compile time.
     */
    companion object {
        /** Versichertennummer (insurance number) */
        const val SYSTEM_MEDICATION_PLAN_EGK = "http://fhir.de/NamingSystem/gkv/kvid-10"

        /** Betriebsstättennummer (location number) */
        const val SYSTEM_ORGANIZATION_BSNR = "http://fhir.de/NamingSystem/kbv/bsnr"

        const val SYSTEM_HOSPITAL_ADMISSION_NUMBER = "http://hl7.org/fhir/v2/0203"

        /** Betäubungsmittelnummer (narcotic number) */
        const val SYSTEM_PRACTITIONER_BTMNR = "http://fhir.de/NamingSystem/bfarm/btmnr"

        /** Lebenslange Arztnummer (physicians number/LANR) */
        const val SYSTEM_PRACTITIONER_LANR = "http://fhir.de/NamingSystem/kbv/lanr"

        /** Institutionskennzeichen (institution number) */
        const val SYSTEM_PRACTITIONER_IKNR = "http://fhir.de/NamingSystem/arge-ik/iknr"

        /** Zahnarztnummer (dentist number) */
        const val SYSTEM_PRACTITIONER_ZANR = "http://fhir.de/NamingSystem/kzv/"

        /** UID of a medication plan */
        const val SYSTEM_MEDICATION_PLAN_UID = "http://fhir.ega.de/NamingSystem/ega-medplanid"
    }
}
