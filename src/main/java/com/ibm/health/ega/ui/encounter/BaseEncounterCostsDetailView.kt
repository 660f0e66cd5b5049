/*
 * View contract for cost detail screens: it adds two string resource ids and a getString resolver,
 * so that non-Android code can build localized text.
 */
package com.ibm.health.ega.ui.encounter

import androidx.annotation.StringRes
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ega.ui.common.detailview.DetailView

interface BaseEncounterCostsDetailView : BaseEvents, DetailView {

    @get:StringRes
    val doctorVisitTimePeriodString: Int
    @get:StringRes
    val hospitalTotalCostLabelString: Int

    fun getString(@StringRes stringRes: Int): String
}
