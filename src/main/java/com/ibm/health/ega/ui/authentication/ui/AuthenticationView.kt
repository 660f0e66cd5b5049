/*
 * Defines the callbacks the authentication presenter uses to drive its screen. Each method shows
 * one step of the login flow, such as the OIDC web view, a required action, recovery, maintenance,
 * access denied or the final navigation; AuthenticationActivity implements them.
 */
package com.ibm.health.ega.ui.authentication.ui

import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.profile.model.item.authentication.OidcFlowConfig
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ega.ui.authentication.requiredactions.RequiredActionPresentation
import com.ibm.health.ui.dialog.DialogView

interface AuthenticationView : BaseEvents, DialogView {
    fun dismiss()
    fun displayAccessDenied()
    fun displayPrerequisites()
    fun displayRecovery()
    fun displayRequiredAction(requiredAction: RequiredActionPresentation)
    fun loading(showLoading: Boolean)
    fun navigateToNextView()
    fun requestDataPools(selectedPools: List<DataPool>)
    fun showCancellationInformationScreen()
    fun showMaintenance()
    fun showOidcWebView(oidcFlowConfig: OidcFlowConfig)
}
