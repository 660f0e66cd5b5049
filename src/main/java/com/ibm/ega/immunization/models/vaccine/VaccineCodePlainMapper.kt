/*
 * Converts vaccine codes both ways: toDTO keeps all codings and the text, and toItem returns null
 * when the combined coding, the sid coding or its code is missing.
 */
package com.ibm.ega.immunization.models.vaccine

import javax.inject.Inject

class VaccineCodePlainMapper @Inject constructor() {

    fun toDTO(plains: List<VaccineCodePlain>): List<VaccineCodeDTOPlain> = plains.map {
        VaccineCodeDTOPlain(it.vaccineCoding, it.displayText)
    }

    fun toItem(dto: VaccineCodeDTOPlain): VaccineCodePlain? = VaccineCodePlain.from(dto)
}
