/*
 * Defines the contract the presenter uses to drive the immunization screen. It joins refresh,
 * loading, dialog and stage-view events with group navigation, list display and consent hints.
 */
package com.ibm.health.ega.ui.immunization.list

import androidx.fragment.app.Fragment

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ega.ui.common.stageview.StageView
import com.ibm.health.ega.ui.common.util.Refreshable
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.dialog.LoadingView

interface ImmunizationsView : BaseEvents,
        Refreshable,
        LoadingView,
        DialogView,
        StageView {

    fun navigateToGroup(groupName: String)
    fun displayImmunizations(presentations: List<ImmunizationPresentation>)
    /**
     * In the fragment, true hides the hint button and shows the revoke menu.
     */
    fun onHintViewsToggle(isConsentGiven: Boolean)
    fun onHintButtonClicked(fragment: Fragment)
}
