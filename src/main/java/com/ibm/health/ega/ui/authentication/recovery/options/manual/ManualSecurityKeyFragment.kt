/*
 * Hosts the field where the recovery key is typed by hand and acts as the view for
 * ManualSecurityKeyPresenter. Text edits go to the presenter, which answers with a bottom bar
 * state. This fragment turns that state into the enabled flag of the parent sheet's action button.
 * The presenter is bound in onStart and unbound in onStop, so its callbacks reach the fragment
 * only between those calls.
 */
package com.ibm.health.ega.ui.authentication.recovery.options.manual

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetDelegate
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment

class ManualSecurityKeyFragment : BaseFragment(), ManualSecurityKeyView,
    HuiBottomSheetDelegate {

    /**
     * Created on first access and reused for the fragment's lifetime.
     */
    private val presenter by lazy {
        ManualSecurityKeyPresenter(
            egaDeps.useCases.recoverEgaKeyPairUseCase(),
            egaDeps.schedulerProvider
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ega_authentication_registration_security_key_manual_fragment, container, false)
    }

    override fun onActionButtonClicked(): Boolean {
        // The action button always submits as Ok. The FAB path below passes the sheet's current
        // state instead, so a Cancel state dismisses the sheet.
        presenter.onFabPressed(BottomSheet.BottomBarState.Ok)
        return false
    }

    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean {
        return true
    }

    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean {
        return true
    }

    override fun setBottomBarState(state: BottomSheet.BottomBarState) {
        (parentFragment as? HuiBottomSheetFragment)?.setActionButtonEnabled(state == BottomSheet.BottomBarState.Ok)
    }

    override fun dismissBottomSheet() {
        (parentFragment as? HuiBottomSheetFragment)?.popBackstack()
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        presenter.onFabPressed(bottomSheet.bottomBarState)
        return true
    }

    override fun navigateToTimeline() {
        // RESULT_OK tells the launching activity that recovery succeeded before this activity
        // closes.
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    override val securityKey: String
        get() {
            // requireView throws before onViewCreated or after the view is destroyed. The
            // presenter first reads this in afterBind during onStart, when the view exists.
            return requireView().findViewById<TextInputEditText>(R.id.ega_security_key_manual_input_edit).text
                .toString()
        }

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        requireView().findViewById<View>(R.id.ega_security_key_header).visibility = View.GONE
        requireView().findViewById<TextInputLayout>(R.id.ega_security_key_manual_input).layoutParams.apply {
            (this as? ViewGroup.MarginLayoutParams)?.bottomMargin = 0
        }

        requireView().findViewById<TextInputLayout>(R.id.ega_security_key_manual_input).apply {
            callOnClick()

            // Every edit, deletions included, reaches the presenter, so the bar state follows
            // whether the field is empty.
            editText?.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    presenter.onSecurityKeyTextChanged(s.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }

    }
}
