/*
 * Turns an encounter DTO into the Encounter model, while the reverse direction always throws. The
 * to() method converts the contained resources once, then resolves "#id" references against that
 * list to find diagnoses and the admit-source organization and practitioner. Dates, departments
 * and identifiers come from the period, hospitalization extensions and identifiers and are
 * gathered into a HospitalData. That HospitalData is nested into the Encounter next to the
 * top-level fields. The helper methods only read their arguments and share no state apart from the
 * injected converters.
 */
package com.ibm.ega.encounter.converter

import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.ExtensionConverter
import com.ibm.ega.android.communication.converter.FhirResourceConverter
import com.ibm.ega.android.communication.converter.IdentifierConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.OrganizationConverter
import com.ibm.ega.android.communication.converter.PeriodConverter
import com.ibm.ega.android.communication.converter.PractitionerConverter
import com.ibm.ega.android.communication.converter.coding.CodingConverter
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.ContainedOrganization
import com.ibm.ega.android.communication.models.items.ContainedPractitioner
import com.ibm.ega.android.communication.models.items.Extension
import com.ibm.ega.android.communication.models.items.FhirResource
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.condition.ConditionEncounterDiagnosis
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encounter.exception.EncounterReadOnlyException
import com.ibm.ega.encounter.models.encounter.dto.EncounterDTO
import com.ibm.ega.encounter.models.encounter.item.Encounter
import com.ibm.ega.encounter.models.encounter.item.HospitalData
import com.ibm.ega.encounter.models.encounter.item.HospitalService

import javax.inject.Inject
import javax.inject.Singleton

/**
 * All conversion work is delegated to the injected converters, and this class only wires their
 * results together, so it keeps no per-call state between to() calls.
 */
