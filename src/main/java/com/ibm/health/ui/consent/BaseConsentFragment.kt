/*
 * Base for a consent step shown inside a bottom sheet. It inflates the consent layout, wires the
 * checkbox, confirm and back buttons, and leaves the confirmation and checkbox texts, the confirm
 * action and the next-screen step to subclasses. The checkbox stays disabled until
 * populateConsentText fills the consent body. Every change to the checkbox goes through
 * setChecked, which keeps the confirm button enabled only while the box is checked. Title, loading
 * state and closing are handed to a parent HuiBottomSheetFragment when one is present.
 */
package com.ibm.health.ui.consent

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ui.CommonBaseFragment
import com.ibm.health.ui.HuiTextViewWebLink
import com.ibm.health.ui.R
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetDelegate
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment
import com.ibm.health.ui.util.toSpanned
import kotlinx.android.synthetic.main.ega_consent_bottom_sheet.*

public abstract class BaseConsentFragment : CommonBaseFragment(), ConsentBottomSheet,
    BottomSheetDelegate, HuiBottomSheetDelegate {

    // Holds the last value passed to setChecked; isChecked reads the checkbox view itself, not
    // this field.
    private var checkedState = false
    // Assigned in onViewCreated from the layout's three link views; reading any of these before
    // then throws because they are lateinit.
    public lateinit var bottomLinkLeft: HuiTextViewWebLink
    public lateinit var bottomLinkMiddle: HuiTextViewWebLink
    public lateinit var bottomLinkRight: HuiTextViewWebLink

    public abstract val confirmationText: String
    public abstract val checkboxText: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.ega_consent_bottom_sheet, container, false)

    // Called from onViewCreated, after the layout is inflated. The checkbox starts disabled, so
    // the user cannot consent before populateConsentText shows the consent text.
    private fun setupViews() {
        consent_check_box.isEnabled = false
        consent_check_box.text = checkboxText.toSpanned()
        consent_check_box.setCheckBoxListener(CheckBoxListener())
        consent_save_confirm.text = confirmationText
        consent_save_confirm.setOnClickListener { t -> handleConfirmClick(this, t) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bottomLinkLeft = ega_terms_link
        bottomLinkMiddle = ega_data_protection_link
        bottomLinkRight = ega_provider_info_link
        setupViews()
    }

    public override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean = false
    public override fun onActionButtonClicked(): Boolean = false

    public override fun setChecked(checked: Boolean) {
        checkedState = checked
        // Writes to the checkbox only when its state differs, so a call that came from the
        // checkbox's own listener does not set the same value again.
        if (consent_check_box.checked != checked) consent_check_box.checked = checked
        setConsentEnabled(checked)
    }

    public override fun isChecked(): Boolean = consent_check_box.checked

    public override fun setLoading(isLoading: Boolean) {
        // Any IllegalStateException raised while toggling the title, the loading animation or the
        // content is only logged, not rethrown.
        try {
            (parentFragment as? HuiBottomSheetFragment)?.setTitleVisibility(!isLoading)
            ega_hui_loading_animation_view.isVisible = isLoading
            consent_content_wrapper.isGone = isLoading
        } catch (e: IllegalStateException) {
            Lumber.e(e)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the sheet wraps its content and shows the cancel bar state again
        // each time the fragment returns.
        bottomSheet(this)?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
        bottomSheetBarState(this, BottomSheet.BottomBarState.Cancel)
    }

    override fun populateConsentText(content: String) {
        // Enabling the checkbox here ties consent to the text having been shown;
        // LinkMovementMethod makes links in the HTML content clickable.
        consent_check_box.isEnabled = true
        consent_content.text = content.toSpanned(Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM)
        consent_content.movementMethod = LinkMovementMethod.getInstance()
    }

    public override fun populateConsentTitle(title: String) {
        if (parentFragment is HuiBottomSheetFragment) {
            (parentFragment as HuiBottomSheetFragment).configureTopView(title)
        }
    }

    /**
     * To be implemented by extending classes to handle consent and then perform
     * implementation-specific operations.
     */
    protected abstract fun onConfirmButtonPressed(context: Context)

    abstract override fun goToNextScreen()

    /**
     * Closes the bottom sheet on which the fragment is shown.
     */
    public override fun closeBottomSheet() {
        (parentFragment as? HuiBottomSheetFragment)?.clearBackstack()
    }

    // When the box is checked, cancelling or pressing back first asks for confirmation, so a given
    // consent is not dropped silently.
    public override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean = isChecked()

    protected fun showBackButton() {
        consent_back.isVisible = true
        consent_back.setOnClickListener { view -> handleBackClick(this, view) }
    }

    private fun setConsentEnabled(isEnabled: Boolean) {
        consent_save_confirm.isEnabled = isEnabled
    }

    public override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean = isChecked()

    // Forwards every click on the checkbox to setChecked, which also enables or disables the
    // confirm button.
    private inner class CheckBoxListener : (View) -> Unit {
        override fun invoke(view: View) {
            onCheckChanged(view)
        }

        fun onCheckChanged(view: View) {
            setChecked(consent_check_box.checked)
        }
    }

    companion object {
        /**
         * requireContext throws if the fragment is no longer attached when the click arrives.
         */
        private fun handleConfirmClick(s: BaseConsentFragment, view: View) {
            s.onConfirmButtonPressed(s.requireContext())
        }

        private fun handleBackClick(s: BaseConsentFragment, view: View) {
            // Let the parent fragment handle it, otherwise the bottom sheet,
            // and if neither does, this fragment itself.
            if ((s.parentFragment is HuiBottomSheetFragment && (s.parentFragment as HuiBottomSheetFragment).onBackPressed() != null) ||
                s.bottomSheet(s)?.onBackPressed() != null ||
                s.onBackPressed() != null
            ) return
        }
    }
}
