/*
 * Shows a full-screen dialog that lets the user either retry the login or reset the registration,
 * and resumes a suspended coroutine with the chosen PasswordForgottenAction. The class is built
 * around that continuation and runs as a no-argument function, and every way out of the dialog
 * dismisses it and resumes the same continuation.
 */
package de.fendevia.serviceapp.network.security

import android.app.AlertDialog
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.generic.CoreUi
import de.fendevia.serviceapp.generic.views.HEKButton
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class PasswordForgottenDialog(
    private val coreUi: CoreUi,
    private val cont: Continuation<PasswordForgottenAction>
): () -> Unit {
    override fun invoke() {
        val dialogBuilder = AlertDialog.Builder(coreUi.uiContext, R.style.AppTheme_FullScreenDialog)
        dialogBuilder.setCancelable(true)

        val dialog = dialogBuilder.create()
        val dialogContent = LayoutInflater.from(coreUi.uiContext)
            .inflate(R.layout.password_forgotten_dialog, null, false)

        dialogContent.findViewById<HEKButton>(R.id.retryLoginButton)
            .setOnClickListener {
                dialog.dismiss()
                // dismiss() does not fire the cancel listener, so a button tap resumes the
                // continuation once and does not also resume it through the cancel path.
                cont.resume(PasswordForgottenAction.RETRY_LOGIN)
            }

        dialogContent.findViewById<HEKButton>(R.id.resetRegistrationButton)
            .setOnClickListener {
                dialog.dismiss()
                cont.resume(PasswordForgottenAction.RESET_REGISTRATION)
            }


        // Cancelling the dialog is treated like choosing to retry the login
        dialog.setOnCancelListener {
            dialog.dismiss()
            cont.resume(PasswordForgottenAction.RETRY_LOGIN)
        }

        dialog.setView(dialogContent)
        // Stretches the dialog window to full width and height, and is skipped when the dialog has
        // no window.
        dialog.window?.setLayout(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )

        dialog.show()
    }
}
