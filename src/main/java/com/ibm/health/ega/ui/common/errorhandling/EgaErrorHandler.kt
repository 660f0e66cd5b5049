/*
 * Turns exceptions raised across the module into session handling, critical-error responses and
 * user-facing dialogs for the shared ErrorHandler contract. getErrorResult sorts a throwable into
 * session-expired, general or unclassified. onError handles sign-out and HTTP 401 failures itself
 * and passes every other case to the base handler's onError. provideErrorDialog picks a titled or
 * message-only dialog for known scan, file-size, recovery-key and medication-plan failures.
 * onCriticalError uses a feature switch to decide whether the logout-or-fail signal goes out at
 * once or only when the positive action runs. The same 401 test appears in three methods, so a
 * change to what counts as session expiry must be made in each.
 */
package com.ibm.health.ega.ui.common.errorhandling

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.medicationplanxml.parser.MedicationPlanXMLParserException
import com.ibm.ega.medicationplanxml.usecase.exceptions.MedicationPlanXMLUseCaseException
import com.ibm.health.common.annotations.Abort
import com.ibm.health.common.annotations.Abortable
import com.ibm.health.ega.ui.EgaModule
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.errorhandling.CriticalErrorResponse
import com.ibm.health.ui.errorhandling.CriticalException
import com.ibm.health.ui.errorhandling.ErrorHandler
import com.ibm.health.ui.errorhandling.ErrorResult
import com.ibm.health.ui.errorhandling.dialogShouldBeCancelable
import com.ibm.health.ui.errorhandling.getButtonAction
import com.ibm.health.ui.errorhandling.getNegativeButtonText
import io.ktor.http.HttpStatusCode

/**
 * Holds no fields, so every decision rests only on the arguments and on the EgaModule instance and
 * feature configuration it queries.
 */
object EgaErrorHandler : ErrorHandler {

    /**
     * Returns SESSION_EXPIRED for a user who is not signed in or for a failed request with status
     * 401. Any other failed request gets GENERAL_ERROR, and every other throwable gets null, which
     * leaves it unclassified.
     */
    override fun getErrorResult(throwable: Throwable): ErrorResult? {
        return when (throwable) {
            is NetworkError.UserNotSignedInException -> ErrorResult.SESSION_EXPIRED

            is NetworkError.RequestFailedException -> {
                // The code is nullable, so a failed request can arrive with no HTTP status at all.
                val code = throwable.error.code

                // Only an exact 401 means an expired session; a code of 403 or 500, or no code at
                // all, falls through to GENERAL_ERROR.
                if (code != null && code == HttpStatusCode.Unauthorized.value) {
                    ErrorResult.SESSION_EXPIRED
                } else {
                    ErrorResult.GENERAL_ERROR
                }
            }

            else -> null
        }
    }

    override fun onCriticalError(
        criticalException: CriticalException,
        errorResult: ErrorResult
    ): CriticalErrorResponse {
        // With the forwarding feature on, the logout-or-fail signal is published immediately with
        // the result's code and AbortHandling is returned. Otherwise the same call is wrapped as
        // the custom positive action and runs only when that action is invoked.
        return if (EgaFeatureConfigProvider.checkIfActivated(EgaFeature.FORWARD_CRITICAL_ERRORS_TO_HOST_APP)) {
            EgaModule.getInstance().publishLogoutOrFail(errorResult.code)
            CriticalErrorResponse.AbortHandling
        } else {
            // Nothing is published at this point; the call waits inside the lambda until the
            // receiver of this response invokes it.
            CriticalErrorResponse.ContinueWithCustomPositiveAction {
                EgaModule.getInstance().publishLogoutOrFail(errorResult.code)
            }
        }
    }

