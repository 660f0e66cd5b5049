/*
 * Turns an encounter, its optional dental claim and its medical cases into one
 * EncounterDentalDetailPresentation. toPresentation reads each field through null-safe chains and
 * passes the claim and encounter to private helpers that build the treatment and practitioner
 * text. A missing claim gives null treatment text, no cost info and a year and quarter of 0. The
 * helpers keep no state, so their order does not matter.
 */
package com.ibm.health.ega.ui.encounter.dental.presentation

import com.ibm.ega.android.claim.models.items.DentalClaim
import com.ibm.ega.android.claim.models.items.DentalClaimTreatment
import com.ibm.ega.android.common.util.takeIfNotEmpty
import com.ibm.ega.android.communication.models.items.Period
import com.ibm.ega.encounter.models.encounter.item.Encounter
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.util.formatted
import com.ibm.health.ega.ui.common.util.isUpArrow
import com.ibm.health.ega.ui.common.util.getSource
import com.ibm.health.ega.ui.timeline.util.getMonthValue
import com.ibm.health.ega.ui.timeline.util.getQuarterValue
import com.ibm.health.ega.ui.timeline.util.getYearValue
import com.ibm.health.ui.MedicalCaseEntryPresentation
import com.ibm.health.ui.util.toStandardDateString

class EncounterDentalDetailPresentationMapper {

    fun toPresentation(
        encounter: Encounter,
        claim: DentalClaim?,
        medicalCases: List<MedicalCase>
    ): EncounterDentalDetailPresentation {

        // The title may stay null, but the subtitle falls back to an empty string when the
        // practitioner name is missing.
        val title = encounter.practitioner?.qualification?.code?.text
        val sourceIsUpArrow = encounter.meta?.author?.isUpArrow ?: false
        val subtitle = encounter.practitioner?.name?.text ?: ""
        // Without an author, the source falls back to the ega_unknown string resource.
        val source = encounter.meta?.author?.getSource() ?: R.string.ega_unknown
        val treatments = describeTreatments(claim)

        val hospital = encounter.hospital
        val typeOfService = hospital?.typeOfService?.text
        val admissionDate = hospital?.admissionDate?.toStandardDateString()

        val practitioner = describePractitioner(encounter)
        val billablePeriod: Period? = claim?.billablePeriod
        // Year and quarter become 0 when there is no billable period, while the month stays null.
        val year = billablePeriod?.getYearValue() ?: 0
        val month = billablePeriod?.getMonthValue()
        val quarter = billablePeriod?.getQuarterValue() ?: 0

        return EncounterDentalDetailPresentation(
            sourceIsUpArrow = sourceIsUpArrow,
            title = title,
            subtitle = subtitle,
            sourceResId = source,
            typeOfService = typeOfService,
            admissionDate = admissionDate,
            treatments = treatments,
            practitioner = practitioner,
            billablePeriod = billablePeriod,
            hasCostInfo = hasTreatments(claim),
            monthValue = month,
            yearValue = year,
            quarterValue = quarter,
            medicalCases = medicalCases.toMedicalCaseEntries()
        )
    }

    /**
     * True only when the claim exists and has at least one treatment.
     */
    private fun hasTreatments(claim: DentalClaim?) = claim?.treatmentList?.isNotEmpty() ?: false

    private fun describeTreatments(claim: DentalClaim?): String? {
        // The text opens with a newline, and each treatment is separated from the next by a blank
        // line.
        return claim?.treatmentList?.takeIfNotEmpty()?.joinToString(prefix = "\n", separator = "\n\n") { describeTreatment(it) }
    }

    /**
     * Count and service type are joined with " x ", and the count is kept only when it is above 1.
     * That part is then joined to the charged item with a dash, and empty parts are skipped. For
     * example, item A with count 2 and service B gives "A – 2 x B", while count 1 gives "A – B".
     */
    private fun describeTreatment(claim: DentalClaimTreatment): String = listOf(claim.chargedItem, listOf(
        claim.treatmentCount.takeIf { (it?.toFloat() ?: 0f) > 1f }, claim.serviceType
    ).filterNot { it.isNullOrEmpty() }.joinToString(" x "))
        .filterNot { it.isNullOrEmpty() }
        .joinToString(" – ")

    private fun describePractitioner(encounter: Encounter): String? {
        // Returns null when there is no practitioner name; otherwise appends at most one address,
        // preferring the practitioner's to the organization's.
        encounter.practitioner?.name?.text?.let { practitionerName ->
            val practitionerAddress = encounter.practitioner?.address?.formatted()
            val organizationAddress = encounter.organization?.address?.formatted()
            return "$practitionerName${formatAddressLines(practitionerAddress, organizationAddress).orEmpty()}"
        }
        return null
    }

    private fun formatAddressLines(practitioner: String?, organization: String?) = when {
        !practitioner.isNullOrEmpty() -> "\n\n$practitioner"
        !organization.isNullOrEmpty() -> "\n\n$organization"
        else -> null
    }

    /**
     * Medical cases without a name are dropped.
     */
    private fun List<MedicalCase>.toMedicalCaseEntries(): List<MedicalCaseEntryPresentation> = mapNotNull { medicalCase ->
        MedicalCaseEntryPresentation(
            medicalCase.identifier,
            medicalCase.name ?: return@mapNotNull null
        )
    }

    companion object
}
