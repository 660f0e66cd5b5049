/*
 * Turns a sick-leave condition and its medical cases into a ConditionDetailPresentation for a
 * detail screen. The public toPresentation builds every field: title, doctor, date range,
 * duration, contact, a diagnosis list and the named medical cases. Practitioner and organization
 * are looked up among the condition's contained resources by id, and the first of each kind is
 * used when no id matches. Fallback texts come from the injected ResourceProvider, and the
 * companion constants mark an open end date and a zero duration.
 */
package com.ibm.health.ega.ui.condition.detail.presentation

import com.ibm.ega.android.communication.models.items.ContainedOrganization
import com.ibm.ega.android.communication.models.items.ContainedPractitioner
import com.ibm.ega.android.communication.models.items.FhirResource
import com.ibm.ega.android.communication.models.items.condition.ConditionContract
import com.ibm.ega.android.communication.models.items.condition.ConditionEncounterDiagnosis
import com.ibm.ega.android.communication.models.items.condition.ConditionSickLeave
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.health.common.android.utils.ResourceProvider
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.util.formatted
import com.ibm.health.ega.ui.condition.detail.SecurityEnum
import com.ibm.health.ui.MedicalCaseEntryPresentation
import com.ibm.health.ui.util.toDayMonthYearDate
import org.threeten.bp.ZonedDateTime

class ConditionDetailPresentationMapper(private val resourceProvider: ResourceProvider) {
    /**
     * A null condition still yields a presentation: the title falls back to the sick-leave string
     * resource and the condition-based fields come out null, empty or placeholder texts. The
     * source subtitle is always the imported resource id.
     */
    fun toPresentation(
        condition: ConditionSickLeave?,
        medicalCases: List<MedicalCase>
    ) =
        ConditionDetailPresentation(
            condition?.code?.text ?: resourceProvider.getString(R.string.ega_sickleave_title),
            getDoctorName(condition),
            R.string.ega_entry_source_imported_subtitle,
            formatDateRange(condition),
            formatDuration(condition?.duration),
            formatContact(condition),
            buildDiagnoseEntryList(
                condition,
                formatConditionOrigin(condition)
            ),
            mapMedicalCases(medicalCases)
        )

    /**
     * Returns null when the condition or its origin code is missing, so diagnoses then carry no
     * type.
     */
    private fun formatConditionOrigin(condition: ConditionSickLeave?) =
        condition?.conditionOrigin?.code?.capitalize()

    /**
     * The safe casts let non-diagnosis resources pass null statuses. The label is null when
     * SecurityEnum finds no match or the match has no string resource.
     */
    private fun getSecurityLabel(fhir: FhirResource) =
        SecurityEnum.getSecurity(
            (fhir as? ConditionEncounterDiagnosis)?.clinicalStatus,
            (fhir as? ConditionEncounterDiagnosis)?.verificationStatus
        )?.toStringResourceOrNull()?.let { resourceProvider.getString(it) }


    /**
     * Only the display of the first coding of the first body site is used.
     */
    private fun formatBodySite(condition: ConditionContract?): String? {
        return condition?.bodySite?.firstOrNull()?.coding?.firstOrNull()?.display?.capitalize()
    }

    /**
     * Produces "code - display" from the first coding. The cast means the resource must be a
     * ConditionEncounterDiagnosis.
     */
    private fun formatCodeDisplay(fhirResource: FhirResource) =
        ((fhirResource as ConditionEncounterDiagnosis).code?.coding?.first())?.let {
            "${it.code} - ${it.display}"
        }

    // Falls back to the first contained practitioner / organization when no reference matches.
    private fun formatDiagnosisDetails(
        diag: ConditionEncounterDiagnosis,
        condition: ConditionSickLeave
    ): String {
        // The asserter reference has its leading character removed before it is compared with
        // contained ids.
        val practitioner = diag.condition?.asserter?.reference.let { assertorRef ->
            condition.contained.orEmpty().filterIsInstance<ContainedPractitioner>().let { list ->
                list.find { it.id == assertorRef?.drop(1) }
                    ?: list.firstOrNull()
            }
        }

        // The organization id is read from the diagnosis extension with the given url and compared
        // as is, without dropping a leading character.
        val organization =
            diag.extension.find { it.url == "http://fhir.ega.de/StructureDefinition/condition-assertingOrganization-en" }?.valueReference?.id.let { organizationRef ->
                condition.contained.orEmpty().filterIsInstance<ContainedOrganization>().let { list ->
                    list.find { organizationRef == it.id }
                        ?: list.firstOrNull()
                }
            }

        // Practitioner name and addresses come first, then organization name and addresses, then
        // the first qualification; blank entries are dropped and the rest are joined one per line.
        return listOfNotNull(
            practitioner?.name?.firstOrNull()?.text,
            *(practitioner?.address?.map { it.formatted() }.orEmpty()).toTypedArray(),
            organization?.name,
            *(organization?.address?.map { it.formatted() }.orEmpty()).toTypedArray(),
            practitioner?.qualification?.firstOrNull()?.code?.text
        )
            .filterNot { it.isNullOrBlank() }
            .joinToString("\n")
    }

    /**
     * If a practitioner is found but has no name text, the result is null and the organization is
     * not tried.
     */
    private fun getDoctorName(condition: ConditionSickLeave?): String? {
        val practitioner = findPractitioner(condition)
        val organization = findOrganization(condition)

        return if (practitioner != null) {
            (practitioner.name?.firstOrNull()?.text)
        } else {
            organization?.name
        }
    }

