/*
 * Provides the shared view side of a consent screen that is shown in a bottom sheet. The presenter
 * is bound in onStart and unbound in onStop, so it can reach the view only while the fragment is
 * started. Through these members the presenter reads scroll measurements and checkbox state, and
 * it drives the bottom bar through setFabState, which passes every state to bottomSheetBarState.
 * Lookups through requireView throw when the fragment has no view. Calls through bottomSheet() are
 * skipped when it returns null.
 */
package com.ibm.health.ega.ui.common.hints

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.engine.util.orHealthConnectText
import com.ibm.health.ui.HuiFsCheckbox
import com.ibm.health.ui.HuiFsHeader
import com.ibm.health.ui.HuiTextViewWebLink
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate

abstract class BaseConsentFragment : BaseFragment(), BottomSheetDelegate, BaseConsentView {
    companion object {
        const val CONSENT_LAYOUT_POSITION = 0
    }

    abstract val presenter: BaseConsentPresenter<BaseConsentView>

    /**
     * Looked up again on every access rather than cached, so it always reflects the current view.
     */
    private val consentCheckBox get() = requireView().findViewById<HuiFsCheckbox>(R.id.ega_consent_checkbox)

    override fun denyCheckBox() {
        consentCheckBox.deny()
    }

    override val fabState: BottomSheet.BottomBarState? get() = bottomSheet()?.bottomBarState

    fun setFabState(state: BottomSheet.BottomBarState) {
        bottomSheetBarState(state)
    }

    // Runs the action on the scroll view if the fragment still has a view; null otherwise
    private fun <T> Fragment.withNestedScrollView(action: NestedScrollView.() -> T) =
        view?.findViewById<NestedScrollView?>(R.id.ega_consent_nested_scroll_view)?.action()

    override fun dismissBottomSheetWithConfirmation() {
        bottomSheet()?.dismissBottomSheetWithConfirmation()
    }

    /**
     * The action is posted to the scroll view's queue so it runs after pending work such as
     * layout. The posted runnable looks the view up again and does nothing if the view is gone by
     * then. The result is true only when the scroll view was found and post queued the runnable.
     */
    override fun setOnOpenArrowOrButton(action: NestedScrollView.() -> Unit) = this
        .withNestedScrollView {
            post { withNestedScrollView(action) }
        } == true

    /**
     * The presenter's Boolean is returned unchanged to the bottom sheet.
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean = presenter.onBottomSheetFabClicked()

    override fun dismissBottomSheet() {
        bottomSheet()?.dismissBottomSheet(true)
    }

    override val isConsentChecked get() = consentCheckBox.checked

    /**
     * Passing false always sets Ok, which replaces any text or arrow state set earlier.
     */
    override fun setLoading(isLoading: Boolean) =
        bottomSheetBarState(if (isLoading) BottomSheet.BottomBarState.Loading else BottomSheet.BottomBarState.Ok)

    override fun setHeading(textRes: Int) {
        requireView().findViewById<HuiFsHeader>(R.id.ega_consent_header).setHeading(textRes)
    }

    override fun handleBackPressed() {
        bottomSheet()?.onBackPressed()
    }

    /**
     * A back press from the sheet only hides the side buttons here; it does not dismiss anything.
     */
    override fun onBottomSheetBackPressed() {
        bottomSheet()?.hideSideButtons()
    }

    override fun hideSideButtons() {
        bottomSheet()?.hideSideButtons()
    }

    override fun enableBackArrow() {
        // Clicks on the arrow go to handleBackPressed, which forwards them to the sheet's
        // onBackPressed.
        bottomSheet()?.configureSideButtons { view, _ ->
            view.setImageResource(R.drawable.ega_common_back_arrow)
            view.drawable.setTint(ContextCompat.getColor(requireContext(), R.color.ega_hui_onBackground70))
            view.visibility = View.VISIBLE
            view.setOnClickListener { handleBackPressed() }
        }
    }

