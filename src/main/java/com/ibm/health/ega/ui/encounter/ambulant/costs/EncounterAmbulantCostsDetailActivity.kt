/*
 * Hosts the ambulant costs detail screen: it reads quarter and year from its navigation arguments,
 * builds its presenter once on first use, and binds it between onStart and onStop.
 */
package com.ibm.health.ega.ui.encounter.ambulant.costs

import com.ibm.health.common.navigation.android.args
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.encounter.BaseEncounterCostsDetailActivity

class EncounterAmbulantCostsDetailActivity : BaseEncounterCostsDetailActivity() {
    private val presenterLazy = lazy {
        val (quarter, year) = args as EncounterAmbulantCostsDetailActivityNav

        EncounterAmbulantCostsDetailPresenter(
            quarter = quarter,
            year = year,
            egaAmbulantClaimInteractor = egaDeps.claim.ambulantClaimInteractor(),
            scheduler = egaDeps.schedulerProvider,
            costsViewModelCreator = egaDeps.encounter.ambulantCostsDetailViewModelCreator()
        )
    }

    private val presenter by presenterLazy

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinding before super.onStop mirrors binding after super.onStart, so the presenter is
        // attached only while the screen is started.
        presenter.unbind()
        super.onStop()
    }
}
