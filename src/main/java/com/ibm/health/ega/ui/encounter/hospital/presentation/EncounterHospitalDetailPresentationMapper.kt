/*
 * Turns a hospital encounter, its claims, medical cases and procedures into one presentation
 * object of display strings and string resource ids for a detail screen. toPresentation works out
 * each field through the small private helpers, then passes them all to a single constructor call.
 * Insurer, service items and total read only the first claim, so a failed (Left) or missing first
 * claim leaves those fields empty or null. All procedures are read, and failed ones are skipped.
 * The mapper holds no state between calls.
 */
package com.ibm.health.ega.ui.encounter.hospital.presentation

import arrow.core.Either
import com.ibm.ega.android.claim.models.items.HospitalClaim
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.types.getOrNull
import com.ibm.ega.android.common.util.nullIfEmpty
import com.ibm.ega.android.communication.models.items.Organization
import com.ibm.ega.android.procedure.models.item.Procedure
import com.ibm.ega.encounter.models.encounter.item.Encounter
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.util.formatted
import com.ibm.health.ega.ui.common.util.isUpArrow
import com.ibm.health.ega.ui.common.util.getSource
import com.ibm.health.ui.MedicalCaseEntryPresentation
import com.ibm.health.ui.util.takeIfNotBlank
import com.ibm.health.ui.util.toStandardDateString
import java.text.NumberFormat
import java.util.Locale

class EncounterHospitalDetailPresentationMapper {

    fun toPresentation(
        encounter: Encounter,
        claim: List<Either<EgaError, HospitalClaim>>,
        medicalCases: List<MedicalCase>,
        procedure: List<Either<EgaError, Procedure>>
    ): EncounterHospitalDetailPresentation {
        val titleRes = R.string.ega_datarequest_hospital_claim
        // Missing meta or author falls back to false, so the label stays hidden.
        val importantLabelVisible = encounter.meta?.author?.isUpArrow ?: false
        // An encounter without an organization gets an empty subtitle, not null.
        val orgName = encounter.organization?.name ?: ""
        val source = encounter.meta?.author?.getSource() ?: R.string.ega_unknown
        val admissionDate = encounter.hospital?.admissionDate?.toStandardDateString()
        val dischargeDate = encounter.hospital?.dischargeDate?.toStandardDateString()
        val principalDiagnostics = principalDiagnosis(encounter)
        val secondaryDiagnostics = secondaryDiagnosis(encounter)
        // organizationAddress always returns a string, so an absent insurer gives an empty string
        // rather than null.
        val insurerName = organizationAddress(
            organization = claim.firstOrNull()
                ?.getOrNull()?.organization
        )
        val hospitalName = encounter.type?.text
        val serviceItems = serviceItems(claim)
        val procedureList = procedureList(procedure)
        val referredBy = referralSource(encounter)
        val treatmentType = typeOfStayLabel(encounter)
        val caseNumber = encounter.hospital?.identifier?.firstOrNull()?.value
        val fromDepartment = encounter.hospital?.dischargeDepartment
        val towardsDepartment = additionalDepartments(encounter)
        val claimTotal = formatClaimTotal(claim)
        val medicalCaseEntries = medicalCaseEntries(medicalCases)

        return EncounterHospitalDetailPresentation(
            sourceIsUpArrow = importantLabelVisible,
            title = titleRes,
            subtitle = orgName,
            sourceResId = source,
            periodStart = admissionDate,
            periodEnd = dischargeDate,
            principleDiagnosis = principalDiagnostics,
            secondaryDiagnosis = secondaryDiagnostics,
            organization = insurerName,
            type = hospitalName,
            claim = serviceItems,
            procedure = procedureList,
            address = referredBy,
            admitSource = treatmentType,
            patientNumber = caseNumber,
            dismissingDepartment = fromDepartment,
            otherDepartment = towardsDepartment,
            totalCosts = claimTotal,
            medicalCases = medicalCaseEntries
        )
    }

    /**
     * Each diagnosis becomes "code - text", with a blank line between diagnoses; with no coding
     * only the text is shown. An empty list joins to an empty string, which nullIfEmpty handles.
     */
    private fun principalDiagnosis(
        encounter: Encounter
    ) = encounter.hospital?.principalDiagnosis?.joinToString("\n\n") { diagnosis ->
        // coding value - text
        (diagnosis.code?.coding?.firstOrNull()?.code?.let { "$it - " } ?: "") + diagnosis.code?.text
    }?.nullIfEmpty()