@Singleton
class EncounterConverter @Inject constructor(
    private val codeableConceptConverter: CodeableConceptConverter,
    private val encounterStatusConverter: EncounterStatusConverter,
    private val extensionConverter: ExtensionConverter,
    private val extensionHospitalizationConverter: ExtensionHospitalizationConverter,
    private val fhirResourceConverter: FhirResourceConverter,
    private val hospitalizationConverter: HospitalizationConverter,
    private val identifierConverter: IdentifierConverter,
    private val metaConverter: ModelConverter<MetaDTO, Meta>,
    private val organizationConverter: OrganizationConverter,
    private val periodConverter: PeriodConverter,
    private val practitionerConverter: PractitionerConverter,
    private val codingConverter: CodingConverter
) : ModelConverter<EncounterDTO, Encounter> {

    /**
     * Each diagnosis reference is a local fragment, so "#c1" becomes "c1" and is matched against
     * the ids of the contained resources. A null diagnosis list gives two empty lists, and
     * references that match nothing are dropped without error.
     */
    private fun extractDiagnoses(
        encounterDTO: EncounterDTO,
        fhirResources: List<FhirResource>
    ): Pair<List<ConditionEncounterDiagnosis>, List<ConditionEncounterDiagnosis>> {

        val primaryDiagnoses: MutableList<ConditionEncounterDiagnosis> = mutableListOf()
        val secondaryDiagnoses: MutableList<ConditionEncounterDiagnosis> = mutableListOf()

        encounterDTO.diagnosis?.forEach { diagnosis ->

            val resourceId: String? = diagnosis.condition?.reference?.replace("#", "")
            // The first resource with a matching id is taken before the type cast. If that
            // resource is not a ConditionEncounterDiagnosis, the diagnosis is dropped, even when a
            // later resource with the same id would match.
            val conditionResource: ConditionEncounterDiagnosis? =
                fhirResources.firstOrNull { it.id == resourceId } as? ConditionEncounterDiagnosis

            conditionResource?.let {

                // rank 1 marks the primary diagnosis, everything else is secondary
                if (diagnosis.rank?.decoded?.toIntOrNull() == 1)
                    // Both lists keep the order of the diagnoses in the DTO.
                    primaryDiagnoses.add(it)
                else
                    secondaryDiagnoses.add(it)
            }
        }

        return primaryDiagnoses to secondaryDiagnoses
    }

    /**
     * Only admit-source extensions are searched, in order, and the first one whose reference
     * resolves to a contained practitioner wins. The type check sits inside the predicate, so a
     * resource of another type with the same id is skipped rather than ending the search. The
     * result is null when no extension resolves.
     */
    private fun findAdmitSourcePractitioner(
        extensions: List<Extension>,
        fhirResources: List<FhirResource>
    ): ContainedPractitioner? {

        return extensions
            .filter { it.url == Extension.Urls.ENCOUNTER_ADMIT_SOURCE_RESOURCE.value }
            .firstNotNullOfOrNull {

                val resourceId = it.valueReference?.reference?.replace("#", "")
                fhirResources.firstOrNull { fhirResource ->
                    fhirResource.id == resourceId && fhirResource is ContainedPractitioner
                } as? ContainedPractitioner
            }
    }

    /**
     * Encounters are read-only here, so converting back to a DTO always throws
     * EncounterReadOnlyException.
     */
    override fun from(objOf: Encounter): EncounterDTO = throw EncounterReadOnlyException
    override fun to(objFrom: EncounterDTO): Encounter {

        // These converted contained resources are shared by the diagnosis, organization and
        // practitioner lookups. When contained is null, orEmpty() makes every lookup find nothing.
        val contained: List<FhirResource>? = objFrom.contained?.map { fhirResourceConverter.to(it) }
        val diagnoses = extractDiagnoses(objFrom, contained.orEmpty())
        val primaryDiagnoses = diagnoses.first
        val secondaryDiagnoses = diagnoses.second


        // The converted hospitalization extension serves two purposes: it is searched for admit
        // sources, and it is also stored unchanged as the last field of HospitalData.
        val admitSourceDTO = objFrom._hospitalization?.let {
            extensionHospitalizationConverter.to(it)
        }
        val admitSourceExtension = admitSourceDTO?.extension
        // Without a hospitalization extension, both the organization and its text fall back to
        // null.
        val orgData = admitSourceExtension?.let {
            findAdmitSourceOrganization(it, contained.orEmpty())
        } ?: Pair<ContainedOrganization?, String?>(null, null)

        val admitSourceOrganization = orgData.first
        val admitSourceText = orgData.second

        val period = objFrom.period?.let { periodConverter.to(it) }
        val admitSourcePractitioner = admitSourceExtension?.let { extensions ->
            findAdmitSourcePractitioner(extensions, contained.orEmpty())
        }

        // This holds the decoded value of the first identifier whose system equals this constant,
        // or null if no identifier has that system.
        val systolicBp: String? = objFrom.identifier
            ?.find { it.system == "http://hl7.org/fhir/v2/0203" }
            ?.value?.decoded

        // Only the calendar date of the period's start and end is kept, so any time of day is
        // lost.
        val admissionDate = period?.start?.toLocalDate()
        val dischargeDate = period?.end?.toLocalDate()

        // Unlike the admit-source lookups, this reads the raw _hospitalization extensions rather
        // than the converted ones, and it takes the first matching extension's coding display.
        val dischargeDepartment: String? = objFrom._hospitalization
            ?.extension
            ?.firstOrNull {
                it.url == Extension.Urls.ENCOUNTER_DISCHARGE_DEPARTMENT.value
            }
            ?.valueCoding?.display?.decoded

        // The filter keeps only entries with a non-null display, which is why the non-null
        // assertions in the map hold. A missing hospitalization gives null here, and that null
        // becomes an empty list below.
        val departments: List<String>? = objFrom._hospitalization?.extension
            ?.filter { it.url == Extension.Urls.ENCOUNTER_DEPARTMENT.value && it.valueCoding?.display != null }
            ?.map { it.valueCoding!!.display!!.decoded }

        // The arguments are positional, so their order must match the HospitalData constructor.
        // The serviceProvider is converted here and converted again for Encounter.organization,
        // which produces two separate results.
        val hospitalData = HospitalData(
            admitSourceOrganization,
            admitSourceText,
            admitSourcePractitioner,
            systolicBp,
            admissionDate,
            dischargeDate,
            dischargeDepartment,
            departments ?: emptyList(),
            primaryDiagnoses,
            secondaryDiagnoses,
            objFrom.serviceProvider?.let { organizationConverter.to(it) },
            objFrom.`class`?.let { codingConverter.to(it) },
            objFrom.type?.let { HospitalService(codeableConceptConverter.to(it)) },
            objFrom.hospitalization?.let(hospitalizationConverter::to),
            objFrom.extension?.map(extensionConverter::to) ?: emptyList(),
            objFrom.identifier?.map(identifierConverter::to) ?: emptyList(),
            admitSourceDTO
        )

        // A missing id becomes "NONE" for both identifier and localIdentifier. Only the first participant is
        // used as the doctor, with serverFlag and meta cleared.
        val encounter = Encounter(
            identifier = objFrom.id ?: "NONE",
            localIdentifier = objFrom.id ?: "NONE",
            type = objFrom.type?.let { codeableConceptConverter.to(it) },
            period = period,
            status = objFrom.status?.decoded?.let { encounterStatusConverter.to(it) },
            practitioner = objFrom.participant?.firstOrNull()?.individual?.let { practitionerConverter.to(it).copy(serverFlag = ServerFlag.Empty, meta = null) },
            organization = objFrom.serviceProvider?.let { organizationConverter.to(it) },
            hospital = hospitalData,
            meta = objFrom.metaInformation?.let(metaConverter::to)
        )

        return encounter
    }

    /**
     * Every admit-source extension is visited, and a later match overwrites an earlier one, so the
     * last extension resolving to a contained organization wins. The practitioner lookup keeps the
     * first match instead. For example, extension A pointing to org1 with display "X" and
     * extension B pointing to org2 with no display give (org2, "X").
     */
    private fun findAdmitSourceOrganization(
        extensions: List<Extension>,
        fhirResources: List<FhirResource>
    ): Pair<ContainedOrganization?, String?> {

        var organizationResource: ContainedOrganization? = null
        var admitSourceText: String? = null

        extensions
            .filter { it.url == Extension.Urls.ENCOUNTER_ADMIT_SOURCE_RESOURCE.value }
            .forEach { extension ->

                val resourceId = extension.valueReference?.reference?.replace("#", "")
                val orgResource = fhirResources.firstOrNull { fhirResource ->
                    fhirResource.id == resourceId && fhirResource is ContainedOrganization
                } as? ContainedOrganization

                orgResource?.let {
                    organizationResource = it
                    // The text is only taken from an extension whose reference resolved to an
                    // organization, and a missing display leaves any earlier text in place.
                    extension.valueCoding?.display?.let { display -> admitSourceText = display }
                }


            }

        return organizationResource to admitSourceText

    }
}
