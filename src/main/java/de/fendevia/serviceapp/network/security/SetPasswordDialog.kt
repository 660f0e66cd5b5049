/*
 * Suspends the caller on a dialog that lets the user abandon setting the initial password, and
 * resumes with the outcome of the user's answer. The dialog cannot be dismissed without a button,
 * so the continuation is resumed once, by whichever button is pressed.
 */
package de.fendevia.serviceapp.network.security

import android.app.AlertDialog

import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.generic.CoreUi
import de.fendevia.serviceapp.network.Error
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService

import iam.mobile.sdk.android.IAMMobileSDK

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Asks the user whether setting the initial password should be cancelled.
 * "Yes" ends with [Error.IAM_CHANGE_PASSWORD_CANCEL], "No" runs [SecurityCore.setPassword] again
 * and returns its result.
 */
suspend fun setPasswordDialog(
    ui: CoreUi,
    sdk: IAMMobileSDK
): IamCallResult<Unit> = suspendCoroutine { continuation ->
    // offer option to cancel to user
    AlertDialog.Builder(ui.uiContext)
        .setTitle(R.string.iam_password_initial_set_cancel_warning_dialog_title)
        .setMessage(R.string.iam_password_initial_set_cancel_warning_dialog_message)
        .setCancelable(false)
        .setPositiveButton(R.string.generic_yes) { _, _ ->
            SecureStoreService.registrationLog(
                "REG-ERROR",
                "set password failed: User canceled"
            )
            // The cancellation is returned inside the result, not thrown, so the caller must check
            // its error.
            val result = IamCallResult<Unit>(error = Error.IAM_CHANGE_PASSWORD_CANCEL)
            continuation.resume(result)
        }
        .setNegativeButton(R.string.generic_no) { _, _ ->
            GlobalScope.launch {
                // The click listener cannot call the suspending setPassword directly, so it starts
                // a coroutine; the caller stays suspended until setPassword returns.
                continuation.resume(SecurityCore.setPassword(sdk, ui))
            }
        }
        .show()
}
