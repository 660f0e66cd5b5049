/*
 * Shows a checkup's title, rhythm and description inside a bottom sheet and hands user actions to
 * a presenter that PresenterFactory builds lazily. The presenter is bound in onStart and unbound
 * in onStop, and it drives the screen through setLoading, showTitle, showDescription and the
 * navigate methods. Navigation runs handler objects on the bottom sheet's fragment manager: one
 * pop to go back, and two pops to return to the all-input screen. The bar starts in the Cancel
 * state and switches to Ok once a description is shown.
 */
package com.ibm.health.ega.ui.checkup.entryflow.description

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ViewSwitcher
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.checkup.CheckupEntity
import com.ibm.health.ega.ui.checkup.entryflow.datepicker.CheckupDatePickerFragment
import com.ibm.health.ui.HuiFsHeader
import com.ibm.health.ui.HuiFsParagraph
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheet.BottomBarState
import com.ibm.health.ui.bottomsheet.BottomSheet.ContentMode
import com.ibm.health.ui.util.getSpanned

class CheckupDescriptionFragment : BaseFragment(), CheckupDescriptionView {

    private val presenter by lazy(PresenterFactory)

    override fun navigateBack() {
        bottomSheet()?.executeOnBottomSheetFragmentManager(PopBackStackHandler)
    }

    override fun navigateToAllInput() {
        bottomSheet()?.executeOnBottomSheetFragmentManager(PopTwiceBackStackHandler)
    }

    override fun navigateToDatePicker() {
        bottomSheet()?.presentOnBottomSheet(CheckupDatePickerFragment.createInstance())
    }

    override fun onBottomSheetBackPressed() = presenter.onBackPressed()

    override fun onBottomSheetDismissed() = presenter.onBottomSheetDismissed()

    /**
     * The FAB reaches the presenter only in the Ok state and then reports the click as handled;
     * any other bar state returns false.
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        return when (bottomSheet.bottomBarState) {
            BottomBarState.Ok -> {
                presenter.onCheckPressed()
                true
            }
            else -> false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.ega_checkup_description, container, false)

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinding before super.onStop reverses the order used in onStart, where binding follows
        // super.onStart.
        presenter.unbind()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bottomSheet()?.contentMode = ContentMode.WRAP_CONTENT
        bottomSheetBarState(BottomBarState.Cancel)
    }

    override fun setLoading(isLoading: Boolean) {
        // Child 0 is the loading view and child 1 the content. The !! throws if this is called
        // while the fragment has no view.
        view?.findViewById<ViewSwitcher>(R.id.ega_checkup_description_switcher)!!.displayedChild = if (isLoading) 0 else 1
    }

    override fun showDescription(entity: CheckupEntity) {
        bottomSheetBarState(BottomBarState.Ok)

        bindParagraph(entity.rhythm, view?.findViewById<HuiFsParagraph>(R.id.ega_checkup_rhythm)!!)
        bindParagraph(entity.description, view?.findViewById<HuiFsParagraph>(R.id.ega_checkup_description)!!)
    }
    override fun showTitle(title: String) {
        view?.findViewById<HuiFsHeader>(R.id.ega_checkup_title_header)!!.heading = title
    }

    /**
     * A null or blank value such as "  " hides the paragraph. Otherwise the text is converted with
     * getSpanned and the paragraph is made visible again, which undoes an earlier hide.
     */
    private fun bindParagraph(value: String?, paragraph: HuiFsParagraph) {
        if (value.isNullOrBlank()) {
            paragraph.visibility = GONE
        } else {
            paragraph.text = value.getSpanned()
            paragraph.visibility = VISIBLE
        }
    }

    override fun shouldShowConfirmationAlertBeforeCancelling() = true

    companion object {
        fun createInstance() = CheckupDescriptionFragment()
    }
}
