/*
 * Base screen for encounter cost details: it inflates a layout holding a header frame and a
 * vertical list, and then displays whatever the BaseEncounterCostsDetailView calls give it. The
 * header, the loading state and the list rows all arrive through those view methods. configureList
 * relies on onCreate having already installed the DetailViewAdapter.
 */
package com.ibm.health.ega.ui.encounter

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewAdapter
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewPresentation
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfiguration
import com.ibm.health.ui.util.listOfNotBlank
import com.ibm.health.ui.util.toggleFragment

abstract class BaseEncounterCostsDetailActivity : BaseActivity(), BaseEncounterCostsDetailView {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_hui_encounter_costs_detail_activity)
        findViewById<RecyclerView>(R.id.ega_encounter_details_list).layoutManager = LinearLayoutManager(this)
        // The list starts with an empty adapter so that configureList can later cast it and swap
        // in new data; setting any other adapter type here would make that cast fail.
        findViewById<RecyclerView>(R.id.ega_encounter_details_list).adapter = DetailViewAdapter(emptyList(), null)
    }

    override fun close() {
        finish()
    }

    override fun setLoading(isLoading: Boolean) {
        toggleFragment(
            isLoading,
            R.id.ega_loading_fragment_encounter,
            findViewById<HuiActionHeaderViewFrame>(R.id.frameView)
        )
    }

    override fun configureHeader(configuration: DetailHeaderConfiguration) {
        findViewById<HuiActionHeaderViewFrame>(R.id.frameView).setupToolbar(this, true)

        // The first subtitle and the resolved second subtitle resource are joined with newlines
        // into a single description, so each one appears on its own line.
        val subtitle = listOfNotBlank(
            configuration.subtitle1,
            getString(configuration.subtitle2)
        ).joinToString(separator = "\n")

        // A null title is shown as an empty string rather than failing.
        findViewById<HuiActionHeaderViewFrame>(R.id.frameView).setupHeader(
                title = configuration.title ?: "",
                description = subtitle
        )
    }

    override fun configureList(list: List<DetailViewPresentation>) {
        (findViewById<RecyclerView>(R.id.ega_encounter_details_list).adapter as DetailViewAdapter).setData(list)
    }

    /**
     * These getters return string resource ids, not text; callers turn them into text through
     * getString.
     */
    override val doctorVisitTimePeriodString: Int
        get() = R.string.ega_datarequest_doctor_visit_time_period

    override val hospitalTotalCostLabelString: Int
        get() = R.string.ega_hospital_total_costs_label
}
