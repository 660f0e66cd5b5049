/*
 * Screen showing dental costs for one month or a whole quarter. It builds its presenter lazily
 * from the navigation arguments and shared dependencies. It binds the presenter in onStart and
 * unbinds it in onStop, so loading and view updates happen only while the screen is visible.
 */
package com.ibm.health.ega.ui.encounter.dental.costs

import com.ibm.health.common.navigation.android.getArgs
import com.ibm.health.ega.ui.di.getEgaDeps
import com.ibm.health.ega.ui.encounter.BaseEncounterCostsDetailActivity

class EncounterDentalCostsDetailActivity : BaseEncounterCostsDetailActivity(), EncounterDentalCostsView {

    private val presenterLazy =
        lazy {
            // The cast needs the screen to have been opened with an
            // EncounterDentalCostsDetailActivityNav, and the lazy block reads the arguments on
            // first use, in onStart.
            val args = getArgs() as EncounterDentalCostsDetailActivityNav
            EncounterDentalCostsDetailPresenter(
                args.month,
                args.quarter,
                args.year,
                getEgaDeps().claim.dentalClaimInteractor(),
                getEgaDeps().schedulerProvider,
                getEgaDeps().encounter.dentalCostsDetailViewModelCreator()
            )
        }

    private val presenter: EncounterDentalCostsDetailPresenter by presenterLazy

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinding happens before super.onStop, so the presenter's subscriptions are disposed
        // while the view is still stopping.
        presenter.unbind()
        super.onStop()
    }
}
