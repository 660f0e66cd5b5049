/*
 * Builds the DetailViewPresentation rows and the header configuration for cost detail lists from
 * money values, labels and dates. Most builders return null when their input is null, so a caller
 * can assemble a list and then drop the null rows. The separator and spacing builders use their
 * argument only as a presence flag. Any text that needs localizing is resolved through the passed
 * BaseEncounterCostsDetailView.
 */
package com.ibm.health.ega.ui.encounter

import com.ibm.ega.android.communication.models.items.Money
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewPresentation
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfiguration

class CostsDetailViewPresentationCreator {

    fun createSingleCostHeader(value: String?): DetailViewPresentation? = value?.let {
        DetailViewPresentation.SingleCostHeaderPresentation(it)
    }

    /**
     * The amount text is the money value and its currency joined by one space; for example, a
     * value of 12.5 with EUR gives "12.5 EUR".
     */
    fun createSingleCostItem(money: Money, service: String): DetailViewPresentation =
        DetailViewPresentation.TableViewDetailPresentation(
            title = service,
            value = "${money.value} ${money.currency}"
        )

    fun createCostSeparator(): DetailViewPresentation = DetailViewPresentation.HuiInlineDividerViewPresentation

    fun createCostTotalItem(
        title: String,
        quarter: String,
        value: String
    ): DetailViewPresentation = DetailViewPresentation.TableSummaryViewDetailPresentation(title, quarter, value)

    /**
     * The title is resolved to text here, while the source subtitle stays a resource id that
     * configureHeader resolves later with getString.
     */
    fun getDetailHeader(
        subtitle: String,
        view: BaseEncounterCostsDetailView
    ) = DetailHeaderConfiguration(
            view.getString(R.string.ega_datarequest_doctor_visit_header_title_2),
            subtitle,
            R.string.ega_entry_source_imported_subtitle,
            false
    )

    fun buildMonthText(
        month: Int?,
        year: Int,
        view: BaseEncounterCostsDetailView
    ): String {
        // A null month gives an empty string; otherwise month is treated as a string resource id,
        // so a resource reading "March" with year 2020 gives "March 2020".
        return month?.let { "${view.getString(it)} $year" } ?: ""
    }

    /**
     * Quarter 3 of 2021 yields "3. <period label> 2021", where the label comes from the resource.
     */
    fun buildQuarterText(
        quarter: Int,
        year: Int,
        view: BaseEncounterCostsDetailView
    ) = "$quarter. ${view.getString(R.string.ega_datarequest_doctor_visit_time_period_2)} $year"

    fun createEntry(
        value: String?,
        title: Int
    ): DetailViewPresentation? = value?.let { DetailViewPresentation.TextViewDetailPresentation(title, it) }

    /**
     * The argument is only checked for null and its content is ignored; createSeparator and
     * createSpace follow the same rule.
     */
    fun createHuiSeparator(value: Any?): DetailViewPresentation? =
        value?.let { DetailViewPresentation.HuiSeparatorViewPresentation }

    fun createSeparator(value: Any?): DetailViewPresentation? =
        value?.let { DetailViewPresentation.SeparatorViewPresentation }

    /**
     * Uses the same amount format as createSingleCostItem, but the row is bold and labelled as the
     * total; null money gives no row.
     */
    fun createSingleCostSummaryItem(
        money: Money?,
        view: BaseEncounterCostsDetailView
    ): DetailViewPresentation? = if (money == null) {
        null
    } else {
        DetailViewPresentation.TableViewDetailPresentation(
                title = view.getString(R.string.ega_hospital_total_costs_label),
                value = "${money.value} ${money.currency}",
                bold = true
        )
    }

    fun createSpace(value: Any?) = value?.let { DetailViewPresentation.EmptySpaceViewPresentation(R.dimen.ega_grid_one) }
}
