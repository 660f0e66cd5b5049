/*
 * Shows the result dialogs after a document upload; both sit at the bottom of the screen and can't
 * be cancelled. On success the message depends on whether the user is registered, and unregistered
 * users also see the tracking id and a route to registration. On failure the user can retry
 * through a caller-supplied action or go back to the start screen.
 */
package de.fendevia.serviceapp.modules.service.sendDocument

import android.annotation.SuppressLint
import android.text.Html
import android.text.Spanned
import android.view.Gravity

import androidx.appcompat.app.AlertDialog

import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.navigation.interfaces.Navigator
import de.fendevia.serviceapp.network.Error

object SendDocumentDialogs {

    fun showSendDocumentSuccessDialog(trackingId: String, fragment: BaseFragment) {
        val builder = AlertDialog.Builder(fragment.requireContext())
        builder.setTitle(R.string.scanner_send_positive_title)
        // Because it can't be cancelled, the dialog closes only through a button, and each button
        // decides where navigation goes next.
        builder.setCancelable(false)
        builder.setPositiveButton(R.string.generic_ok) { dialog, which ->
            dialog.dismiss()
            fragment.navigator?.navigateToStartScreen()
        }
        // Registered users get a fixed message; others get HTML built from the tracking id, plus
        // an extra button that opens registration.
        if (Preferences.isRegistered) {
            builder.setMessage(R.string.send_positive_message_smart)
        } else {
            @SuppressLint("StringFormatMatches") val messageHtml: Spanned? =
                Html.fromHtml(fragment.getString(R.string.send_positive_message_basic, trackingId))
            builder.setMessage(messageHtml)
            builder.setNeutralButton(R.string.scanner_send_positive_register_for_smart) { dialog, which ->
                dialog.dismiss()
                fragment.navigator?.navigateTo(Navigator.NavigationTarget.START_REGISTRATION, null)
            }
        }
        val alertDialog = builder.create()

        // Gravity is set on the window attributes after create() and before show(). When the
        // window is null both calls are skipped and the dialog keeps its default position.
        val wmlp = alertDialog.window?.attributes
        wmlp?.gravity = Gravity.BOTTOM

        alertDialog.window?.attributes = wmlp
        alertDialog.show()
    }


    fun showSendDocumentFailureDialog(
        error: Error?,
        fragment: BaseFragment,
        onTryAgain: () -> Unit
    ) {
        val builder = AlertDialog.Builder(fragment.requireContext())
        builder.setTitle(R.string.document_upload_failed_dialog_title)
        // A null error falls back to the generic failure text.
        if (error == null) {
            builder.setMessage(R.string.document_upload_failed_dialog_text)

        }else{
            builder.setMessage(error.message)
        }
        builder.setCancelable(false)
        builder.setPositiveButton(R.string.document_upload_failed_dialog_retry) { dialog, _ ->
            dialog.dismiss()
            // Retry dismisses first and then runs onTryAgain, which decides how the upload is
            // repeated.
            onTryAgain()
        }

        builder.setNeutralButton(R.string.generic_ok) { dialog, which ->
            dialog.dismiss()
            // With a null navigator this button only closes the dialog.
            fragment.navigator?.navigateToStartScreen()
        }
        val alertDialog = builder.create()

        val wmlp = alertDialog.window?.attributes
        wmlp?.gravity = Gravity.BOTTOM

        alertDialog.window?.attributes = wmlp
        alertDialog.show()
    }
}
