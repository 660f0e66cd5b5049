/*
 * Turns a server AmbulantClaimDTO into the AmbulantClaim domain model, and only in that direction,
 * because from always throws UnsupportedOperationException. The to method hands each nested part
 * (practitioner, organization, money, codeable concepts, items, period and meta) to its injected
 * converter. It calls a converter only when the matching DTO field is non-null, so absent fields
 * become null, or empty lists for diagnoses and details. Diagnoses and claim details are also
 * reordered before the model is built.
 */
package com.ibm.ega.android.claim.converter

import com.ibm.ega.android.claim.models.dto.AmbulantClaimDTO
import com.ibm.ega.android.claim.models.dto.DiagnosisDTO
import com.ibm.ega.android.claim.models.items.AmbulantClaim
import com.ibm.ega.android.claim.models.items.AmbulantClaimDetail
import com.ibm.ega.android.claim.models.items.AmbulantClaimType
import com.ibm.ega.android.claim.models.items.Diagnosis
import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.ItemConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.MoneyConverter
import com.ibm.ega.android.communication.converter.OrganizationConverter
import com.ibm.ega.android.communication.converter.PeriodConverter
import com.ibm.ega.android.communication.converter.PractitionerConverter
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.android.communication.models.meta.MetaDTO

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AmbulantClaimConverter @Inject internal constructor(
    private val moneyConverter: MoneyConverter,
    private val practitionerConverter: PractitionerConverter,
    private val organizationConverter: OrganizationConverter,
    private val codeableConceptConverter: CodeableConceptConverter,
    private val itemConverter: ItemConverter,
    private val periodConverter: PeriodConverter,
    private val metaConverter: ModelConverter<MetaDTO, Meta>
) : ModelConverter<AmbulantClaimDTO, AmbulantClaim> {

    override fun from(objOf: AmbulantClaim): AmbulantClaimDTO {
        throw UnsupportedOperationException("Ambulant can not be converted to AmbulantClaimDTO")
    }

    override fun to(objFrom: AmbulantClaimDTO): AmbulantClaim {
        // A missing id becomes the literal "NONE", and claimCaseId takes the same id with the same
        // fallback.
        val claimId = objFrom.id ?: "NONE"
        val claimCaseId = objFrom.id ?: "NONE"
        val provider = objFrom.provider?.let { practitionerConverter.to(it) }
        // The service date is the end of the billable period, or its start if no end is given
        val serviceDate = objFrom.billablePeriod?.let { (it.end ?: it.start)?.decoded?.toZonedDateTime() }
        val organization = objFrom.organization?.let { organizationConverter.to(it) }

        val total = objFrom.total?.let { moneyConverter.to(it) }
        // Diagnoses without a sequence are sorted last
        val diagnosis = objFrom.diagnosis?.sortedBy { it.sequence ?: Int.MAX_VALUE }?.mapNotNull {
            it.diagnosisCodeableConcept?.let { code -> Diagnosis(codeableConceptConverter.to(code), it.sequence) }
        } ?: emptyList()

        // Each item is converted, wrapped in an AmbulantClaimDetail and then ordered by ascending
        // treatmentCount.
        val detailList = objFrom.item?.map(itemConverter::to)
                ?.map(::AmbulantClaimDetail)
                ?.sortedBy { it.treatmentCount } ?: emptyList()
        val billablePeriod = objFrom.billablePeriod?.let { periodConverter.to(it) }
        val type = objFrom.type?.let { ambulantClaimType -> AmbulantClaimType(
                codeableConceptConverter.to(ambulantClaimType)) }
        val meta = objFrom.metaInformation?.let { metaConverter.to(it) }
        // Only meta is passed by name, so the positional arguments must stay in the order of
        // AmbulantClaim's constructor.
        return AmbulantClaim(claimId, claimCaseId, type, billablePeriod, provider, organization,
                serviceDate, detailList, total, diagnosis, meta = meta)
    }
}
