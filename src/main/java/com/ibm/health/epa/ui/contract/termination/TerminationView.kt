/*
 * Callbacks the termination presenter drives: success, intent handling and URL opening, on top of
 * shared event, dialog and loading contracts.
 */
package com.ibm.health.epa.ui.contract.termination

import android.content.Intent

import androidx.annotation.StringRes

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.dialog.LoadingView

interface TerminationView : BaseEvents, DialogView, LoadingView {
    fun onTerminationSuccessful()
    fun handleIntent(intent: Intent)
    fun openUrl(@StringRes title: Int, url: String)
}
