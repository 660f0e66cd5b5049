/*
 * Contract the group presenter uses to drive its screen, adding navigation, list display and stage
 * header control to the shared event, dialog, refresh and loading contracts. Replacing the whole
 * list and updating one item with a timeline payload type are separate calls.
 */
package com.ibm.health.ega.ui.immunization.group

import androidx.fragment.app.Fragment
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ega.ui.common.util.Refreshable
import com.ibm.health.ega.ui.immunization.group.ImmunizationGroupPresenter.ImmunizationPresentation
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.dialog.LoadingView

interface ImmunizationGroupView : BaseEvents, DialogView, Refreshable, LoadingView {
    fun onBackPressed()
    fun openImmunizationDetail(itemId: String)
    /**
     * dueDate defaults to null, so callers can leave it out.
     */
    fun displayAddStageView(titleHintId: Pair<Int, Int>?, dueDate: Pair<Int?, String?>? = null)
    fun hideStageView()
    fun displayImmunizationItem(
        item: ImmunizationPresentation,
        payloadType: TimelinePayloadType
    )

    fun displayImmunizations(immunizations: List<ImmunizationPresentation>)
    fun showBottomSheet(fragment: Fragment)
    /**
     * Both parameters are nullable; a null titleHintId gives implementations no text to show.
     */
    fun displaySuccessStageView(titleHintId: Pair<Int, Int>?, dueDate: Int? = null)
}