    /**
     * Handles sign-out and 401 failures itself and passes all other throwables, with the caller's
     * actions unchanged, to the base handler.
     */
    override fun onError(
        fragmentManager: FragmentManager,
        throwable: Throwable,
        positiveAction: (() -> Unit)?,
        negativeAction: (() -> Unit)?
    ): Abortable {
        return when (throwable) {
            is NetworkError.UserNotSignedInException -> {
                // The re-login result is not needed here
                EgaModule.getInstance().triggerReLogin { }
                // Abort is returned without calling the base handler, so for a missing sign-in the
                // only reaction here is the re-login request.
                Abort
            }

            is NetworkError.RequestFailedException -> {
                val code = throwable.error.code

                // For a 401 the caller's positiveAction is dropped and replaced, so the positive
                // button publishes logout-or-fail instead of running the caller's code;
                // negativeAction is kept.
                if (code != null && code == HttpStatusCode.Unauthorized.value) {
                    super.onError(fragmentManager, throwable, {
                        // For a 401 RequestFailedException getErrorResult yields SESSION_EXPIRED,
                        // so the GENERAL_ERROR fallback applies only if getErrorResult returns
                        // null here.
                        val errorResult = getErrorResult(throwable)
                        EgaModule.getInstance().publishLogoutOrFail((errorResult ?: ErrorResult.GENERAL_ERROR).code)
                    }, negativeAction)
                } else {
                    // Non-401 failures, including those with no status code, keep the caller's own
                    // actions.
                    super.onError(fragmentManager, throwable, positiveAction, negativeAction)
                }
            }
            else -> super.onError(fragmentManager, throwable, positiveAction, negativeAction)
        }
    }

