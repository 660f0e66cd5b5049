/*
 * Contract the presenter uses to drive the service entries screen. It also serves as the bottom
 * sheet delegate, with both delegate callbacks defaulting to false.
 */
package com.ibm.health.engine.serviceentry

import com.ibm.health.contract.DataRequestFragmentProvider
import com.ibm.health.contract.EmbeddedServiceEntry
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetDelegate

interface ServiceEntriesView : HuiBottomSheetDelegate {

    fun showDataRequestEntry (provider: DataRequestFragmentProvider)

    fun showServiceEntries (entries: List<EmbeddedServiceEntry>);

    fun showServiceEntry (entry: EmbeddedServiceEntry)

    fun toggleDataRequestButton (show: Boolean)

    override fun onActionButtonClicked(): Boolean {
        return false
    }

    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean {
        return false
    }
}
