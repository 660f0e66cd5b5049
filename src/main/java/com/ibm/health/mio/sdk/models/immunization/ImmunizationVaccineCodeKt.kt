@file:JvmName("ImmunizationVaccineCodeKt")

package com.ibm.health.mio.sdk.models.immunization

import com.ibm.health.mio.sdk.models.common.Coding
import com.ibm.health.mio.sdk.models.common.filterSnomed
import com.ibm.health.mio.sdk.models.common.getDisplayValueBySnomed

/**
 * Extracts the snomed reference from the list of codings of a vaccine code. Throws an exception if no snomed reference was found.
 */
fun ImmunizationVaccineCode.getSnomedReference(): Coding {
    // first() throws NoSuchElementException when no snomed coding exists.
    return codingList.filterSnomed().first()
}

/**
 * Returns a human readable name for a vaccine if available, if not it returns the associated text.
 */
fun ImmunizationVaccineCode.getName(): String? {
    // The snomed display takes priority; text is the fallback and may itself be null, giving null.
    return codingList.getDisplayValueBySnomed() ?: this.text
}

/**
 * Extract PZN from a vaccine code if possible.
 */
fun ImmunizationVaccineCode.getPZN(): String? {
    // Extract pzn reference
    return codingList.firstOrNull { coding ->
        coding.system == "http://fhir.de/CodeSystem/ifa/pzn"
    }?.code
}

/**
 * Extract ATC from a vaccine code if possible.
 */
fun ImmunizationVaccineCode.getAtcReference(): Coding? {
    // Returns only the first ATC coding, or null when none matches.
    return codingList.firstOrNull { coding ->
        coding.system == "http://fhir.de/CodeSystem/dimdi/atc"
    }
}
