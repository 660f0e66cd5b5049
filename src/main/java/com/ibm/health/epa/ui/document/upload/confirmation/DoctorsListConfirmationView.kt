/*
 * Contract between the presenter and the confirmation fragment. The getters supply the navigation
 * arguments, and each remaining method switches one part of the screen's title, back button or
 * content.
 */
package com.ibm.health.epa.ui.document.upload.confirmation

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.epa.ui.document.mapper.HCPOPresentation
import com.ibm.health.epa.ui.permission.mapper.PermissionEntity

internal interface DoctorsListConfirmationView : BaseEvents {
    fun getFlowOwn(): FlowOwn
    fun getList(): List<PermissionEntity>
    fun isSelfAccess(): Boolean
    fun setSelfAccessTitle()
    fun setDoctorsAccessTitle()
    fun setEmptyListState()
    fun setListState(hcpoPresentationList: List<HCPOPresentation>)
    fun setPermissionDeniedState()
    fun showBackButton()
    fun hideBackButton()
}