    /**
     * Returns a dialog for the throwable types listed below and null for every other one,
     * including non-401 request failures and an incomplete medication plan.
     */
    override fun provideErrorDialog(
        throwable: Throwable,
        positiveAction: (() -> Unit)?,
        negativeAction: (() -> Unit)?
    ): EgaDialog? {
        // Computed once from the actions that were supplied and shared by every dialog built
        // below, so all of them agree on whether they can be dismissed.
        val dialogShouldBeCancelable = dialogShouldBeCancelable(positiveAction, negativeAction)

        // The dialogs differ only in their texts. QR timeouts and all medication-plan errors are
        // message-only with no title, and both PZN cases share one title but have different
        // messages. A deserialize failure and the four missing-field parser cases all show the
        // same invalid-data message. Each dialog builds its buttons from the nullable actions
        // through getButtonAction and getNegativeButtonText.
        return when (throwable) {
            is NetworkError.RequestFailedException -> {
                val code = throwable.error.code

                // A 401 gets the session-expired dialog, built from the actions as they were
                // passed in.
                if (code != null && code == HttpStatusCode.Unauthorized.value) {
                    EgaDialog.Message(
                        titleRes = R.string.ega_error_session_expired_title,
                        messageRes = R.string.ega_error_session_expired_message,
                        positiveAction = positiveAction.getButtonAction(),
                        negativeAction = negativeAction.getButtonAction(),
                        negativeButtonText = negativeAction.getNegativeButtonText(),
                        isCancelable = dialogShouldBeCancelable
                    )
                } else {
                    // Other request failures get no specific dialog here.
                    null
                }
            }

            is FileTooLargeException ->
                EgaDialog.Message(
                    titleRes = R.string.ega_file_size_to_large_alert_title,
                    messageRes = R.string.ega_file_size_to_large_alert_message,
                    positiveAction = positiveAction.getButtonAction(),
                    negativeAction = negativeAction.getButtonAction(),
                    negativeButtonText = negativeAction.getNegativeButtonText(),
                    isCancelable = dialogShouldBeCancelable
                )

            is RecoveryKeyValidationException ->
                EgaDialog.Message(
                    titleRes = R.string.ega_registration_key_entry_error_title,
                    messageRes = R.string.ega_registration_key_entry_error_message,
                    positiveAction = positiveAction.getButtonAction(),
                    negativeAction = negativeAction.getButtonAction(),
                    negativeButtonText = negativeAction.getNegativeButtonText(),
                    isCancelable = dialogShouldBeCancelable
                )

            is QRCodeNotRecognizedException ->
                EgaDialog.Message(
                    titleRes = R.string.ega_error_scan_qr_code_not_recognized_title,
                    messageRes = R.string.ega_error_scan_qr_code_not_recognized_message,
                    positiveAction = positiveAction.getButtonAction(),
                    negativeAction = negativeAction.getButtonAction(),
                    negativeButtonText = negativeAction.getNegativeButtonText(),
                    isCancelable = dialogShouldBeCancelable
                )

            is QRCodeTimeoutException ->
                EgaDialog.Message(
                    messageRes = R.string.ega_error_scan_qr_code_not_found_message,
                    positiveAction = positiveAction.getButtonAction(),
                    negativeAction = negativeAction.getButtonAction(),
                    negativeButtonText = negativeAction.getNegativeButtonText(),
                    isCancelable = dialogShouldBeCancelable
                )

            is PZNNotFoundException ->
                EgaDialog.Message(
                    titleRes = R.string.ega_medication_error_pzn_title,
                    messageRes = R.string.ega_medication_error_pzn_message,
                    positiveAction = positiveAction.getButtonAction(),
                    negativeAction = negativeAction.getButtonAction(),
                    negativeButtonText = negativeAction.getNegativeButtonText(),
                    isCancelable = dialogShouldBeCancelable
                )

            is PZNScanTimeoutException ->
                EgaDialog.Message(
                    titleRes = R.string.ega_medication_error_pzn_title,
                    messageRes = R.string.ega_medication_error_time,
                    positiveAction = positiveAction.getButtonAction(),
                    negativeAction = negativeAction.getButtonAction(),
                    negativeButtonText = negativeAction.getNegativeButtonText(),
                    isCancelable = dialogShouldBeCancelable
                )

            is MedicationPlanFirstPageMissingException ->
                EgaDialog.Message(
                    messageRes = R.string.ega_medication_plan_error_first_page_not_scanned,
                    positiveAction = positiveAction.getButtonAction(),
                    negativeAction = negativeAction.getButtonAction(),
                    negativeButtonText = negativeAction.getNegativeButtonText(),
                    isCancelable = dialogShouldBeCancelable
                )

            is MedicationPlanScanTimeoutException ->
                EgaDialog.Message(
                    messageRes = R.string.ega_medication_plan_code_not_found,
                    positiveAction = positiveAction.getButtonAction(),
                    negativeAction = negativeAction.getButtonAction(),
                    negativeButtonText = negativeAction.getNegativeButtonText(),
                    isCancelable = dialogShouldBeCancelable
                )

            is MedicationPlanXMLParserException.DeserializeException ->
                EgaDialog.Message(
                    messageRes = R.string.ega_medication_plan_error_invalid_data_scanned,
                    positiveAction = positiveAction.getButtonAction(),
                    negativeAction = negativeAction.getButtonAction(),
                    negativeButtonText = negativeAction.getNegativeButtonText(),
                    isCancelable = dialogShouldBeCancelable
                )

            is MedicationPlanXMLParserException.DuplicatePageException ->
                EgaDialog.Message(
                    messageRes = R.string.ega_medication_plan_error_page_already_scanned,
                    positiveAction = positiveAction.getButtonAction(),
                    negativeAction = negativeAction.getButtonAction(),
                    negativeButtonText = negativeAction.getNegativeButtonText(),
                    isCancelable = dialogShouldBeCancelable
                )

            is MedicationPlanXMLParserException.DifferentPlansException ->
                EgaDialog.Message(
                    messageRes = R.string.ega_medication_plan_error_wrong_plan_scanned,
                    positiveAction = positiveAction.getButtonAction(),
                    negativeAction = negativeAction.getButtonAction(),
                    negativeButtonText = negativeAction.getNegativeButtonText(),
                    isCancelable = dialogShouldBeCancelable
                )

            is MedicationPlanXMLParserException.MissingPageCountException,
            is MedicationPlanXMLParserException.MissingIdException,
            is MedicationPlanXMLParserException.MissingCurrentPageExcption,
            is MedicationPlanXMLParserException.MissingPageCountExcption ->
                EgaDialog.Message(
                    messageRes = R.string.ega_medication_plan_error_invalid_data_scanned,
                    positiveAction = positiveAction.getButtonAction(),
                    negativeAction = negativeAction.getButtonAction(),
                    negativeButtonText = negativeAction.getNegativeButtonText(),
                    isCancelable = dialogShouldBeCancelable
                )

            is MedicationPlanXMLUseCaseException.NotCompleteException ->
                null

            else -> null
        }
    }
}
