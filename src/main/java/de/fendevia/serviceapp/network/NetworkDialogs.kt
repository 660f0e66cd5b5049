package de.fendevia.serviceapp.network

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent

import de.fendevia.serviceapp.MainActivity
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.generic.CoreUi

/**
 * Dialogs regarding network problems.
 */
object NetworkDialogs {

    /**
     * Shows a default error dialog when a service request failed because of no network connectivity.
     * @param context The context
     */
    fun showRequestFailedDefaultMessage(context: Context?) {
        // A null context shows nothing and raises nothing, so the failure then goes unseen by the
        // user.
        context?.let {
            val builder = AlertDialog.Builder(context)
            builder.setTitle(R.string.generic_no_network_request_error_title)
            builder.setMessage(R.string.generic_no_network_request_error_message)
            // With a null listener the OK button only dismisses the dialog and triggers no
            // navigation.
            builder.setPositiveButton(R.string.generic_ok, null)
            builder.show()
        }
    }

    /**
     * Shows a simple no data warning when data is missing in which the user normally is expecting
     * data to be present.
     * @param context The context
     */
    fun showNoDataDefaultMessage(context: Context?) {
        context?.let {
            val builder = AlertDialog.Builder(context)
            builder.setTitle(R.string.generic_note)
            builder.setMessage(R.string.generic_no_data)
            builder.setPositiveButton(R.string.generic_ok, null)
            builder.show()
        }
    }

    /**
     * Shows a dialog with an error message.
     * @param activity Activity to attach the dialog to
     * @param error Error to show to the user
     * @param forceBack If false, the dialog can be dismissed, if true the back button is forced which triggers navigation back from the current view (in order to not leave the current view in an invalid state)
     */
    fun showErrorMessage(activity: Activity?, error: Error, forceBack: Boolean = false) {
        // No dialog is shown when the activity is null.
        activity?.let {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(error.title)
            builder.setMessage(error.message)

            // Not cancelable, so the back key and outside taps cannot dismiss it. The only way out
            // is the Back button, which always navigates back from the current view.
            if (forceBack) {
                builder.setCancelable(false)
                builder.setPositiveButton(R.string.generic_back) { dialog, _ ->
                    activity.onBackPressed()
                }
            } else {
                // Here the dialog stays cancelable, and OK closes it without leaving the view.
                builder.setPositiveButton(R.string.generic_ok, null)
            }
            builder.show()
        }
    }

    /**
     * Shows that a document could not be loaded.
     * @param context Context to attach the dialog to
     * @param dismissListener Called when the dialog gets dismissed
     */
    fun showErrorLoadingDocument(context: Context, dismissListener: (() -> Unit) = {}) {
        // Unlike the other helpers, this one takes a non-null context and always shows the dialog.
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.generic_error)
        builder.setMessage(R.string.generic_document_error_loading_file)
        builder.setPositiveButton(R.string.generic_ok, null)

        // The dismiss listener runs however the dialog closes: OK, the back key or a tap outside.
        // The caller's callback therefore runs after any way of closing it.
        builder.setOnDismissListener { dismissListener() }

