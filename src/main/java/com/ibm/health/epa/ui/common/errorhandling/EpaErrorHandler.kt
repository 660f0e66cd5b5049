/*
 * Maps thrown errors to the dialogs the ePA UI shows and decides what follows a critical error.
 * provideErrorDialog first logs an EpaException's debug description. It then computes one
 * cancelable flag from the two caller-supplied actions and picks a dialog by the throwable's
 * runtime type, passing the same actions to every dialog. Types it does not list yield null, so
 * this handler builds no dialog for them. onCriticalError does no UI work itself: it returns a
 * response whose positive action publishes a logout-or-fail for the error's code. The local
 * wrapper exceptions let the same underlying cause lead to a different dialog.
 */
package com.ibm.health.epa.ui.common.errorhandling

import com.ibm.epa.client.model.error.AuthenticationException
import com.ibm.epa.client.model.error.ClientErrorException
import com.ibm.epa.client.model.error.CommunicationException
import com.ibm.epa.client.model.error.EpaException
import com.ibm.epa.client.model.error.InternalErrorException
import com.ibm.epa.client.model.error.InvalidPermissionSubjectException
import com.ibm.epa.client.model.error.InvalidSecurityTokenException
import com.ibm.epa.client.model.error.RateLimitExceededException
import com.ibm.epa.client.model.error.TelematikErrorException
import com.ibm.epa.client.model.error.TimeSynchronizationException
import com.ibm.epa.client.model.error.UserCancelledException
import com.ibm.epa.client.model.error.ValidationException
import com.ibm.epa.client.model.error.WrongInstitutionIdException
import com.ibm.epa.client.model.error.WrongInsurantIdException
import com.ibm.epa.client.model.error.smartCard.UnknownSmartCardResponseException
import com.ibm.health.common.logging.Lumber
import com.ibm.health.epa.ui.BaseEpaModule
import com.ibm.health.epa.ui.R
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.errorhandling.CriticalErrorResponse
import com.ibm.health.ui.errorhandling.CriticalException
import com.ibm.health.ui.errorhandling.ErrorHandler
import com.ibm.health.ui.errorhandling.ErrorResult
import com.ibm.health.ui.errorhandling.dialogShouldBeCancelable
import com.ibm.health.ui.errorhandling.getButtonAction
import com.ibm.health.ui.errorhandling.getNegativeButtonText

/**
 * Stateless singleton, so one instance serves every caller; internal keeps it visible only inside
 * this module.
 */
internal object EpaErrorHandler : ErrorHandler {

    /**
     * The choice depends only on errorResult.code; the returned lambda captures it and calls
     * publishLogoutOrFail only when invoked, not when this method returns.
     */
    override fun onCriticalError(criticalException: CriticalException, errorResult: ErrorResult): CriticalErrorResponse {
        return CriticalErrorResponse.ContinueWithCustomPositiveAction { BaseEpaModule.getInstance().publishLogoutOrFail(errorResult.code) }
    }

