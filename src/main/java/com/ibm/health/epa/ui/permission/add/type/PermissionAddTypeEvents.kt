/*
 * Callback interface for asking to open the change popup for a permission and an optional
 * directory entry.
 */
package com.ibm.health.epa.ui.permission.add.type

import com.ibm.epa.client.model.permission.DirectoryServiceEntry
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.epa.ui.permission.mapper.PermissionEntity

interface PermissionAddTypeEvents : BaseEvents {
    fun openPermissionChangePopup(permission: PermissionEntity, hcpo: DirectoryServiceEntry?)
}
