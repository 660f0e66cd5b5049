/*
 * Forwards the cancel and export taps to the view and does nothing while no view is attached;
 * afterBind needs no setup.
 */
package com.ibm.health.ega.ui.settings.contract.cancellation.information

import com.ibm.health.ega.ui.common.presenter.BasePresenter

class CancellationInformationPresenter : BasePresenter<CancellationInformationView>() {

    override fun afterBind(view: CancellationInformationView) {}

    fun onCancellationPressed() {
        view?.startCancellation()
    }

    fun onDataExportPressed() {
        view?.startDataExport()
    }
}
