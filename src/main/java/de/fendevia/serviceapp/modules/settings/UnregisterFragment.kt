/*
 * Lets the user remove this device's registration at the backend and then locally. The two buttons
 * are wired in onViewCreated: one opens a confirmation dialog and the other goes back. Confirming
 * runs a network check, shows the button's progress state and sends an unregister request through
 * SecureStoreService. The callback leads to onUnregisterSuccess or onUnregisterFailed. Both of
 * these clear the progress state, and success then unregisters locally and navigates to the start
 * screen.
 */
package de.fendevia.serviceapp.modules.settings

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.insurants.GlobalInsurantRepository
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.generic.SecureBaseFragment
import de.fendevia.serviceapp.generic.views.HEKButton
import de.fendevia.serviceapp.modules.register.RegisterManager
import de.fendevia.serviceapp.network.Error
import de.fendevia.serviceapp.network.NetworkCore
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreCallback
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import de.fendevia.serviceapp.network.service.secureStore.dto.RegisteredDevice
import okhttp3.ResponseBody

class UnregisterFragment : SecureBaseFragment() {

    private var deviceId: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.unregister_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        deviceId = Preferences.getDeviceId(requireContext())

        requireView().findViewById<HEKButton>(R.id.unregisterButton)
            .setOnClickListener { displayLogoutDialog() }
        requireView().findViewById<HEKButton>(R.id.dontUnregisterButton)
            .setOnClickListener { activity?.onBackPressed() }
    }

    private fun displayLogoutDialog() {
        // The dialog is built only once baseActivity's callOnceWhenBecameActive runs the block and
        // uiContext is non-null; if baseActivity or uiContext is null, nothing is shown.
        baseActivity?.callOnceWhenBecameActive {
            baseActivity?.uiContext?.let {
                val builder = AlertDialog.Builder(it)
                builder.setTitle(R.string.settings_unregister_dialog_title)
                builder.setMessage(R.string.settings_unregister_dialog_message)
                builder.setCancelable(true)
                builder.setPositiveButton(R.string.settings_unregister_dialog_confirm) { _, _ -> unregisterAtBackend() }
                // The cancel button has an empty handler, so it only closes the dialog and nothing
                // is sent.
                builder.setNegativeButton(R.string.settings_unregister_dialog_cancel) { _, _ -> }
                builder.show()
            }
        }
    }

    private fun unregisterAtBackend() {
        // Offline is checked before anything else, so no progress state is shown and no request is
        // made without a network.
        if (!NetworkCore.isNetworkAvailable(context)) {
            displayNoNetworkDialog()
            return
        }

        // The progress state set here is cleared again on every callback outcome: success, failure
        // and cancel.
        requireView().findViewById<HEKButton>(R.id.unregisterButton).setProgressShowing(true)

        // Only the device hash and the primary insurant number are filled in. The `!!` requires
        // GlobalInsurantRepository.primaryKvNr to be set, and a null value throws here before any
        // request is sent.
        val registeredDevice = RegisteredDevice(
            Preferences.getDeviceKvHash(),
            null,
            null,
            null,
            GlobalInsurantRepository.primaryKvNr!!,
            null,
            null,
            null
        )

        SecureStoreService.unregisterDevice(
            this,
            registeredDevice,
            object : SecureStoreCallback<ResponseBody> {
                override fun onFailure(error: Error) {
                    onUnregisterFailed()
                }

                override fun onSuccess(result: ResponseBody?) {
                    onUnregisterSuccess()
                }

                // A cancelled request is treated as a failure, so the progress state is reset and
                // the failure dialog appears.
                override fun onCancel() {
                    onUnregisterFailed()
                }
            }
        )
    }

    private fun onUnregisterSuccess() {
        // On success the progress state is cleared right away, not inside the deferred block as in
        // the failure path.
        requireView().findViewById<HEKButton>(R.id.unregisterButton).setProgressShowing(false)
        RegisterManager.unregister(baseActivity!!)
        // The toast and navigation are deferred through callOnceWhenBecameActive and run after the
        // local unregister call above.
        callOnceWhenBecameActive {
            Toast.makeText(context, R.string.settings_unregister_message_success, Toast.LENGTH_LONG).show()
            navigator?.navigateToStartScreen()
        }
    }

    private fun onUnregisterFailed() {
        callOnceWhenBecameActive {
            // Both the progress reset and the failure dialog wait until the fragment becomes
            // active.
            requireView().findViewById<HEKButton>(R.id.unregisterButton).setProgressShowing(false)
            displayUnregisterFailedDialog()
        }
    }

    private fun displayUnregisterFailedDialog() {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.generic_note)
        builder.setMessage(R.string.settings_unregister_message_failure)
        builder.setCancelable(true)
        builder.setPositiveButton(R.string.generic_ok) { _, _ -> }
        builder.show()
    }

    /**
     * This has the same layout as the failure dialog but a different message, with a single OK
     * button that only closes it.
     */
    private fun displayNoNetworkDialog() {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.generic_note)
        builder.setMessage(R.string.generic_no_network_error)
        builder.setCancelable(true)
        builder.setPositiveButton(R.string.generic_ok) { _, _ -> }
        builder.show()
    }
}
