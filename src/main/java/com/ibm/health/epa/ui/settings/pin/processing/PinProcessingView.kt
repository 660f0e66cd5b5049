/*
 * Callbacks that PinProcessingPresenter drives on the screen it is bound to; PinProcessingActivity
 * finishes on each success and returns errors as an activity result.
 */
package com.ibm.health.epa.ui.settings.pin.processing

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.epa.ui.settings.pin.error.EgkErrorPresentation
import com.ibm.health.ui.dialog.DialogView

interface PinProcessingView : BaseEvents, DialogView {
    fun updateProgress(progress: Float)
    fun onLoginSuccess()
    fun onAddOrReplacePermissionSuccess()
    fun dismiss()
    fun resultError(errorPresentation: EgkErrorPresentation)
    fun onErrorDeviceUnknown()
}