    /**
     * Same line layout as formatDiagnosisDetails, but the practitioner and organization come from
     * the condition-level lookups.
     */
    private fun formatContact(condition: ConditionSickLeave?): String {
        val practitioner = findPractitioner(condition)
        val organization = findOrganization(condition)

        return listOfNotNull(
            practitioner?.name?.firstOrNull()?.text,
            *(practitioner?.address?.map { it.formatted() }.orEmpty()).toTypedArray(),
            organization?.name,
            *(organization?.address?.map { it.formatted() }.orEmpty()).toTypedArray(),
            practitioner?.qualification?.firstOrNull()?.code?.text
        )
            .filterNot { it.isNullOrBlank() }
            .joinToString("\n")
    }

    /**
     * A duration of 0 is hidden, so 0 gives null and 5 gives "5".
     */
    private fun formatDuration(duration: Int?) = duration?.takeIf { it != MIN_COUNT_DAY }?.toString()

    /**
     * A null end shows the undefined-end text. An end in MAX_YEAR shows the same text through
     * formatDate.
     */
    private fun formatDateRange(condition: ConditionSickLeave?): String? {
        return "${condition?.onsetPeriod?.start?.let { formatDate(it) }} - ${
        if (condition?.onsetPeriod?.end == null) resourceProvider.getString(
            R.string.ega_sickleave_detail_daterange_undefinedend
        ) else condition.onsetPeriod?.end?.let { formatDate(it) }
        }"
    }

    /**
     * Returns header and diagnosis rows for a list; an empty list when the condition is null or
     * has no evidence.
     */
    internal fun buildDiagnoseEntryList(
        condition: ConditionSickLeave?,
        diagnoseType: String?
    ): List<ConditionListItem> {
        val diagnoses = mutableListOf<ConditionListItem>()
        condition?.let {
            // Sorting runs on the first coding code as a string, so "J06" comes before "A09".
            // Resources without a code go last.
            condition.evidenceResources?.sortedByDescending { (it as? ConditionEncounterDiagnosis)?.code?.coding?.first()?.code }?.forEach { fhirResource ->
                val codeDisplay = formatCodeDisplay(fhirResource)
                // Every evidence resource must be a ConditionEncounterDiagnosis for this cast to
                // hold.
                val diagnosis = fhirResource as ConditionEncounterDiagnosis
                diagnoses.add(
                    DiagnosePresentation(
                        formatDiagnosisDetails(diagnosis, condition),
                        codeDisplay,
                        diagnoseType,
                        getSecurityLabel(fhirResource),
                        formatBodySite(diagnosis.condition)
                    )
                )
            }
        }
        // A true section header goes first. With two or more diagnoses, a false header is placed
        // after the first diagnosis. Three diagnoses give: header(true), d1, header(false), d2,
        // d3.
        if (diagnoses.isNotEmpty()) {
            diagnoses.add(0, DiagnoseSectionPresentation(true))
            if (diagnoses.size > 2) {
                diagnoses.add(
                    2,
                    DiagnoseSectionPresentation(
                        false
                    )
                )
            }
        }

        return diagnoses
    }

    // The asserter reference carries a leading character (e.g. "#") before the contained id.
    private fun findPractitioner(condition: ConditionSickLeave?): ContainedPractitioner? {
        // Only the first contained ConditionEncounterDiagnosis supplies the asserter reference.
        // Null contained gives null.
        return condition?.contained?.let {
            val assertorRef =
                (condition.contained.find { it is ConditionEncounterDiagnosis } as? ConditionEncounterDiagnosis)?.condition?.asserter?.reference
            val list = condition.contained.filterIsInstance<ContainedPractitioner>()
            list.find { it.id == assertorRef?.drop(1) } ?: list.firstOrNull()
        }
    }

    private fun findOrganization(condition: ConditionSickLeave?): ContainedOrganization? {
        // Matches organizations against the same asserter reference used for practitioners, with
        // the first character dropped, and falls back to the first organization.
        return condition?.contained?.let { contained ->
            (condition.contained.find { it is ConditionEncounterDiagnosis } as? ConditionEncounterDiagnosis)?.condition?.asserter?.reference.let { assertorRef ->
                condition.contained.filterIsInstance<ContainedOrganization>().let { list ->
                    list.find { it.id == assertorRef?.drop(1) }
                        ?: list.firstOrNull()
                }
            }
        }
    }

    /**
     * Year MAX_YEAR is read as an open end and shown with the undefined-end text, not as a date.
     */
    private fun formatDate(zonedDateTime: ZonedDateTime): String? {
        return if (zonedDateTime.year == MAX_YEAR) {
            resourceProvider.getString(R.string.ega_sickleave_detail_daterange_undefinedend)
        } else {
            zonedDateTime.toDayMonthYearDate()
        }
    }

    /**
     * Cases without a name are skipped, and the others keep their input order.
     */
    private fun mapMedicalCases(medicalCases: List<MedicalCase>): List<MedicalCaseEntryPresentation> =
        mutableListOf<MedicalCaseEntryPresentation>().apply {
            medicalCases.forEach { medicalCase ->
                medicalCase.name?.let {
                    add(MedicalCaseEntryPresentation(medicalCase.identifier, it))
                }
            }
        }

    companion object {
        /**
         * End-date year that formatDate treats as open-ended.
         */
        const val MAX_YEAR = 9999
        /**
         * Duration value that formatDuration hides.
         */
        const val MIN_COUNT_DAY = 0
    }
}
