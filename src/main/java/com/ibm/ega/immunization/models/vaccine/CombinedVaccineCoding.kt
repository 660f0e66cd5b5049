/*
 * Wraps a coding only when its system matches SYSTEM; from returns null for a null coding or any
 * other system.
 */
package com.ibm.ega.immunization.models.vaccine

import com.ibm.ega.android.communication.models.items.Coding

data class CombinedVaccineCoding(val coding: Coding) {

    companion object {

        const val SYSTEM = "http://ibmega.net/fhir/combinedVaccineCode"

        fun from(coding: Coding?) = when {
            coding == null -> null
            coding.system == SYSTEM -> CombinedVaccineCoding(coding)
            else -> null
        }
    }
}
