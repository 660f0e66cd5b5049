/*
 * Turns an encounter, its ambulant claim and the related medical cases into one
 * EncounterAmbulantDetailPresentation for display. toPresentation reads the nullable encounter and
 * claim fields, falling back to empty strings, the unknown-source string resource, or zero for
 * year and quarter. It hands the text building to private helpers. The helpers keep no state, so
 * they can be called in any order. The practitioner text joins a name with a single address, and
 * the claim details become multi-line text.
 */
package com.ibm.health.ega.ui.encounter.ambulant.presentation

import com.ibm.ega.android.claim.models.items.AmbulantClaim
import com.ibm.ega.android.claim.models.items.AmbulantClaimDetail
import com.ibm.ega.android.common.util.takeIfNotEmpty
import com.ibm.ega.encounter.models.encounter.item.Encounter
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.util.formatted
import com.ibm.health.ega.ui.common.util.getSource
import com.ibm.health.ega.ui.common.util.isUpArrow
import com.ibm.health.ega.ui.timeline.util.getQuarterValue
import com.ibm.health.ega.ui.timeline.util.getYearValue
import com.ibm.health.ui.MedicalCaseEntryPresentation
import com.ibm.health.ui.util.toStandardDateString

/**
 * Maps queried data related to Encounter Ambulant Detail to presentational data.
 */
class EncounterAmbulantDetailPresentationMapper {

    /**
     * Maps [AmbulantClaim] and [Encounter]
     * to presentational data.
     */
    fun toPresentation(
        encounter: Encounter,
        claim: AmbulantClaim,
        medicalCases: List<MedicalCase>
    ) =
        EncounterAmbulantDetailPresentation(
            sourceIsUpArrow = encounter.meta?.author?.isUpArrow ?: false,
            title = encounter.practitioner?.qualification?.code?.text.orEmpty(),
            subtitle = encounter.practitioner?.name?.text.orEmpty(),
            sourceResId = encounter.meta?.author?.getSource() ?: R.string.ega_unknown,
            typeOfService = encounter.hospital?.typeOfService?.text,
            admissionDate = encounter.hospital?.admissionDate?.toStandardDateString(),
            freeOrderPositions = formatClaimDetails(claim),
            practitioner = formatPractitionerInfo(encounter),
            billablePeriod = claim.billablePeriod,
            hasCostInfo = hasClaimDetails(claim),
            hasDiagnosesInfo = hasDiagnoses(claim),
            yearValue = claim.billablePeriod?.getYearValue() ?: 0,
            quarterValue = claim.billablePeriod?.getQuarterValue() ?: 0,
            medicalCases = toMedicalCaseEntries(medicalCases = medicalCases)
        )

    /**
     * Medical cases with a null name are skipped, so the result can be shorter than the input,
     * while the named cases keep their order.
     */
    private fun toMedicalCaseEntries(medicalCases: List<MedicalCase>): List<MedicalCaseEntryPresentation> {
        return mutableListOf<MedicalCaseEntryPresentation>().apply {
            medicalCases.forEach { mc ->
                val medicalCaseName = mc.name
                val presentation = medicalCaseName?.let {
                    MedicalCaseEntryPresentation(
                        entryId = mc.identifier,
                        tag = medicalCaseName
                    )
                }
                presentation?.let { this.add(it) }
            }
        }
    }

    private fun formatPractitionerInfo(encounter: Encounter): String? {
        // Without a practitioner name no practitioner text is built at all, even when addresses
        // exist.
        val doctorName = encounter.practitioner?.name?.text ?: return null

        val doctorAddress = encounter.practitioner?.address?.formatted()
        val practiceAddress = encounter.organization?.address?.formatted()

        // With name "Dr. A" and doctor address "Street 1", the result is "Dr. A\n\nStreet 1". With
        // neither address, only "Dr. A" remains.
        return "$doctorName${joinAddressLines(doctorAddress, practiceAddress).orEmpty()}"
    }

    /**
     * The practice address is used only when the doctor's own address is null or empty, so the two
     * are never shown together.
     */
    private fun joinAddressLines(value: String?, fallback: String?): String? {
        return when {
            !value.isNullOrEmpty() -> "\n\n$value"
            !fallback.isNullOrEmpty() -> "\n\n$fallback"
            else -> null
        }
    }

    private fun formatClaimDetails(claim: AmbulantClaim): String? {
        // Each detail becomes one line, and the lines are separated by a blank line. The whole
        // text starts with a newline.
        return claim.ambulantClaimDetail.takeIfNotEmpty()?.joinToString(prefix = "\n", separator = "\n\n") { claimDetail ->
            formatClaimDetail(claim = claimDetail)
        }
    }

    private fun formatClaimDetail(claim: AmbulantClaimDetail): String {
        val firstRow = claim.chargedItem

        // With count "2" and service "X" this row is "2 x X". A count of "1" is dropped because it
        // is not above 1, which leaves just "X".
        val secondRow = listOf(
            claim.treatmentCount.takeIf { (it?.toFloat() ?: 0.0f) > 1.0f },
            claim.serviceType
        )
            .filter { value -> !value.isNullOrEmpty() }
            .joinToString(separator = " x ")

        // Empty rows are dropped so that no dash dangles. Charged item "A" with row "2 x X" gives
        // "A – 2 x X".
        return listOf(firstRow, secondRow)
            .filter { value -> !value.isNullOrEmpty() }
            .joinToString(separator = " \u2013 ")
    }

    /**
     * Cost info counts as present whenever the claim has at least one detail.
     */
    private fun hasClaimDetails(claim: AmbulantClaim): Boolean {
        return claim.ambulantClaimDetail.isNotEmpty()
    }

    private fun hasDiagnoses(claim: AmbulantClaim): Boolean {
        return claim.diagnosis.isNotEmpty()
    }

    companion object
}