    /**
     * Same format and blank-line separator as the principal diagnoses.
     */
    private fun secondaryDiagnosis(
        encounter: Encounter
    ) = encounter.hospital?.secondaryDiagnosis?.joinToString("\n\n") { diagnosis ->
        // coding value - text
        (diagnosis.code?.coding?.firstOrNull()?.code?.let { "$it - " } ?: "") + diagnosis.code?.text
    }?.nullIfEmpty()

    /**
     * Gives the name, then the formatted address on the next line, e.g. name "Clinic A" and
     * address "Main St 1" give "Clinic A\nMain St 1". Without a name the result starts with the
     * newline. With neither a name nor an address it is empty.
     */
    private fun organizationAddress(organization: Organization?): String {
        return if (organization == null || organization.name == null) {
            prefixWithNewline(organization?.address?.formatted())
        } else {
            organization.name + prefixWithNewline(organization.address?.formatted())
        }
    }

    private fun serviceItems(
        claim: List<Either<EgaError, HospitalClaim>>
    ): String? {
        // An empty claim list yields null, like the firstOrNull() used for the insurer and
        // total. Only the first claim's items are
        // listed, and a Left claim yields null.
        return claim.firstOrNull()?.getOrNull()?.items?.filter { it.item.service != null }
            ?.joinToString("\n") { item -> "${item.item.service?.coding?.firstOrNull()?.code} - ${item.item.service?.text}" }
            ?.nullIfEmpty()
    }

    /**
     * Failed procedures are filtered out first, so every joined entry has a value, rendered as
     * "first coding code - text", one per line.
     */
    private fun procedureList(
        procedures: List<Either<EgaError, Procedure>>
    ) = procedures.filter { it.getOrNull() != null }
        .joinToString("\n") { "${it.getOrNull()?.code?.coding?.first()?.code} - ${it.getOrNull()?.code?.text}" }
        .nullIfEmpty()

    /**
     * Medical cases without a name are dropped; the identifier becomes the entry id and the name
     * becomes the tag.
     */
    private fun medicalCaseEntries(medicalCases: List<MedicalCase>): List<MedicalCaseEntryPresentation> = medicalCases.mapNotNull { mc ->
        mc.name?.let {
            MedicalCaseEntryPresentation(
                entryId = mc.identifier,
                tag = it,
            )
        }
    }

    private fun formatClaimTotal(
        claim: List<Either<EgaError, HospitalClaim>>
    ): String? = claim.firstOrNull()
        ?.getOrNull()
        ?.total
        ?.let {
            // Uses the device's default locale, e.g. 1234.5 in a US locale gives "$1,234.50".
            NumberFormat
                .getCurrencyInstance(Locale.getDefault())
                .format(it.value)
        }

    /**
     * Returns a label resource paired with the referring organization's text. An admit source text
     * of "other", in any letter case, picks the "through" label; any other text, or null, picks
     * the hospital label.
     */
    private fun referralSource(encounter: Encounter): Pair<Int, String?> {
        return if (encounter.hospital?.hospitalization?.admitSource?.text.equals("other", ignoreCase = true)) {
            R.string.ega_hospital_refferal_through
        } else {
            R.string.ega_hospital_referral_hospital_label
        } to
                if (encounter.hospital?.transferringOrganization?.name == null) {
                    prefixWithNewline(
                        encounter.hospital?.transferringOrganization?.address?.firstOrNull()?.formatted()
                    )
                } else {
                    "${encounter.hospital?.transferringOrganization?.name}" + prefixWithNewline(
                        encounter.hospital?.transferringOrganization?.address?.firstOrNull()?.formatted()
                    )
                }
    }

    private fun typeOfStayLabel(encounter: Encounter): Int? {
        // Only "IMP" (in-patient) and "AMB" (out-patient) map to labels; any other code, or none,
        // yields null.
        return when (encounter.hospital?.typeOfStay?.code) {
            "IMP" -> R.string.ega_hospital_in_patient_treatment_label
            "AMB" -> R.string.ega_hospital_out_patient_treatment_label

            else -> null
        }
    }

    private fun additionalDepartments(
        encounter: Encounter
    ) = encounter.hospital?.additionalDepartment?.joinToString("\n")

    /**
     * Blank or null input gives an empty string; otherwise a leading newline puts the value on its
     * own line when appended to a name.
     */
    private fun prefixWithNewline(value: String?) = value?.takeIfNotBlank()?.let { "\n$it" }.orEmpty()

    /**
     * These hold the same codes that typeOfStayLabel and referralSource match as literals.
     */
    companion object {
        internal const val TYPE_OF_STAY_CODE_AMBULANT = "AMB"
        internal const val TYPE_OF_STAY_CODE_STATIONARY = "IMP"
        internal const val TYPE_OF_STAY_CODE_OTHER = "other"
    }

}
