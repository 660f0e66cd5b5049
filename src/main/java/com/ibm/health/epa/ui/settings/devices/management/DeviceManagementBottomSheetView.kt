/*
 * Lets the presenter set the sheet's title and numbered subtitle.
 */
package com.ibm.health.epa.ui.settings.devices.management

import com.ibm.health.common.android.utils.BaseEvents

interface DeviceManagementBottomSheetView : BaseEvents {

    fun setTopView(title: String, subtitle: Int, position: Int)
}