    /**
     * Returns a ready dialog or null; positiveAction and negativeAction may each be null and are
     * handed to the same getButtonAction and getNegativeButtonText helpers in every branch.
     */
    override fun provideErrorDialog(throwable: Throwable, positiveAction: (() -> Unit)?, negativeAction: (() -> Unit)?): EgaDialog? {
        // Logging happens before the type dispatch, so every EpaException with a non-null debug
        // description is logged even when no dialog is built for it; other throwables are not
        // logged here.
        if (throwable is EpaException) {
            throwable.debugDescription?.let {
                Lumber.e { it }
            }
        }

        // Computed once from both actions and shared by every branch, so all dialogs get the same
        // isCancelable value for a given pair of actions.
        val dialogCancelable = dialogShouldBeCancelable(positiveAction, negativeAction)

        // when tests branches top to bottom and takes the first match, so if one listed type is a
        // subclass of another, only the earlier branch can fire for it; each branch matches the
        // thrown object itself, never its cause.
        val dialogMessageResId = when (throwable) {
            is CommunicationException -> {
                // Typical branch: fixed title and message resources and no message parameter; only
                // the two resource ids differ between such branches.
                EgaDialog.Message(
                    titleRes = R.string.epa_error_communication_exception_title,
                    messageRes = R.string.epa_error_communication_exception_message,
                    positiveAction = positiveAction.getButtonAction(),
                    negativeAction = negativeAction.getButtonAction(),
                    negativeButtonText = negativeAction.getNegativeButtonText(),
                    isCancelable = dialogCancelable
                )
            }
            is TelematikErrorException -> {
                // Title and message start at generic defaults: the Telematik title and a
                // placeholder message filled with the server text through messageParameter.
                var titleResId = R.string.epa_error_telematik_exception_title
                var messageRes = R.string.epa_placeholder
                val errorText = throwable.text
                // Without a server text, show a dedicated message for known representative states
                if (errorText.isNullOrBlank()) {
                    when {
                        throwable.isRepresentativePending -> {
                            titleResId = R.string.epa_error_representative_pending_title
                            messageRes = R.string.epa_error_representative_pending_message
                        }
                        throwable.isAccessDenied -> {
                            titleResId = R.string.epa_error_representative_access_denied_title
                            messageRes = R.string.epa_error_representative_access_denied_message
                        }
                        else -> {}
                    }
                }
                // Null becomes an empty string, while blank text such as three spaces is passed on
                // unchanged; the parameter is set even when a representative message was chosen.
                val text = errorText ?: ""
                EgaDialog.Message(
                    titleRes = titleResId,
                    messageRes = messageRes,
                    positiveAction = positiveAction.getButtonAction(),
                    negativeAction = negativeAction.getButtonAction(),
                    negativeButtonText = negativeAction.getNegativeButtonText(),
                    messageParameter = text,
                    isCancelable = dialogCancelable
                )
            }
            is RateLimitExceededException -> {
                EgaDialog.Message(
                    titleRes = R.string.epa_error_rate_limit_exceeded_exception_title,
                    messageRes = R.string.epa_error_rate_limit_exceeded_exception_message,
                    positiveAction = positiveAction.getButtonAction(),
                    negativeAction = negativeAction.getButtonAction(),
                    negativeButtonText = negativeAction.getNegativeButtonText(),
                    isCancelable = dialogCancelable
                )
            }
            is InvalidSecurityTokenException -> {
                // Unlike the Telematik branch, the server text goes straight into messageParameter
                // with no null or blank fallback, and the title never changes.
                EgaDialog.Message(
                    titleRes = R.string.epa_error_invalid_security_token_exception_title,
                    messageRes = R.string.epa_placeholder,
                    positiveAction = positiveAction.getButtonAction(),
                    negativeAction = negativeAction.getButtonAction(),
                    negativeButtonText = negativeAction.getNegativeButtonText(),
                    messageParameter = throwable.text,
                    isCancelable = dialogCancelable
                )
            }
            is AuthenticationException -> {
                EgaDialog.Message(
                    titleRes = R.string.epa_error_authentication_exception_title,
                    messageRes = R.string.epa_error_authentication_exception_message,
                    positiveAction = positiveAction.getButtonAction(),
                    negativeAction = negativeAction.getButtonAction(),
                    negativeButtonText = negativeAction.getNegativeButtonText(),
                    isCancelable = dialogCancelable
                )
            }
            is ValidationException -> {
                // Only a bare ValidationException lands here; one wrapped in
                // DocumentUploadValidationException matches its own branch below and gets the
                // file-not-supported texts instead.
                EgaDialog.Message(
                    titleRes = R.string.epa_error_validation_exception_title,
                    messageRes = R.string.epa_error_validation_exception_message,
                    positiveAction = positiveAction.getButtonAction(),
                    negativeAction = negativeAction.getButtonAction(),
                    negativeButtonText = negativeAction.getNegativeButtonText(),
                    isCancelable = dialogCancelable
                )
            }
            is InternalErrorException -> {
                EgaDialog.Message(
                    titleRes = R.string.epa_error_internal_exception_title,
                    messageRes = R.string.epa_error_internal_exception_message,
                    positiveAction = positiveAction.getButtonAction(),
                    negativeAction = negativeAction.getButtonAction(),
                    negativeButtonText = negativeAction.getNegativeButtonText(),
                    isCancelable = dialogCancelable
                )
            }
            is ClientErrorException -> {
                EgaDialog.Message(
                    titleRes = R.string.epa_error_client_exception_title,
                    messageRes = R.string.epa_error_client_exception_message,
                    positiveAction = positiveAction.getButtonAction(),
                    negativeAction = negativeAction.getButtonAction(),
                    negativeButtonText = negativeAction.getNegativeButtonText(),
                    isCancelable = dialogCancelable
                )
            }
            is UserCancelledLoginException -> {
                // The wrapper is matched by its own type, so a cancelled login shows these texts
                // and never reaches the UserCancelledException branch below, even though it
                // carries one as its cause.
                EgaDialog.Message(
                    titleRes = R.string.epa_error_user_cancelled_login_exception_title,
                    messageRes = R.string.epa_error_user_cancelled_login_exception_message,
                    positiveAction = positiveAction.getButtonAction(),
                    negativeAction = negativeAction.getButtonAction(),
                    negativeButtonText = negativeAction.getNegativeButtonText(),
                    isCancelable = dialogCancelable
                )
            }
            is UserCancelledException -> {
                // A bare UserCancelledException gets the permission-cancel texts, which is how it
                // is told apart from a cancelled login.
                EgaDialog.Message(
                    titleRes = R.string.epa_error_user_cancelled_permission_exception_title,
                    messageRes = R.string.epa_error_user_cancelled_permission_exception_message,
                    positiveAction = positiveAction.getButtonAction(),
                    negativeAction = negativeAction.getButtonAction(),
                    negativeButtonText = negativeAction.getNegativeButtonText(),
                    isCancelable = dialogCancelable
                )
            }
            is NoisesEntropyTimeoutException -> {
                // Both entropy wrappers carry an InactivityException; only the wrapper type picks
                // the noises or motion texts.
                EgaDialog.Message(
                    titleRes = R.string.epa_error_timeout_noises_exception_title,
                    messageRes = R.string.epa_error_timeout_noises_exception_message,
                    positiveAction = positiveAction.getButtonAction(),
                    negativeAction = negativeAction.getButtonAction(),
                    negativeButtonText = negativeAction.getNegativeButtonText(),
                    isCancelable = dialogCancelable
                )
            }
            is MotionEntropyTimeoutException -> {
                EgaDialog.Message(
                    titleRes = R.string.epa_error_timeout_motion_exception_title,
                    messageRes = R.string.epa_error_timeout_motion_exception_message,
                    positiveAction = positiveAction.getButtonAction(),
                    negativeAction = negativeAction.getButtonAction(),
                    negativeButtonText = negativeAction.getNegativeButtonText(),
                    isCancelable = dialogCancelable
                )
            }
            is WrongInsurantIdException -> {
                // A wrong insurant id is shown with the record-id string resources.
                EgaDialog.Message(
                    titleRes = R.string.epa_error_wrong_record_id_exception_title,
                    messageRes = R.string.epa_error_wrong_record_id_exception_message,
                    positiveAction = positiveAction.getButtonAction(),
                    negativeAction = negativeAction.getButtonAction(),
                    negativeButtonText = negativeAction.getNegativeButtonText(),
                    isCancelable = dialogCancelable
                )
            }
            is WrongInstitutionIdException -> {
                EgaDialog.Message(
                    titleRes = R.string.epa_error_wrong_institution_id_exception_title,
                    messageRes = R.string.epa_error_wrong_institution_id_exception_message,
                    positiveAction = positiveAction.getButtonAction(),
                    negativeAction = negativeAction.getButtonAction(),
                    negativeButtonText = negativeAction.getNegativeButtonText(),
                    isCancelable = dialogCancelable
                )
            }
            is InvalidPermissionSubjectException -> {
                // Mapped to the invalid-document-content texts, not to permission texts.
                EgaDialog.Message(
                    titleRes = R.string.epa_error_invalid_document_content_title,
                    messageRes = R.string.epa_error_invalid_document_content_message,
                    positiveAction = positiveAction.getButtonAction(),
                    negativeAction = negativeAction.getButtonAction(),
                    negativeButtonText = negativeAction.getNegativeButtonText(),
                    isCancelable = dialogCancelable
                )
            }
            is TimeSynchronizationException -> {
                EgaDialog.Message(
                    titleRes = R.string.epa_error_timesync_title,
                    messageRes = R.string.epa_error_timesync_message,
                    positiveAction = positiveAction.getButtonAction(),
                    negativeAction = negativeAction.getButtonAction(),
                    negativeButtonText = negativeAction.getNegativeButtonText(),
                    isCancelable = dialogCancelable
                )
            }
            is UnknownSmartCardResponseException -> {
                // Unrecognised smart-card responses all get one fixed dialog, since no detail from
                // the response is passed in.
                EgaDialog.Message(
                    titleRes = R.string.epa_error_smart_card_unknown_response_title,
                    messageRes = R.string.epa_error_smart_card_unknown_response_message,
                    positiveAction = positiveAction.getButtonAction(),
                    negativeAction = negativeAction.getButtonAction(),
                    negativeButtonText = negativeAction.getNegativeButtonText(),
                    isCancelable = dialogCancelable
                )
            }
            is DocumentUploadValidationException -> {
                // Upload validation failures show the file-not-supported dialog rather than the
                // generic validation one.
                EgaDialog.Message(
                    titleRes = R.string.epa_file_not_supported_dialog_title,
                    messageRes = R.string.epa_file_not_supported_dialog_text,
                    positiveAction = positiveAction.getButtonAction(),
                    negativeAction = negativeAction.getButtonAction(),
                    negativeButtonText = negativeAction.getNegativeButtonText(),
                    isCancelable = dialogCancelable
                )
            }
            else -> null
        }
        // Null means none of the listed types matched the throwable.
        return dialogMessageResId
    }
}
