/*
 * Callbacks that the presenter runs on the activity through its event notifier to report login
 * outcomes and start token requests.
 */
package com.ibm.health.epa.ui.login.alvitokenresult

import android.content.Intent
import com.ibm.health.common.android.utils.BaseEvents

interface AlviTokenResultView : BaseEvents {

    fun onLoginSuccess()

    fun onAddOrReplacePermissionSuccess()

    fun onErrorDeviceUnknown()

    fun onAlviNotYetProcessed()

    fun requestToken(intent: Intent)
}
