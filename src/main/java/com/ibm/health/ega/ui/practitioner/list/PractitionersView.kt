/*
 * Declares the screen contract that the practitioner list is driven through: separate loading
 * indicators for inbox and imported practitioners, action-button and KV Connect menu states,
 * navigation targets, and list updates. It also takes on the base event, refresh, dialog and stage
 * contracts.
 */
package com.ibm.health.ega.ui.practitioner.list

import androidx.recyclerview.widget.DiffUtil

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ega.ui.common.stageview.StageView
import com.ibm.health.ega.ui.common.util.Refreshable
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ui.dialog.DialogView

import org.threeten.bp.LocalDate

interface PractitionersView : BaseEvents, Refreshable, DialogView, StageView {
    fun showGenerateActionButton()
    fun showLoadingForInboxPractitioners()
    fun hideLoadingForInboxPractitioners()
    fun showLoadingForImportedPractitioners()
    fun hideLoadingForImportedPractitioners()
    fun hideKvConnectMenu()
    fun showKvConnectMenu()
    fun navigateToHiddenPractitioners()
    fun disableGenerateButton()
    fun enableGenerateButton()
    fun setListState(isEmpty: Boolean)
    fun goToPractitionerServiceConsent()
    fun goToKVConnectCoupling()
    fun showConnectActionButton()
    fun showTwoActionButton()
    fun hideAllActionButtons()
    fun setRefreshDate(date: LocalDate)
    fun hidePractitioner(identifier: String)
    fun getDoctorPlaceHolderString() : String?
    fun displayPractitioners(practitioners: List<PractitionerPresentation>, diffUtilsResult: DiffUtil.DiffResult? = null)
    fun displayPractitioner(practitioner: PractitionerPresentation, closeSwipeMenu: TimelinePayloadType.CloseSwipeMenu)
}
