/*
 * Collects an email address typed by the user, checks it when the action button is pressed and
 * submits it through the change-email use case. Input arrives through onEmailChanged, which stores
 * a trimmed copy and turns the action button on or off. onActionButtonClicked then either submits
 * the address or shows one of two error dialogs. After a successful submit, the view shows a
 * confirmation popup and the address is published on ChangeEmailBus.
 */
package com.ibm.health.epa.ui.settings.notification.email.change

import androidx.core.util.PatternsCompat
import com.ensody.reactivestate.dispatchers
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.base.BaseEpaState
import com.ibm.health.epa.ui.common.bus.ChangeEmailBus
import com.ibm.health.epa.ui.common.ui.EpaDialogHelper
import com.ibm.health.epa.ui.settings.usecase.ChangeEmailUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await

class ChangeEmailViewModel(
    scope: CoroutineScope,
    email: String,
    private val changeEmailUseCase: ChangeEmailUseCase
) : BaseEpaState<ChangeEmailView>(scope) {

    /**
     * Starts as the constructor value and is replaced by each trimmed input from onEmailChanged.
     */
    private var email: String = email

    init {
        eventNotifier {
            // The button stays disabled until onEmailChanged receives a non-blank value.
            setActionButtonEnable(false)
        }
    }

    private fun submitEmailChange() {
         launch {
             withContext(dispatchers.io) {
                 // await suspends until the use case completes; if it throws, the popup and the
                 // bus publish below are skipped.
                 changeEmailUseCase.execute(email).await()
             }
             eventNotifier {
                 getSettingsPopupNavigator().showConfirmEmailPopup(email)
             }
             ChangeEmailBus.publish(email)
         }
    }

    fun onActionButtonClicked() {
        eventNotifier {
            // Only an address that both matches the email pattern and passes isEmailChanged() is
            // submitted.
            if (PatternsCompat.EMAIL_ADDRESS.matcher(email).matches() && isEmailChanged()) {
                hideKeyboard()
                submitEmailChange()
            } else if (isEmailChanged()){
                showDialog(
                    EpaDialogHelper.getNotValidEmailDialog(
                        R.string.epa_change_email_not_valid_dialog_title,
                        R.string.epa_change_email_not_valid_dialog_text
                    )
                )
            } else {
                // Reached whenever isEmailChanged() is false, whatever the address's format.
                showDialog(
                    EpaDialogHelper.getNotValidEmailDialog(
                        R.string.epa_change_email_already_existing_dialog_title,
                        R.string.epa_change_email_already_existing_dialog_text
                    )
                )
            }
        }
    }

    fun onEmailChanged(email: String) {
        this.email = email.trim()
        eventNotifier {
            // Checks the untrimmed argument, but isNotBlank gives the same answer for the trimmed
            // value.
            setActionButtonEnable(email.isNotBlank())
        }
    }
}
