package com.ibm.health.mio.sdk.models.common

import com.ibm.health.mio.sdk.generated.Snomed

/**
 * Systems are matched by exact string equality, so a variant spelling such as a trailing slash is
 * not recognised, and a null system matches neither.
 */
private const val ATC_SYSTEM = "http://fhir.de/CodeSystem/dimdi/atc"
private const val SNOMED_SYSTEM = "http://snomed.info/sct"

/**
 * Filters this list on the ATC system ("http://fhir.de/CodeSystem/dimdi/atc")
 *
 * @return List of Codings, only containing the ATC System Codings
 */
fun List<Coding>.filterATC() = filter { coding -> coding.system == ATC_SYSTEM }

/**
 * Filters this list on the SNOMED system ("http://snomed.info/sct")
 *
 * @return List of Codings, only containing the SNOMED System Codings
 */
fun List<Coding>.filterSnomed() = filter { coding -> coding.system == SNOMED_SYSTEM }

/**
 * Picks out the first Coding with the SNOMED system code and returns its display value as given by
 * [Coding.getDisplayValueBySnomed].
 *
 * @return The display value or null
 */
fun List<Coding>.getDisplayValueBySnomed(): String? = filterSnomed().firstOrNull()?.getDisplayValueBySnomed()

/**
 * Checks if this Coding contains the ATC system Code
 *
 * @return true ATC system Code is in this Coding, false if not
 */
fun Coding.isATC(): Boolean = system == ATC_SYSTEM

/**
 * Checks if this Coding contains the SNOMED system Code
 *
 * @return true SNOMED system Code is in this Coding, false if not
 */
fun Coding.isSnomed(): Boolean = system == SNOMED_SYSTEM

/**
 * Returns the Snomed display value.
 *
 * 1. Returns the displayAlternative value because of hasPainDisplayError.
 * 2. Returns the with snomed library generated Snomed KBV object display value but if this value is null or
 * it is not a Snomed code it will return the displayAlternative.
 *
 * @return The display value or null
 */
fun Coding.getDisplayValueBySnomed(): String? {
    // Checked before the system, so this code returns displayAlternative under any system and
    // never reaches the Snomed lookup.
    if (hasPainDisplayError) {
        return displayAlternative
    }
    return if (isSnomed()) {
        // Every miss falls back to displayAlternative, which may itself be null: unknown code, no
        // kbv entry, or a kbv whose display is null.
        code?.let { Snomed.from(it) }?.let { snomedObj ->
            snomedObj.kbv?.let {
                it.display
            } ?: displayAlternative
        } ?: displayAlternative
    } else {
        displayAlternative
    }
}

private val Coding.hasPainDisplayError
    get() = code == "2221000221107"
