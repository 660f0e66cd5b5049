/*
 * Turns dental claims into the flat row list and headers of the costs screen, using
 * CostsDetailViewPresentationCreator for every row. The list starts with an entry titled by the
 * first claim's billing period and a separator. Then each claim adds a doctor header, its cost
 * rows and a blank space. Rows that come out null along the way are removed at the end.
 */
package com.ibm.health.ega.ui.encounter.dental.costs

import com.ibm.ega.android.claim.models.items.DentalClaim
import com.ibm.ega.android.claim.models.items.DentalClaimTreatment
import com.ibm.ega.android.common.util.takeIfNotEmpty
import com.ibm.ega.android.timeline.models.item.DentalBemaType
import com.ibm.ega.android.timeline.models.item.toDentalBemaType
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewPresentation
import com.ibm.health.ega.ui.common.util.toMonthStringRes
import com.ibm.health.ega.ui.encounter.CostsDetailViewPresentationCreator
import com.ibm.health.ega.ui.timeline.util.toTimespan
import com.ibm.health.ui.util.listOfNotBlankElseNull

class EncounterDentalCostsDetailViewModelCreator(
    private val costsCreator: CostsDetailViewPresentationCreator
) {

    /**
     * The rows returned may contain nulls from buildTreatmentCosts. These survive takeIfNotEmpty
     * and are removed only by filterNotNull in buildPresentationList.
     */
    fun buildClaimCosts(bemaCode: String?, claim: DentalClaim, view: EncounterDentalCostsView) =
        mutableListOf<DetailViewPresentation?>().apply {
            // For BEMA type Five, the claim total comes first, enclosed by separators, followed by
            // the treatment items. Any other or null code lists the treatments first and ends with
            // a separator and the total.
            if (bemaCode?.toDentalBemaType() == DentalBemaType.Five) {
                add(costsCreator.createCostSeparator())
                add(costsCreator.createSingleCostSummaryItem(claim.total, view))
                add(costsCreator.createCostSeparator())
                claim.treatmentList.let(::buildTreatmentCosts).takeIfNotEmpty()?.let { addAll(it) }
            } else {
                claim.treatmentList.let(::buildTreatmentCosts).takeIfNotEmpty()?.let { addAll(it) }
                add(costsCreator.createCostSeparator())
                add(costsCreator.createSingleCostSummaryItem(claim.total, view))
            }
        }

    /**
     * Builds one line each for the term text, provider name and profession, joined with newlines.
     * When listOfNotBlankElseNull yields null, the header is null.
     */
    fun buildDoctorHeader(claim: DentalClaim) =
        listOfNotBlankElseNull(
            claim.termInfo?.text,
            claim.providerName?.text,
            claim.providerProfession
        )?.joinToString("\n")

    fun buildMonthHeader(month: Int, year: Int, view: EncounterDentalCostsView) =
        costsCreator.buildMonthText(month.toMonthStringRes(), year, view).let {
            costsCreator.getDetailHeader(it, view)
        }

    fun buildPresentationList(data: List<DentalClaim>, view: EncounterDentalCostsView) =
        mutableListOf<DetailViewPresentation?>().apply {
            val titleDoctor = view.doctorVisitTimePeriodString

            // Only the first claim's billing period titles the list. With no claims, both the
            // title and the separator's period are null.
            val head = data.firstOrNull()
            val title = head?.billablePeriod?.toTimespan()

            add(
                costsCreator.createEntry(
                    title,
                    titleDoctor
                )
            )
            add(costsCreator.createSeparator(data.firstOrNull()?.billablePeriod))
            data.forEach { claim ->
                add(costsCreator.createSingleCostHeader(buildDoctorHeader(claim)))
                buildClaimCosts(claim.termInfo?.code, claim, view).takeIfNotEmpty()?.let { addAll(it) }
                // An empty spacer row closes each claim's block.
                add(costsCreator.createSpace(""))
            }
        }.filterNotNull()

    fun buildQuarterHeader(quarter: Int, year: Int, view: EncounterDentalCostsView) =
        costsCreator.buildQuarterText(quarter, year, view).let {
            costsCreator.getDetailHeader(it, view)
        }

    /**
     * Each treatment maps to a cost item only when both net and serviceType are set, otherwise to
     * null. The result therefore keeps one slot per treatment.
     */
    fun buildTreatmentCosts(treatments: List<DentalClaimTreatment>) =
        treatments.map {
            it.net?.let { cost ->
                it.serviceType?.let { serviceName ->
                    costsCreator.createSingleCostItem(
                        cost,
                        serviceName
                    )
                }
            }
        }
}
