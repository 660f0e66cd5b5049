/*
 * Gives the confirmation screen's view a permission navigator beside the base events.
 */
package com.ibm.health.epa.ui.permission.confirm

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.epa.ui.permission.navigator.PermissionNavigator

interface PermissionConfirmView : BaseEvents {
    val permissionNavigator: PermissionNavigator
}
