/*
 * Contract for the permission change screen: base events and dialogs, plus a permission navigator,
 * starting the delete flow and closing the detail screen.
 */
package com.ibm.health.epa.ui.permission.change

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.epa.ui.permission.navigator.PermissionNavigator
import com.ibm.health.ui.dialog.DialogView

interface PermissionChangeView : BaseEvents, DialogView {

    val permissionNavigator: PermissionNavigator

    fun initiateDeleteFlow(initiateDeleteFlow: Boolean)

    fun closeDetailScreen()

}
