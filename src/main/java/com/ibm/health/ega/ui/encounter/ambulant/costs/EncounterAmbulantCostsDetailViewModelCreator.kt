/*
 * Turns a quarter's ambulant claims into the rows of a costs detail list and its header, leaving
 * the building of each row to a shared creator. The list starts with a visit period row, a quarter
 * total row and a separator row. For each claim it then adds a title, the priced items, a
 * separator, a summary and a spacer. Optional rows come back as null and are dropped at the end.
 */
package com.ibm.health.ega.ui.encounter.ambulant.costs

import com.ibm.ega.android.claim.models.items.AmbulantClaim
import com.ibm.ega.android.common.util.takeIfNotEmpty
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewPresentation
import com.ibm.health.ega.ui.encounter.BaseEncounterCostsDetailView
import com.ibm.health.ega.ui.encounter.CostsDetailViewPresentationCreator
import com.ibm.health.ega.ui.timeline.util.toTimespan
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfiguration
import com.ibm.health.ui.util.takeIfNotBlank

import java.math.BigDecimal

class EncounterAmbulantCostsDetailViewModelCreator(private val costsCreator: CostsDetailViewPresentationCreator) {
    /**
     * The currency is taken from the first claim only, and values are summed without checking that
     * the currencies match. Claims without a total value are skipped. For example, totals of 10.50
     * and 4.25 EUR give "14.75 EUR".
     */
    private fun formatTotal(data: List<AmbulantClaim>): String {
        val currency = data.firstOrNull()?.total?.currency.orEmpty()

        val valueTotal = data
            .mapNotNull { it.total?.value }
            .fold(BigDecimal.ZERO) { acc, bigDecimal -> acc.add(bigDecimal) }

        return "$valueTotal $currency"
    }

    /**
     * The header uses the same quarter text as the total row in the list.
     */
    fun buildDetailHeader(quarter: Int, year: Int, view: BaseEncounterCostsDetailView): DetailHeaderConfiguration =
        costsCreator.getDetailHeader(costsCreator.buildQuarterText(quarter, year, view), view)

    fun buildPresentationList(
        data: List<AmbulantClaim>,
        quarter: Int,
        year: Int,
        view: BaseEncounterCostsDetailView
    ) = mutableListOf<DetailViewPresentation?>()
        .apply {
            /*
            * Doctor visit time period card (optional)
            */
            add(costsCreator.createEntry(
                data.firstOrNull()?.billablePeriod?.toTimespan(),
                view.doctorVisitTimePeriodString
            ))
            /*
            * Total costs
            *
            * Within this section, the totals of all claims are summed up.
            */
            add(
                costsCreator.createCostTotalItem(
                    view.getString(view.hospitalTotalCostLabelString),
                    costsCreator.buildQuarterText(quarter, year, view),
                    formatTotal(data)
                )
            )
            /*
            * HUI separator card (optional)
            */
            add(costsCreator.createHuiSeparator(data.firstOrNull()?.billablePeriod))
            /*
            * Card listing the costs of each claim
            */
            data.forEach { claim ->

                /*
                * 1) Title: provider name (or organization name) and qualification
                */
                (claim.provider?.name?.text ?: claim.organizationName).let { name ->
                    var title = name
                    // takeIfNotBlank keeps the title as the bare name when the qualification is
                    // blank; otherwise the qualification text is appended on a second line.
                    claim.provider?.qualification?.code?.text.takeIfNotBlank()?.let {
                        title = "$title\n${claim.provider?.qualification?.code?.text}"
                    }
                    add(costsCreator.createSingleCostHeader(title))
                }

                /*
                * 2) Entries themselves (only entries with net value and service type are displayed)
                */
                claim.ambulantClaimDetail.map { item ->
                    val netValue = item.net
                    val planType = item.serviceType

                    // Items missing either a net value or a service type map to null and are
                    // removed by the final filterNotNull, so a claim can show no item rows.
                    when {
                        netValue != null && planType != null ->
                            costsCreator.createSingleCostItem(netValue, planType)
                        else -> null
                    }
                }.takeIfNotEmpty()?.let {
                    // takeIfNotEmpty skips this only when the claim has no details at all; null
                    // entries are still added here and filtered later.
                    addAll(it)
                }

                /*
                * 3) Horizontal separator
                */
                add(costsCreator.createCostSeparator())

                /*
                * 4) Summary row with the claim total
                */
                add(costsCreator.createSingleCostSummaryItem(claim.total, view))
                // The empty-text space row closes each claim's block, separating it from the next
                // claim's header.
                add(costsCreator.createSpace(""))
            }
        }
        .filterNotNull()
}
