/*
 * Presents the change-email form inside the bottom sheet and passes user input to
 * ChangeEmailViewModel. Each edit of the address field and each tap on the sheet's action button
 * go to the view model. The fragment implements ChangeEmailView, whose methods toggle the action
 * button, hide the keyboard and expose the settings navigator. The current email comes from the
 * arguments the sheet sets, and an edited address causes a confirmation before cancel or back.
 */
package com.ibm.health.epa.ui.settings.notification.email.change

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.ensody.reactivestate.android.SavedStateHandleStore
import com.ensody.reactivestate.android.WrapperViewModel
import com.ensody.reactivestate.android.attachLazyReactiveState
import com.ensody.reactivestate.android.buildOnViewModel
import com.google.android.material.textfield.TextInputEditText
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.health.epa.ui.settings.navigator.SettingsPopupNavigator
import com.ibm.health.epa.ui.settings.navigator.SettingsPopupNavigatorImpl
import com.ibm.health.epa.ui.settings.notification.email.change.ChangeEmailBottomSheet.Companion.CURRENT_EMAIL
import com.ibm.health.ui.CommonBaseFragment
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheet
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetDelegate
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment
import com.ibm.health.ui.util.hideKeyboard

class ChangeEmailFragment : CommonBaseFragment(), HuiBottomSheetDelegate, ChangeEmailView {
    /**
     * The cast throws if the argument is absent, so the fragment must be created with
     * CURRENT_EMAIL set to a String.
     */
    private fun getEmail(): String {
        return arguments?.getSerializable(CURRENT_EMAIL) as String
    }

    /**
     * The view model lives in a WrapperViewModel in this fragment's viewModelStore, and the
     * factory backs its state with a SavedStateHandle; the lambda casts the wrapped value back to
     * ChangeEmailViewModel.
     */
    val viewModel: ChangeEmailViewModel by buildOnViewModel(
        createViewModelLazy(
            WrapperViewModel::class,
            { viewModelStore },
            {
                // Wraps the saved state handle so the view model state survives process death
                object : AbstractSavedStateViewModelFactory(this@ChangeEmailFragment, null) {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(
                        key: String,
                        modelClass: Class<T>,
                        handle: SavedStateHandle,
                    ): T = WrapperViewModel(SavedStateHandleStore(handle)) as T
                }
            },
        ),
        ChangeEmailViewModel::class,
        { it as? ChangeEmailViewModel },
    ) {
        // Built with the current email and the change-email use case from baseEpaDeps.
        // attachLazyReactiveState then ties it to this fragment, which acts as lifecycle owner and
        // event handler.
        ChangeEmailViewModel(
            scope = it.scope,
            email = getEmail(),
            changeEmailUseCase = baseEpaDeps.login.changeEmailUseCase(),
        )
    }.also { it.attachLazyReactiveState(this@ChangeEmailFragment, this@ChangeEmailFragment) }

    /**
     * Lazy because findNavigator is only called on first use. Every getSettingsPopupNavigator call
     * returns the same instance.
     */
    private val settingsPopupNavigatorLazy = lazy {
        SettingsPopupNavigatorImpl(findNavigator())
    }

    override fun getSettingsPopupNavigator(): SettingsPopupNavigator = settingsPopupNavigatorLazy.value

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.epa_settings_change_email, container, false)

    /**
     * Does nothing when the view or its window token is missing.
     */
    override fun hideKeyboard() {
        view?.let {
            val token = it.windowToken
            if (token != null) {
                activity?.hideKeyboard(token)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.epa_change_email_title).text =
            getString(R.string.epa_change_email_text, getEmail())

        // Each edit sends the full field text to the view model; the other two callbacks do
        // nothing.
        view.findViewById<TextView>(R.id.epa_change_email_address_edit)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    viewModel.onEmailChanged(editable.toString())
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) = Unit

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) = Unit
            })
        (parentFragment as HuiBottomSheet).setContentView(view.findViewById<View>(R.id.epa_change_email_root_view))
    }

    /**
     * If the parent is not a HuiBottomSheetFragment, the call is skipped.
     */
    override fun setActionButtonEnable(isEnable: Boolean) {
        (parentFragment as? HuiBottomSheetFragment)?.setActionButtonEnabled(isEnable)
    }

    override fun onActionButtonClicked(): Boolean {
        // The change itself is left to the view model; this method always returns false to the
        // sheet.
        viewModel.onActionButtonClicked()
        return false
    }

    override fun isEmailChanged(): Boolean {
        var isChanged = false
        // The view must exist here; the !! throws if it does not.
        if (view?.findViewById<TextInputEditText>(R.id.epa_change_email_address_edit)!!.text.toString().isNotEmpty()) {
            val currentEmail = getEmail()
            val newEmail = view?.findViewById<TextInputEditText>(R.id.epa_change_email_address_edit)!!.text.toString().trim()
            if (currentEmail != newEmail) {
                isChanged = true
            }
        }
        return isChanged
    }

    /**
     * Cancel and back ask for confirmation only when isEmailChanged is true. An empty or unchanged
     * field closes without a prompt.
     */
    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean = isEmailChanged()

    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean = isEmailChanged()
}
