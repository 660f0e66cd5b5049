/*
 * Click-style handler taking a nullable View: when the view's context is a HealthEngineActivity,
 * it shows a new DataRequestBottomSheet there; a null view or any other context does nothing.
 */
package com.ibm.health.ega.ui.timeline.model

import android.view.View
import com.ibm.health.contract.HealthEngineActivity
import com.ibm.health.ega.ui.datarequest.datasourceselection.DataRequestBottomSheet

internal class OpenDataRequestSheetAction : (View?) -> Unit {

    companion object {
        val Instance = OpenDataRequestSheetAction()
    }

    override fun invoke(argument: View?) {
        openDataRequestSheet(argument)
    }

    private fun openDataRequestSheet(argument: View?) {
        (argument?.context as? HealthEngineActivity)?.showBottomSheet(DataRequestBottomSheet())
    }
}
