/*
 * Shows two kinds of network dialogs: a notice after the app unregisters the device, and a gate
 * that runs an action only when the back end reports the requested features as available. The
 * unregister flow unregisters right away, then waits until the activity is active before showing a
 * dialog that cannot be cancelled; a shared flag stops a second one from stacking until OK is
 * pressed. The feature gate looks up availability in a background coroutine, then returns to the
 * main thread to either run the action or show a dialog that suspends until it is dismissed.
 */
package de.fendevia.serviceapp.network

import android.app.AlertDialog
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.enums.BackEndFeature
import de.fendevia.serviceapp.generic.CoreUi
import de.fendevia.serviceapp.generic.LifecycleCallbackActivity
import de.fendevia.serviceapp.generic.views.Progressable
import de.fendevia.serviceapp.modules.register.RegisterManager
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object NetworkDialogManager {

    // Keeps more than one unregister dialog from being shown at a time
    private var isUnregisterDialogShowing = false


    fun unregisterWithDialog(messageResId: Int, baseActivity: LifecycleCallbackActivity, callback: UnregisterCallback?) {
        // A null callback becomes a lambda that does nothing.
        unregisterWithDialog(messageResId, baseActivity, { callback?.onUnregistered() })
    }

    fun unregisterWithDialog(messageResId: Int, baseActivity: LifecycleCallbackActivity, onUnregister: (() -> Unit)?) {
        RegisterManager.unregister(baseActivity)

        // Unregistering happens on every call, but while a dialog is up, later calls return here
        // and their onUnregister is never invoked.
        if (isUnregisterDialogShowing) return
        isUnregisterDialogShowing = true

        baseActivity.callOnceWhenBecameActive {
            // The dialog is built only when the activity has a UI context.
            baseActivity.uiContext?.let {
                val dialogBuilder = AlertDialog.Builder(it)
                dialogBuilder.setTitle(R.string.generic_note)
                dialogBuilder.setMessage(messageResId)
                dialogBuilder.setCancelable(false)
                dialogBuilder.setPositiveButton(R.string.generic_ok) { _,_ ->
                    isUnregisterDialogShowing = false
                    onUnregister?.invoke()
                }
                dialogBuilder.show()
            }
        }
    }

    fun warnIfFeatureNotAvailable(feature: BackEndFeature, coreUi: CoreUi, loadingIndicator: Progressable? = null, executeIfAvailable: () -> Unit) {
        warnIfFeatureNotAvailable(listOf(feature), coreUi, loadingIndicator, executeIfAvailable)
    }

    fun warnIfFeatureNotAvailable(requested: List<BackEndFeature>, coreUi: CoreUi, loadingIndicator: Progressable? = null, executeIfAvailable: () -> Unit) {
        // When offline, there is no progress indicator and no lookup, only the network-unavailable
        // notice.
        if (NetworkCore.isNetworkAvailable(coreUi.uiContext)) {
            loadingIndicator?.startProgress()
            GlobalScope.launch {
                val isFeatureAvailable = SecureStoreService.isFeatureAvailable(requested)
                // Both the progress stop and the chosen branch touch the UI, so they run on the
                // main thread, with the stop coming first.
                withContext(Dispatchers.Main) {
                    loadingIndicator?.stopProgress()
                    if (isFeatureAvailable) {
                        executeIfAvailable()
                    } else {
                        displayFeatureNotAvailableDialog(coreUi)
                    }
                }
            }
        } else {
            NetworkDialogs.showNetworkNotAvailable(coreUi.uiContext)
        }
    }

    suspend fun displayFeatureNotAvailableDialog(coreUi: CoreUi) {
        // Resumes from the dismiss listener, so the caller continues only after the dialog closes
        // through OK, back or an outside tap.
        suspendCoroutine { cont ->
            coreUi.callOnceWhenBecameActive {
                val dialogBuilder = AlertDialog.Builder(coreUi.uiContext)
                dialogBuilder.setMessage(R.string.feature_not_available_dialog_text)
                dialogBuilder.setCancelable(true)
                dialogBuilder.setPositiveButton(R.string.generic_ok) { _,_ -> }
                dialogBuilder.setOnDismissListener { cont.resume(Unit) }
                dialogBuilder.show()
            }
        }
    }

    interface UnregisterCallback {
        fun onUnregistered()
    }
}
