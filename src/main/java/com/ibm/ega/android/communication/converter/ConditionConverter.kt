/*
 * Builds a condition model from a ConditionDTO; the reverse direction is not supported and throws.
 * `to` passes each DTO field through its injected converter to build a ContainedCondition. If meta
 * information is present, it wraps that result in a Condition. It then checks the first coding of
 * `code` and of `category` to turn the result into a sick-leave or encounter-diagnosis variant.
 * For sick leaves, the extensions and contained resources converted in `to` are handed on to
 * `createSickLeave`, which picks related resources out of them.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.common.util.takeIfNotEmpty
import com.ibm.ega.android.communication.models.items.Extension
import com.ibm.ega.android.communication.models.items.FhirResource
import com.ibm.ega.android.communication.models.items.condition.Condition
import com.ibm.ega.android.communication.models.items.condition.ConditionBodySite
import com.ibm.ega.android.communication.models.items.condition.ConditionCategory
import com.ibm.ega.android.communication.models.items.condition.ConditionClinicalStatus
import com.ibm.ega.android.communication.models.items.condition.ConditionContract
import com.ibm.ega.android.communication.models.items.condition.ConditionContractCode
import com.ibm.ega.android.communication.models.items.condition.ConditionEncounterDiagnosis
import com.ibm.ega.android.communication.models.items.condition.ConditionResource
import com.ibm.ega.android.communication.models.items.condition.ConditionSickLeave
import com.ibm.ega.android.communication.models.items.condition.ContainedCondition
import com.ibm.ega.android.communication.models.items.ContainedOrganization
import com.ibm.ega.android.communication.models.items.ContainedPractitioner
import com.ibm.ega.android.communication.models.dto.ConditionDTO
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ConditionConverter @Inject constructor(
    private val metaConverter: MetaConverter,
    private val codeableConceptConverter: CodeableConceptConverter,
    private val conditionVerificationStatusConverter: ConditionVerificationStatusConverter,
    private val referenceConverter: ReferenceConverter,
    private val fhirResourceConverter: Lazy<FhirResourceConverter>,
    private val periodConverter: PeriodConverter,
    private val extensionConverter: ExtensionConverter,
    private val evidenceConverter: EvidenceConverter
) : ModelConverter<ConditionDTO, ConditionContract> {

    /**
     * Resolves the Dagger Lazy on each access, so the FhirResourceConverter is only created when a
     * DTO's contained resources are first converted; later calls get the same instance.
     */
    private val fhirConverter get() = fhirResourceConverter.get()

    companion object {
        const val CATEGORY_ENCOUNTER_DIAGNOSIS = "encounter-diagnosis"
        const val CODE_SICKLEAVE = "C0242807"
    }

    /**
     * Checks only the first coding of the first category; an empty or null category list or coding
     * list yields null, which compares false.
     */
    private val ConditionContract.isEncounterDiagnosis: Boolean
        get() = category.takeIfNotEmpty()?.first()?.coding?.takeIfNotEmpty()?.first()?.code == CATEGORY_ENCOUNTER_DIAGNOSIS

    /**
     * True only when the first coding of `code` carries the sick-leave code; a null code or empty
     * coding list gives false.
     */
    private val ConditionContract.isSickLeave: Boolean
        get() = code?.coding?.takeIfNotEmpty()?.first()?.code == CODE_SICKLEAVE

    /**
     * Only DTO-to-model conversion exists; any call here fails.
     */
    override fun from(objOf: ConditionContract): ConditionDTO {
        throw UnsupportedOperationException("ContainedCondition can not be mapped to ConditionDTO")
    }

    override fun to(objFrom: ConditionDTO): ConditionContract {
        // Computed once because the same converted lists go both into the condition and into
        // `createSickLeave`.
        val extensions = objFrom.extension?.map(extensionConverter::to).orEmpty()
        val contained = objFrom.contained?.map(fhirConverter::to).orEmpty()
        // Null DTO lists become empty lists and null single values stay null; an unknown
        // verification status string makes ConditionVerificationStatusConverter throw
        // IllegalArgumentException.
        return ContainedCondition(
            id = objFrom.id,
            contained = contained,
            extension = extensions,
            category = objFrom.category?.map { ConditionCategory(codeableConceptConverter.to(it)) }.orEmpty(),
            subject = objFrom.subject?.let { referenceConverter.to(it) },
            code = objFrom.code?.let { ConditionContractCode(codeableConceptConverter.to(it)) },
            verificationStatus = objFrom.verificationStatus?.decoded?.let { conditionVerificationStatusConverter.to(it) },
            clinicalStatus = objFrom.clinicalStatus?.decoded?.let { ConditionClinicalStatus.resolveString(it) },
            bodySite = objFrom.bodySite?.map { ConditionBodySite(codeableConceptConverter.to(it)) }.orEmpty(),
            onsetPeriod = objFrom.onsetPeriod?.let { periodConverter.to(it) },
            evidence = objFrom.evidence?.map(evidenceConverter::to).orEmpty(),
            asserter = objFrom.asserter?.let { referenceConverter.to(it) }
        ).let { condition ->
            objFrom.metaInformation?.let {
                // When meta is present but the id is null, "NONE" is passed for both id arguments.
                val id = objFrom.id ?: "NONE"
                Condition(
                    condition,
                    id,
                    id,
                    meta = metaConverter.to(it)
                )
            } ?: condition
        }.let {
            // The sick-leave check runs first, so a condition whose code is the sick-leave code
            // and whose category is encounter-diagnosis becomes a sick leave.
            if (it.isSickLeave) {
                createSickLeave(it as ConditionResource, extensions, contained)
            } else if (it.isEncounterDiagnosis) {
                ConditionEncounterDiagnosis(it)
            } else {
                it
            }
        }
    }

    /**
     * Evidence keeps contained resources whose reference equals any evidence detail reference. The
     * organization is the contained resource referenced by the asserting-organization extension.
     * The practitioner is the one whose id equals the asserter's id. A match of the wrong type
     * becomes null through `as?`. Duration and origin are read from their extensions and are null
     * when the extension is absent.
     */
    private fun createSickLeave(condition: ConditionResource, extensions: List<Extension>, contained: List<FhirResource>): ConditionSickLeave =
        ConditionSickLeave(
            condition,
            contained.filter { resource -> condition.evidence.any { it?.detail?.any { it?.reference?.equals(resource.toReference()?.reference) == true } == true } },
            contained.find { extensions.find { it.url == Extension.Urls.CONDITION_ASSERTING_ORGANIZATION.value }?.valueReference?.reference?.equals(it.toReference()?.reference) == true } as? ContainedOrganization,
            extensions.find { it.url == Extension.Urls.CONDITION_DURATION.value }?.valuePositiveInt,
            contained.find { it.id == condition.asserter?.id } as? ContainedPractitioner,
            extensions.find { it.url == Extension.Urls.CONDITION_ORIGIN.value }?.valueCoding
        )
}
