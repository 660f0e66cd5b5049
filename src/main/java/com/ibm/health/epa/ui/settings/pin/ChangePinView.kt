/*
 * Calls the change-PIN presenter makes on its screen.
 */
package com.ibm.health.epa.ui.settings.pin

import com.ibm.health.common.android.utils.BaseEvents

interface ChangePinView : BaseEvents {
    fun showEnableNfcDialog()
    fun openSystemWirelessSettings()
    val isNfcEnabled: Boolean
}