        builder.show()
    }
    /**
     * Shows a simple warning when no data is available at this point in time.
     * @param context The context
     */
    fun showNoDataAtThisMomentDefaultMessage(context: Context?) {
        context?.let {
            val builder = AlertDialog.Builder(context)
            builder.setTitle(R.string.generic_note)
            builder.setMessage(R.string.generic_no_data_at_his_point)
            builder.setPositiveButton(R.string.generic_ok, null)
            builder.show()
        }
    }

    /**
     * Shows a notifcation that the service is currently not available.
     * @param context The context
     */
    fun showServiceNotAvailable(context: Context?) {
        context?.let {
            val builder = AlertDialog.Builder(context)
            builder.setTitle(R.string.generic_error)
            builder.setMessage(R.string.generic_service_not_available)
            builder.setPositiveButton(R.string.generic_ok, null)
            builder.show()
        }
    }

    /**
     * Creates a simple certificate error dialog.
     * @param context The context
     * @return The constructed dialog
     */
    fun buildCertificateErrorDialog(context: Context): AlertDialog {
        // Built with create() instead of show(), so the caller chooses when to show it and can
        // keep the reference to dismiss it later.
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.generic_error)
        builder.setMessage(R.string.certificate_error)
        builder.setPositiveButton(R.string.generic_ok, null)
        return builder.create()
    }

    /**
     * Shows a notifcation that the service is currently not available with back navigation event.
     * @param baseFragment The fragment to attach the dialog to
     */
    fun showServiceNotAvailableForceBack(baseFragment: BaseFragment) {
        // Shows nothing if the fragment has no activity.
        baseFragment.activity?.let {
            val builder = AlertDialog.Builder(baseFragment.activity)
            builder.setTitle(R.string.generic_error)
            builder.setMessage(R.string.generic_service_not_available)
            // The activity is read again when the button is clicked. If it is null by then, the
            // click only dismisses the dialog.
            builder.setCancelable(false)
            builder.setPositiveButton(R.string.generic_back) { _, _ ->
                baseFragment.activity?.onBackPressed()
            }
            builder.show()
        }
    }
    /**
     * Shows a dialog about received documents.
     *
     * @param baseFragment The fragment/context to attach the dialog to
     */
    fun showDocumentsReceivedForceBack(baseFragment: BaseFragment) {
        baseFragment.activity?.let {
            val builder = AlertDialog.Builder(baseFragment.activity)
            builder.setTitle(R.string.generic_thank_you)
            builder.setMessage(R.string.generic_document_received)
            // Same forced-back pattern as showServiceNotAvailableForceBack: only the Back button
            // closes it.
            builder.setCancelable(false)
            builder.setPositiveButton(R.string.generic_back) { _, _ ->
                baseFragment.activity?.onBackPressed()
            }
            builder.show()
        }
    }
    /**
     * Shows a notifcation that the device currently has no network connection.
     * @param context The context
     */
    fun showNetworkNotAvailable(context: Context?) {
        context?.let {
            val builder = AlertDialog.Builder(context)
            builder.setTitle(R.string.generic_error)
            builder.setMessage(R.string.generic_no_network_error)
            builder.setPositiveButton(R.string.generic_ok, null)
            builder.show()
        }
    }

    /**
     * Shows a dialog (error message) if the user is deactivated by the backend.
     * Once the dialog gets acknowledged via the 'back' button, the user gets redirected to the start screen.
     * @param coreUi The UI attaching the dialog
     */
    fun showDeactivatedByBackend(coreUi: CoreUi) {
        // The context is read inside the callback, when it runs, not when this method is called.
        // If uiContext is null at that point, nothing is shown.
        coreUi.callOnceWhenBecameActive {
            coreUi.uiContext?.let {
                val builder =
                    AlertDialog.Builder(coreUi.uiContext)
                builder.setTitle(
                    R.string.generic_note
                )
                builder.setMessage(
                    R.string.generic_deactivated
                )
                builder.setCancelable(false)
                // Only a BaseFragment supplies a navigator here. For any other CoreUi the button
                // just closes the dialog without navigating.
                builder.setPositiveButton(
                    R.string.generic_back
                ) { dialog, _ ->
                    (coreUi as? BaseFragment)?.navigator?.navigateToStartScreen()
                }
                builder.show()
            }
        }
    }


    /**
     * Shows a dialog (error message) if the user enters the wrong password 5 times in the IAM service.
     * Once the dialog gets acknowledged via the 'back' button, the user gets redirected to the start screen.
     * @param coreUi The UI attaching the dialog
     */
    fun showDeactivatedFiveTimesWrongPassword(coreUi: CoreUi) {
        // Same flow as showDeactivatedByBackend, differing only in the message.
        coreUi.callOnceWhenBecameActive {
            coreUi.uiContext?.let {
                val builder =
                    AlertDialog.Builder(coreUi.uiContext)
                builder.setTitle(
                    R.string.generic_note
                )
                builder.setMessage(
                    R.string.iam_error_five_times_wrong_password
                )
                builder.setCancelable(false)
                builder.setPositiveButton(
                    R.string.generic_back
                ) { dialog, _ ->
                    (coreUi as? BaseFragment)?.navigator?.navigateToStartScreen()
                }
                builder.show()
            }
        }
    }

    /**
     * Shows a dialog (error message) that informs the user that the app gets restarted.
     * Once the dialog gets acknowledged, the activity is finished and the main activity is started again.
     * @param activity The activity attaching the dialog
     */
    fun showAppResetAndRestart(activity: Activity?) {
        activity?.let {
            val builder =
                AlertDialog.Builder(activity, R.style.FullscreenDialogTheme)
            builder.setTitle(
                R.string.restart_because_of_validation_error_title
            )
            builder.setMessage(
                R.string.restart_because_of_validation_error_message
            )
            // Not cancelable, so the restart can only be triggered through OK.
            builder.setCancelable(false)
            builder.setPositiveButton(
                R.string.generic_ok
            ) { dialog, _ ->
                activity.finish()
                activity.startActivity(
                    Intent(
                        activity,
                        MainActivity::class.java
                    )
                )
            }
            builder.show()
        }
    }

}
