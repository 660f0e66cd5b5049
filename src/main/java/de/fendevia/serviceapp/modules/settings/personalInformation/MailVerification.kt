/*
 * Runs the email-verification flow as a chain of suspending AlertDialogs, each bridged to
 * coroutines by resuming a continuation from a button or dismiss callback. The entry dialogs read
 * two matching address fields, and validateMailInput resumes their continuation with a result
 * code. That code selects either a save of the caller's MasterDataCommunication through
 * SecureStoreService followed by verifyEmailOnServer, or a verification of the given address
 * alone. verifyEmailOnServer checks the network and backend feature, calls the server and shows
 * the success dialog itself. Closing the success dialog sets
 * Preferences.isMailVerificationPending.
 */
package de.fendevia.serviceapp.modules.settings.personalInformation

import android.app.AlertDialog
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.RepositoryManager
import de.fendevia.serviceapp.data.repository.insurants.GlobalInsurantRepository
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.enums.BackEndFeature
import de.fendevia.serviceapp.generic.CoreUi
import de.fendevia.serviceapp.generic.views.HEKTextInput
import de.fendevia.serviceapp.generic.views.Progressable
import de.fendevia.serviceapp.network.Error
import de.fendevia.serviceapp.network.NetworkCore
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterDataCommunication
import de.fendevia.serviceapp.tools.UiTools
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class MailVerification {

    companion object {

        /**
         * Result codes resumed by the dialog continuations. They differ from the literal 1 and 2
         * used in showSmartHealthMailFirstUsageDialog, so one `when` can tell all four answers
         * apart.
         */
        private const val choiceMailConfirmed = 99
        private const val choiceCancel = 100

        /**
         * Suspends until the info dialog is gone. Resuming from the dismiss listener covers both
         * the OK button and a back-press or outside tap, because the dialog is cancelable and a
         * tapped button also dismisses it.
         */
        private suspend fun onVerificationCanceled(coreUi: CoreUi) {
            suspendCoroutine<Unit> { cont ->
                AlertDialog.Builder(coreUi.uiContext)
                    .setMessage(R.string.mail_verification_later_info_message)
                    .setPositiveButton(
                        R.string.mail_verification_later_info_button_ok,
                    ) { _, _ -> }
                    .setCancelable(true)
                    .setOnDismissListener { cont.resume(Unit) }
                    .show()
            }
        }

        /**
         * Returns a three-state answer: the neutral button gives true, the positive button gives
         * false and the negative button gives null. The dialog is not cancelable, so only a button
         * tap can resume the continuation, and each tap resumes it once.
         */
        suspend fun showDoDeleteVerifiedMailDialog(coreUi: CoreUi): Boolean? =
            suspendCoroutine { cont ->
                AlertDialog.Builder(coreUi.uiContext)
                    .setTitle(R.string.mail_verification_delete_title)
                    .setMessage(
                        UiTools.fromHtml(
                            coreUi.uiContext?.getString(
                                R.string.mail_verification_delete_message,
                            ),
                        ),
                    )
                    .setNegativeButton(
                        R.string.mail_verification_delete_button_verify_new,
                    ) { _, _ ->
                        cont.resume(null)
                    }
                    .setPositiveButton(
                        R.string.mail_verification_delete_button_cancel,
                    ) { _, _ ->
                        cont.resume(false)
                    }
                    .setNeutralButton(
                        R.string.mail_verification_delete_button_ok,
                    ) { _, _ ->
                        cont.resume(true)
                    }
                    .setCancelable(false)
                    .show()
            }

        suspend fun showSmartHealthMailFirstUsageDialog(
            coreUi: CoreUi,
            progressView: Progressable?,
            communicationData: MasterDataCommunication,
        ): Boolean {
            // The message is filled with the address already held in communicationData, so the
            // user confirms or replaces exactly that value.
            val dialogAnswer =
                suspendCoroutine<Int> { cont ->
                    AlertDialog.Builder(coreUi.uiContext)
                        .setTitle(R.string.mail_verification_smart_health_new_mail_title)
                        .setMessage(
                            UiTools.fromHtml(
                                coreUi.uiContext?.getString(
                                    R.string.mail_verification_smart_health_new_mail_message,
                                    communicationData.email,
                                ),
                            ),
                        )
                        .setPositiveButton(
                            R.string.mail_verification_smart_health_new_mail_button_ok,
                        ) { _, _ -> cont.resume(1) }
                        .setNeutralButton(
                            R.string.mail_verification_smart_health_new_mail_button_change_mail,
                        ) { _, _ -> cont.resume(2) }
                        .setNegativeButton(
                            R.string.mail_verification_smart_health_new_mail_button_cancel,
                        ) { _, _ -> cont.resume(choiceCancel) }
                        .setCancelable(false)
                        .show()
                }
            // Maps the answer: OK gives true and cancel gives false. Change mail opens the edit
            // dialog with isNewMail set, and the caller always gets false for that branch,
            // whatever the edit dialog returned.
            return when (dialogAnswer) {
                choiceCancel -> false
                1 -> {
                    return true
                }
                2 -> {
                    showMailVerifyDialogAndSave(
                        coreUi,
                        progressView,
                        communicationData,
                        true,
                    )
                    false
                }
                else -> throw NotImplementedError(
                    "choice $dialogAnswer not implemented in showSmartHealthMailFirstUsageDialog",
                )
            }
        }

        suspend fun showVerifyMailDialog(
            coreUi: CoreUi,
            progressView: Progressable?,
            email: String,
        ): Boolean {
            // The layout has two text inputs. input1 takes the address and input2 takes its
            // repetition, and validateMailInput compares the two.
            val contentView = LayoutInflater.from(coreUi.uiContext).inflate(
                R.layout.mail_verification_dialog, null, false,
            )
            // input1 is prefilled with email, but the address sent to the server at the confirm
            // step is always the email argument, not the text typed into input1.
            contentView.findViewById<HEKTextInput>(R.id.input1).apply { setText(email) }
            // The positive button is created with a null listener and its click handler is
            // replaced after show(). getButton returns the button only once the dialog is shown,
            // and this replacement stops the dialog from dismissing itself when validation fails.
            val choice = suspendCoroutine<Int> { cont ->
                val dialog1 = AlertDialog.Builder(coreUi.uiContext)
                    .setTitle(R.string.mail_verification_title)
                    .setView(contentView)
                    .setPositiveButton(R.string.mail_verification_button_ok, null)
                    .setNegativeButton(R.string.generic_cancel) { _, _ ->
                        cont.resume(choiceCancel)
                    }
                    .setCancelable(false)
                    .show()
                // Finishing input in the repeat field runs the same validation as the OK button,
                // so either path can resume the continuation with choiceMailConfirmed.
                contentView.findViewById<HEKTextInput>(R.id.input2)
                    .setInputDoneListener {
                        validateMailInput(contentView, coreUi, cont, dialog1)
                    }
                dialog1.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setOnClickListener {
                        validateMailInput(contentView, coreUi, cont, dialog1)
                    }
            }
            // Only choiceMailConfirmed and choiceCancel are ever resumed here, so the else branch
            // is not reached by the shown callers.
            when (choice) {
                choiceMailConfirmed -> {
                    val error = verifyEmailOnServer(
                        coreUi,
                        email,
                        progressView,
                    )
                    // verifyEmailOnServer already shows the success and the server-failure dialog.
                    if (error == null) {
                        return true
                    } else {
                        // Errors other than SERVER_FAILURE are not shown by verifyEmailOnServer,
                        // so this line shows them. For example, NO_NETWORK reaches
                        // showVerificationFailed and shows the no-network text.
                        if (error != Error.SERVER_FAILURE) showVerificationFailed(coreUi, error)
                        return false
                    }
                }
                choiceCancel -> {
                    // Cancelling waits for the later-info dialog to close before returning false,
                    // so the caller continues only after the user has seen it.
                    onVerificationCanceled(coreUi)
                    return false
                }
                else -> {
                    throw NotImplementedError(
                        "choice $choice not implemented in showSmartHealthNoMailDialog",
                    )
                }
            }
        }

        /**
         * Returns null when the user cancels, and otherwise the outcome of saving and verifying
         * the typed address. It is used both to change an address (isNewMail true, empty field)
         * and to re-enter the stored one.
         */
        suspend fun showMailVerifyDialogAndSave(
            coreUi: CoreUi,
            progressView: Progressable?,
            communicationData: MasterDataCommunication,
            isNewMail: Boolean,
        ): Boolean? {
            val contentView = LayoutInflater.from(coreUi.uiContext).inflate(
                R.layout.mail_verification_dialog, null, false,
            )
            val choice = suspendCoroutine<Int> { cont ->
                val dialog1 = AlertDialog.Builder(coreUi.uiContext)
                    .setTitle(
                        if (isNewMail) R.string.mail_verification_title else R.string.mail_verification_new_mail_title,
                    )
                    .setView(contentView)
                    .setPositiveButton(R.string.mail_verification_button_ok, null)
                    .setNegativeButton(R.string.generic_cancel) { _, _ ->
                        cont.resume(choiceCancel)
                    }
                    .setCancelable(false)
                    .show()
                // This runs after show(), so the view is already attached. For isNewMail false,
                // the prefill comes from RepositoryManager.insurantRepo, not from the
                // communicationData argument. setText(null) leaves input1 for the user to fill.
                contentView.findViewById<HEKTextInput>(R.id.input1).apply {
                    setText(
                        if (isNewMail) null else RepositoryManager.insurantRepo.masterData?.communicationData?.email)
                }
                contentView.findViewById<HEKTextInput>(R.id.input2)
                    .setInputDoneListener {
                        validateMailInput(contentView, coreUi, cont, dialog1)
                    }
                dialog1.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setOnClickListener {
                        validateMailInput(contentView, coreUi, cont, dialog1)
                    }
            }
            when (choice) {
                choiceMailConfirmed -> {
                    // contentView still holds the validated text after the dialog is dismissed, so
                    // saveAndVerifyMail reads the new address from input1.
                    return saveAndVerifyMail(
                        contentView,
                        communicationData,
                        coreUi,
                        progressView,
                    )
                }
                choiceCancel -> {
                    return null
                }
                else -> {
                    throw NotImplementedError(
                        "choice $choice not implemented in showSmartHealthNoMailDialog",
                    )
                }
            }
        }

        private suspend fun saveAndVerifyMail(
            contentView: View,
            communicationData: MasterDataCommunication,
            coreUi: CoreUi,
            progressView: Progressable?,
        ): Boolean {
            // Mutates the caller's object; a failed save puts the previous address back.
            val newMail =
                contentView.findViewById<HEKTextInput>(R.id.input1).getText()
            // The previous address is kept so that the object can be reset if the save fails.
            // Example: the address is "a@x" and "b@x" is typed; the save fails, the address goes
            // back to "a@x", an error is shown and the method returns false.
            val previousMail = communicationData.email
            // The new address is written into the DTO before saving because
            // writeMasterDataCommunication sends the whole communicationData object.
            communicationData.email = newMail
            val error =
                saveMail(
                    coreUi,
                    communicationData,
                    progressView,
                )
            if (error != null) {
                communicationData.email = previousMail
                showVerificationFailed(coreUi, error)
                return false
            }
            // If the save succeeded but the verification fails, the new address stays in
            // communicationData and on the server, and the method still returns false.
            val error2 =
                verifyEmailOnServer(
                    coreUi,
                    newMail,
                    progressView,
                )
            // verifyEmailOnServer already shows the success or server-failure dialog itself, so
            // only the other errors are shown here.
            if (error2 != null) {
                if (error2 != Error.SERVER_FAILURE) showVerificationFailed(coreUi, error2)
                return false
            }
            return true
        }

        /**
         * Runs on every OK tap or input-done event and resumes cont only when the input is valid.
         * While validation fails, the dialog stays open and cont stays suspended, so the user can
         * correct the fields.
         */
        fun validateMailInput(
            contentView: View,
            coreUi: CoreUi,
            cont: Continuation<Int>,
            dialog1: Dialog,
        ) {
            // validateEmailAllowEmpty accepts an empty field, so validateNotEmpty is also
            // required. Together they accept only a non-empty, well-formed address.
            if (contentView.findViewById<HEKTextInput>(R.id.input1).validateEmailAllowEmpty() &&
                contentView.findViewById<HEKTextInput>(R.id.input1)
                    .validateNotEmpty()
            ) {
                if (contentView.findViewById<HEKTextInput>(R.id.input1)
                        .getText() !=
                    contentView.findViewById<HEKTextInput>(R.id.input2)
                        .getText()
                ) {
                    contentView.findViewById<HEKTextInput>(
                        R.id.input2,
                    ).inputLayout
                        .error =
                        coreUi.uiContext?.getString(
                            R.string.mail_verification_different_mails_message,
                        )
                    return
                }
                // Dismissing the dialog does not fire the negative-button listener, so cont is
                // resumed here only once, with choiceMailConfirmed.
                dialog1.dismiss()
                cont.resume(choiceMailConfirmed)
            } else {
                // An invalid or empty address puts the error on input1, and input2 is not checked.
                contentView
                    .findViewById<HEKTextInput>(
                        R.id.input1,
                    )
                    .inputLayout
                    .error =
                    coreUi
                        .uiContext
                        ?.getString(
                            R.string
                                .mail_verification_invalid_mail_message,
                        )
            }
        }

        /**
         * Returns null on success, NO_NETWORK when offline and SERVER_FAILURE when the write call
         * reports false. Unlike verifyEmailOnServer, it shows no dialog of its own.
         */
        private suspend fun saveMail(
            coreUi: CoreUi,
            data: MasterDataCommunication,
            progressView: Progressable?,
        ): Error? {
            // The network check runs before startProgress, so the early return never leaves a
            // progress indicator running.
            if (!NetworkCore.isNetworkAvailable(coreUi.uiContext)) {
                return Error.NO_NETWORK
            }
            progressView?.startProgress()
            val result =
                SecureStoreService
                    .writeMasterDataCommunication(
                        coreUi,
                        data,
                    )
            progressView?.stopProgress()
            return if (result) null else Error.SERVER_FAILURE
        }

        /**
         * Maps the error to a message: NO_NETWORK and FEATURE_IN_MAINTENANCE each have their own
         * text, and SERVER_FAILURE and any other error share the generic text. The method suspends
         * until the dialog is dismissed.
         */
        private suspend fun showVerificationFailed(coreUi: CoreUi, error: Error) {
            suspendCoroutine<Unit> { cont ->
                val messageId =
                    when (error) {
                        Error.NO_NETWORK -> R.string.generic_no_network_error
                        Error.FEATURE_IN_MAINTENANCE -> R.string.feature_not_available_dialog_text
                        else -> R.string.generic_service_not_available
                    }
                AlertDialog.Builder(coreUi.uiContext)
                    .setTitle(R.string.generic_error)
                    .setMessage(messageId)
                    .setPositiveButton(R.string.generic_ok) { _, _ -> }
                    .setCancelable(true)
                    .setOnDismissListener { cont.resume(Unit) }
                    .show()
            }
        }

        /**
         * Suspends until the user closes the sent-mail dialog, whether by the button, the back key
         * or an outside tap.
         */
        private suspend fun showVerificationSuccess(coreUi: CoreUi) {
            suspendCoroutine<Unit> { cont ->
                AlertDialog.Builder(coreUi.uiContext)
                    .setTitle(R.string.mail_verification_mail_send_title)
                    .setMessage(R.string.mail_verification_mail_send_message)
                    .setPositiveButton(
                        R.string.mail_verification_mail_send_button_ok,
                    ) { _, _ -> }
                    .setCancelable(true)
                    .setOnDismissListener {
                        // Setting the flag in the dismiss listener means it is stored only after
                        // the dialog closes, and before the caller resumes.
                        Preferences.isMailVerificationPending = true
                        cont.resume(Unit)
                    }
                    .show()
            }
        }

        /**
         * @param coreUi
         * @param email
         * @param progressView
         * @return [Error] if the verification failed for some reason
         */
        suspend fun verifyEmailOnServer(
            coreUi: CoreUi,
            email: String,
            progressView: Progressable?,
        ): Error? {
            // NO_NETWORK is returned without showing a dialog, and callers display it through
            // showVerificationFailed.
            if (!NetworkCore.isNetworkAvailable(coreUi.uiContext)) {
                return Error.NO_NETWORK
            }
            progressView?.startProgress()
            // The feature check runs under the progress indicator started just above. That is why
            // the maintenance branch stops the indicator before it returns.
            val isFeatureAvailable =
                SecureStoreService.isFeatureAvailable(
                    listOf(
                        BackEndFeature.SERVICE_EMAIL_VERIFICATION,
                    ),
                )
            // The comparison is with false, so a null answer from isFeatureAvailable counts as
            // available and the verification goes ahead.
            if (isFeatureAvailable == false) {
                progressView?.stopProgress()
                return Error.FEATURE_IN_MAINTENANCE
            }
            // The non-null assertion requires GlobalInsurantRepository.primaryKvNr to be set
            // before this call.
            val result =
                SecureStoreService.verifyEmail(
                    coreUi,
                    email,
                    GlobalInsurantRepository.primaryKvNr!!,
                )
            progressView?.stopProgress()
            // Both outcomes show their dialog here and wait for it to close. This is why callers
            // skip showVerificationFailed for SERVER_FAILURE and show only the errors returned
            // earlier.
            if (result) {
                showVerificationSuccess(coreUi)
                return null
            } else {
                showVerificationFailed(coreUi, Error.SERVER_FAILURE)
                return Error.SERVER_FAILURE
            }
        }
    }
}
