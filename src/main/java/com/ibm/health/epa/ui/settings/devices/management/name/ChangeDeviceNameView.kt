/*
 * Contract for the rename screen: it exposes the edited name and can close itself.
 */
package com.ibm.health.epa.ui.settings.devices.management.name

import com.ibm.health.common.android.utils.BaseEvents

interface ChangeDeviceNameView : BaseEvents {

    fun dismiss()

    var name: String
}
