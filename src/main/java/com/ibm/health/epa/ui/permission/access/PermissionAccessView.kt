/*
 * Contract driven by PermissionAccessPresenter: it reads the permission and receives the info text
 * and members.
 */
package com.ibm.health.epa.ui.permission.access

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.epa.ui.permission.mapper.PermissionEntity

interface PermissionAccessView : BaseEvents {
    val permission: PermissionEntity?

    fun setInfoText(name: String, daysLeft: Int)

    fun setMembers(members: String)
}
