/*
 * Declares what a consent bottom sheet must offer its presenter. That covers the scroll, checkbox
 * and open-arrow listeners, the scroll and height readings used for the button threshold, and
 * calls that switch the floating button between down arrow and consent button. It also covers
 * navigation, dismissal and text setters. Some members have empty default bodies so that
 * implementations can skip them.
 */
package com.ibm.health.ega.ui.common.hints

import com.ibm.health.common.android.utils.BaseEvents
import android.view.View
import androidx.core.widget.NestedScrollView
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.dialog.LoadingView
import com.ibm.health.ui.links.CommonLinksView

interface BaseConsentView : BaseEvents, LoadingView, DialogView, CommonLinksView {

    fun setNestedScrollOnScrollChangeListener(listener: NestedScrollView.OnScrollChangeListener)

    fun setConsentCheckBoxListener(listener: (View) -> Unit)

    /**
     * BaseConsentPresenter compares nestedChildHeight, scrollViewMeasuredHeight and scrollY on
     * checkbox clicks to decide whether to refresh the button.
     */
    val nestedChildHeight: Int

    val scrollViewMeasuredHeight: Int

    val scrollViewChildMeasuredHeight: Int

    val arrowButtonThresholdMeasurement: Int

    fun resetCheckBoxColor()

    /**
     * The action receives the scroll view, whose scrollY and child height the presenter tests
     * against the 95% threshold.
     */
    fun setOnOpenArrowOrButton(action: (NestedScrollView) -> Unit): Boolean

    fun setFabToEnabledConsentButton()

    fun setFabToDisabledConsentButton()

    fun setFabToDownArrow()

    val scrollY: Int
    val isConsentChecked: Boolean

    fun denyCheckBox()

    /**
     * BaseConsentPresenter treats a DownArrow state as "scroll on" and any other or null state as
     * a consent attempt.
     */
    val fabState: BottomSheet.BottomBarState?

    fun onDownArrowClicked(): Boolean

    fun goToNextScreen()

    fun enableBackArrow()

    fun handleBackPressed()

    /**
     * The default implementations of disableBackArrow, dismissBottomSheetWithoutRefresh,
     * setDescriptionParagraph, requestRefresh and setDataExchangeParagraph do nothing.
     */
    fun disableBackArrow() {
    }

    fun hideSideButtons()

    fun dismissBottomSheet()

    fun dismissBottomSheetWithConfirmation()

    fun dismissBottomSheetWithoutRefresh() {
    }

    fun setDescriptionParagraph(textRes: Int) {

    }

    fun requestRefresh() {

    }

    fun setDataExchangeParagraph(textRes: Int) {

    }

    fun setHeading(textRes: Int)

    fun unformattedConsentText(): String
}