    override fun disableBackArrow() {
        bottomSheet()?.configureSideButtons { view, _ ->
            view.visibility = View.GONE
            // The click listener stays attached even while the button is hidden.
            view.setOnClickListener { handleBackPressed() }
        }
    }

    override fun onStart() {
        super.onStart()
        // Binding happens after super.onStart, so the view exists before the presenter starts
        // calling it.
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinding happens before super.onStop, so the presenter stops calling the view first.
        presenter.unbind()
        super.onStop()
    }

    override fun onDownArrowClicked(): Boolean =
        requireView().findViewById<NestedScrollView>(R.id.ega_consent_nested_scroll_view)
            .fullScroll(View.FOCUS_DOWN)

    override val scrollViewMeasuredHeight: Int get() = 
        requireView().findViewById<NestedScrollView>(R.id.ega_consent_nested_scroll_view).measuredHeight

    override val scrollViewChildMeasuredHeight: Int get() = 
        requireView().findViewById<NestedScrollView>(R.id.ega_consent_nested_scroll_view).getChildAt(0).measuredHeight

    override val scrollY: Int get() = 
        requireView().findViewById<NestedScrollView>(R.id.ega_consent_nested_scroll_view).scrollY

    /**
     * This is the content left below the visible part. For example, a child height of 2000, a
     * maxScrollAmount of 400 and a scrollY of 1000 give 600. The value shrinks as the user scrolls
     * down.
     */
    override val arrowButtonThresholdMeasurement: Int get() = 
        requireView().findViewById<NestedScrollView>(R.id.ega_consent_nested_scroll_view).let {
            it.getChildAt(0).height - it.maxScrollAmount - it.scrollY
        }

    override val nestedChildHeight: Int get() = 
        requireView().findViewById<NestedScrollView>(R.id.ega_consent_nested_scroll_view).getChildAt(0).height

    override fun setFabToDownArrow() = setFabState(BottomSheet.BottomBarState.DownArrow)

    /**
     * Uses the same label as the enabled button, shown in its disabled form.
     */
    override fun setFabToDisabledConsentButton() =
        setFabState(
            BottomSheet.BottomBarState.TextDisabled(getString(R.string.ega_common_service_agreement_confirmation_label))
        )

    override fun setFabToEnabledConsentButton() = setFabState(
        BottomSheet.BottomBarState.Text(getString(R.string.ega_common_service_agreement_confirmation_label))
    )

    /**
     * Setting a listener replaces any listener set earlier.
     */
    override fun setNestedScrollOnScrollChangeListener(listener: NestedScrollView.OnScrollChangeListener) {
        requireView().findViewById<NestedScrollView>(R.id.ega_consent_nested_scroll_view)
            .setOnScrollChangeListener(listener)
    }

    override fun setConsentCheckBoxListener(listener: (View) -> Unit) {
        consentCheckBox.setCheckBoxListener(listener)
    }

    override fun resetCheckBoxColor() {
        consentCheckBox.resetColor()
    }

    override fun setAgbLink(link: String) {
        requireView().findViewById<HuiTextViewWebLink>(R.id.ega_terms_link).setLink(
            getString(R.string.ega_registration_new_key_agb_link), link
        )
    }

    override fun setDataProtectionLink(link: String) {
        requireView().findViewById<HuiTextViewWebLink>(R.id.ega_data_protection_link).setLink(
            getString(R.string.ega_registration_new_key_datenschutzerklarung_link), link
        )
    }

    override fun setVendorInformationLink(link: String) {
        // The label resource is chosen by orHealthConnectText from the two given ids.
        requireView().findViewById<HuiTextViewWebLink>(R.id.ega_provider_info_link).setLink(
            getString(orHealthConnectText(R.string.ega_common_provider_info_link, R.string.ega_common_provider_info_link_2021)), link
        )
    }
}
