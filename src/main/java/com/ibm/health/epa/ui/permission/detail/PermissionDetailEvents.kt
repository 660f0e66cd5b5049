/*
 * Events for a permission detail screen, adding a permission navigator and a deletion callback
 * that takes the subject's name.
 */
package com.ibm.health.epa.ui.permission.detail

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.epa.ui.permission.navigator.PermissionNavigator
import com.ibm.health.ui.consent.DocumentExportEvents

interface PermissionDetailEvents :
        BaseEvents,
        DocumentExportEvents {

    val permissionNavigator: PermissionNavigator

    fun onPermissionDeleted(subjectName: String)
}
