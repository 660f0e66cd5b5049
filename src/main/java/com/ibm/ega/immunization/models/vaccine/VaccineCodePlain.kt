package com.ibm.ega.immunization.models.vaccine

import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.ega.immunization.models.immunization.ImmunizationVaccineCode

/**
 * @property sid Value taken from first coding where the system equals [SID_SYSTEM]
 * @property vaccineCoding All codings, even from [combined]
 * @property combined Value taken from first coding where the system equals [CombinedVaccineCoding.SYSTEM]
 * @property displayText Taken from text.
 */
data class VaccineCodePlain(
    val sid: String,
    val vaccineCoding: List<Coding>,
    val combined: CombinedVaccineCoding,
    val displayText: String
) {

    fun toImmunizationVaccineCode(): ImmunizationVaccineCode =
        ImmunizationVaccineCode(vaccineCoding, displayText)

    companion object {

        const val SID_SYSTEM = "http://hl7.org/fhir/sid/cvx"

        // Returns null unless a combined-system coding and a SID_SYSTEM coding with a non-null
        // code both exist.
        internal fun from(dto: VaccineCodeDTOPlain): VaccineCodePlain? {
            val combinedVaccineCoding =
                dto.coding.firstOrNull { coding -> coding.system == CombinedVaccineCoding.SYSTEM }
                    ?: return null
            // The system already matched, so this null branch is never taken.
            val combined =
                combinedVaccineCoding.toCombinedVaccineCoding() ?: return null
            val sidVaccineCoding =
                dto.coding.firstOrNull { coding -> coding.system == SID_SYSTEM }
                    ?: return null
            // Only the first SID_SYSTEM coding counts; a null code rejects the DTO even if later
            // ones have codes.
            val sid = sidVaccineCoding.code
            return VaccineCodePlain(
                sid ?: return null,
                dto.coding,
                combined,
                dto.text
            )
        }
    }
}

fun Coding.toCombinedVaccineCoding(): CombinedVaccineCoding? = CombinedVaccineCoding.from(this)
