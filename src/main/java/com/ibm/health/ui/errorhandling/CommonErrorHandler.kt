/*
 * Maps network, timeout and app-specific exceptions to error results and to ready-made message
 * dialogs. getErrorResult sorts exception types into SESSION_EXPIRED or CONNECTION_ERROR, and
 * provideErrorDialog chooses a title and message for each group, passing the optional actions
 * through the helpers in ErrorHandlingUtils. Both match on runtime type, so subclasses of the
 * listed exceptions take the same branch. Throwables that are not listed yield null, which lets
 * ErrorHandler.onError return Continue instead of showing a dialog.
 */
package com.ibm.health.ui.errorhandling

import androidx.fragment.app.FragmentManager
import com.ibm.health.common.annotations.Abortable
import com.ibm.health.ui.R
import com.ibm.health.ui.dialog.EgaDialog
import io.ktor.client.features.HttpRequestTimeoutException
import java.net.ProtocolException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import okhttp3.internal.http2.StreamResetException

/**
 * A default [ErrorHandler] implementation.
 */
object CommonErrorHandler : ErrorHandler {

    /**
     * NoFileViewerInstalledException has a dialog below but no entry here, so its result is null.
     */
    override fun getErrorResult(throwable: Throwable): ErrorResult? = when (throwable) {
        is InactivityDuringRegistrationException -> ErrorResult.SESSION_EXPIRED
        is UnknownHostException, is SocketTimeoutException, is StreamResetException, is ProtocolException, is HttpRequestTimeoutException, is TimeoutException -> ErrorResult.CONNECTION_ERROR
        else -> null
    }

    override fun provideErrorDialog(
        throwable: Throwable,
        positiveAction: (() -> Unit)?,
        negativeAction: (() -> Unit)?
    ): EgaDialog? {
        // The dialog is cancelable only when both actions are null; once either action is given,
        // the user must press a button.
        val isCancelable = dialogShouldBeCancelable(positiveAction, negativeAction)
        // The negative button text is null unless negativeAction is given. The no-viewer branch is
        // the exception: it always sets Cancel text and its own positive button text.
        return when (throwable) {
            is UnknownHostException -> EgaDialog.Message(
                titleRes = R.string.ega_error_internet_connection_title,
                messageRes = R.string.ega_error_internet_connection_message,
                positiveAction = positiveAction.getButtonAction(),
                negativeAction = negativeAction.getButtonAction(),
                negativeButtonText = negativeAction.getNegativeButtonText(),
                isCancelable = isCancelable
            )

            is StreamResetException, is ProtocolException -> EgaDialog.Message(
                titleRes = R.string.ega_error_connection_title,
                messageRes = R.string.ega_error_connection_message,
                positiveAction = positiveAction.getButtonAction(),
                negativeAction = negativeAction.getButtonAction(),
                negativeButtonText = negativeAction.getNegativeButtonText(),
                isCancelable = isCancelable
            )

            is SocketTimeoutException, is HttpRequestTimeoutException, is TimeoutException -> EgaDialog.Message(
                titleRes = R.string.ega_error_timeout_title,
                messageRes = R.string.ega_error_timeout_message,
                positiveAction = positiveAction.getButtonAction(),
                negativeAction = negativeAction.getButtonAction(),
                negativeButtonText = negativeAction.getNegativeButtonText(),
                isCancelable = isCancelable
            )

            is InactivityDuringRegistrationException -> EgaDialog.Message(
                titleRes = R.string.ega_error_session_expired_title,
                messageRes = R.string.ega_error_session_expired_message,
                positiveAction = positiveAction.getButtonAction(),
                negativeAction = negativeAction.getButtonAction(),
                negativeButtonText = negativeAction.getNegativeButtonText(),
                isCancelable = isCancelable
            )

            is NoFileViewerInstalledException -> EgaDialog.Message(
                titleRes = R.string.ega_alert_share_title,
                messageRes = R.string.ega_error_no_viewer_message,
                positiveButtonText = R.string.ega_error_no_viewer_positive_button,
                negativeButtonText = R.string.ega_cancel,
                positiveAction = positiveAction.getButtonAction(),
                negativeAction = negativeAction.getButtonAction(),
                isCancelable = isCancelable
            )

            else -> null
        }
    }
}
