package de.fendevia.serviceapp.modules.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SwitchCompat

import de.fendevia.serviceapp.MainActivity
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.insurants.GlobalInsurantRepository
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.events.EventManager
import de.fendevia.serviceapp.generic.SecureBaseFragment
import de.fendevia.serviceapp.generic.views.HEKButton
import de.fendevia.serviceapp.network.NetworkCore
import de.fendevia.serviceapp.network.NetworkDialogs
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreCallback
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterData
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterDataAppCommunicationOnly
import de.fendevia.serviceapp.network.service.secureStore.dto.RegisterNectInitialization

import okhttp3.ResponseBody

/**
 * Final registration step. The user picks app-only communication and notifications. The choice is
 * sent to the server and only stored locally after the server accepts it.
 */
class RegisterFragment5CommunicationSettings : SecureBaseFragment() {

    private lateinit var deviceId: String
    var masterData: MasterData? = null
    var callRunning = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        masterData = getParameter<MasterData>()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.register_fragment_5_communication_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated (view, savedInstanceState)
        // deviceId is lateinit and is only set here, so it must be assigned before the next button
        // can trigger a request.
        deviceId = Preferences.getDeviceId(requireContext())

        requireView().findViewById<HEKButton>(R.id.nextButton).setOnClickListener { saveAndContinue() }
        // Switches are reset before their listeners are attached, so this reset does not call
        // updateNextButton. The button keeps its layout state until the first toggle.
        requireView().findViewById<SwitchCompat>(R.id.appCommunicationAllowedSwitch).isChecked = false
        requireView().findViewById<SwitchCompat>(R.id.appNotificationsAllowedSwitch).isChecked = false

        requireView().findViewById<SwitchCompat>(R.id.appCommunicationAllowedSwitch).setOnCheckedChangeListener { _, _ -> updateNextButton() }
        requireView().findViewById<SwitchCompat>(R.id.appNotificationsAllowedSwitch).setOnCheckedChangeListener { _, _ -> updateNextButton() }
    }

    /**
     * App-only communication requires notifications. App-only on with notifications off disables
     * the button. App-only off always enables it, whatever the notification switch says.
     */
    private fun updateNextButton() {
        requireView().findViewById<HEKButton>(R.id.nextButton).isEnabled =
                if(requireView().findViewById<SwitchCompat>(R.id.appCommunicationAllowedSwitch).isChecked) requireView().findViewById<SwitchCompat>(R.id.appCommunicationAllowedSwitch).isChecked &&
                                                                                                          requireView().findViewById<SwitchCompat>(R.id.appNotificationsAllowedSwitch).isChecked
                else true
    }

    private fun saveAndContinue() {
        val isAppOnly = requireView().findViewById<SwitchCompat>(R.id.appCommunicationAllowedSwitch).isChecked
        val isNotificationsAllowed = requireView().findViewById<SwitchCompat>(R.id.appNotificationsAllowedSwitch).isChecked

        NetworkCore.guardNoNetwork (this) { sendSettingsToServerAndContinue(isAppOnly, isNotificationsAllowed) }
    }

    private fun sendSettingsToServerAndContinue(isAppOnly: Boolean, isNotificationsAllowed: Boolean) {
        // The spinner is shown even when a call is already running. The running call's callback
        // hides it again.
        requireView().findViewById<HEKButton>(R.id.nextButton).setProgressShowing(true)

        // Guards against duplicate requests from repeated taps while a request is in flight.
        if (callRunning) return
        callRunning = true

        // Only isAppOnly goes to the server. isNotificationsAllowed is kept only locally, on
        // success.
        SecureStoreService.registrationInitialCommunicationSettings(this, MasterDataAppCommunicationOnly(GlobalInsurantRepository.primaryKvNr,
                                                                                                 isAppOnly,
                                                                                                 null,
                                                                                                 null,
                                                                                                 null),
                                                                                                 deviceId,
                                                                    object : SecureStoreCallback<ResponseBody?>() {
            // The flag is cleared at once so a retry is possible. The view update waits until the
            // fragment is active again, because requireView() needs a view.
            override fun onCancel() {
                callRunning = false
                callOnceWhenBecameActive {
                    requireView().findViewById<HEKButton>(R.id.nextButton).setProgressShowing(false)
                }
            }

            override fun onFailure(error: de.fendevia.serviceapp.network.Error) {
                callRunning = false
                callOnceWhenBecameActive {
                    requireView().findViewById<HEKButton>(R.id.nextButton).setProgressShowing(false)
                }
                onInitialCommunicationSettingsFailed(error)
            }

            // The result body is ignored. The spinner is hidden inside the success handler, not
            // here.
            override fun onSuccess(result: ResponseBody?) {
                callRunning = false
                onInitialCommunicationSettingsSuccess(isAppOnly, isNotificationsAllowed)
            }
        })
    }

    fun onInitialCommunicationSettingsFailed(error: de.fendevia.serviceapp.network.Error) {
        callOnceWhenBecameActive {
            NetworkDialogs.showErrorMessage(activity, error)
        }
    }

    /**
     * Preferences are written inside the deferred block, so nothing is stored until the fragment
     * is active. The Nect initialization is reset to empty values. The cast requires the host
     * activity to be MainActivity.
     */
    fun onInitialCommunicationSettingsSuccess(isAppOnly: Boolean, isNotificationsAllowed: Boolean) {
        callOnceWhenBecameActive {
            Preferences.isCommunicationAppOnly = isAppOnly
            Preferences.isCommunicationNotificationsAllowed = isNotificationsAllowed
            Preferences.authNectInitialization = RegisterNectInitialization(null, null)

            requireView().findViewById<HEKButton>(R.id.nextButton).setProgressShowing(false)
            (activity as MainActivity).onRegistrationSuccess()
        }
    }

    override val isTitleBarVisible get() = false
    override val isBackNavigationVisible get() = false
    override fun onBackPressed() = true
    override val isTabBarVisible get() = false;

    companion object {
        /**
         * The status event is posted when the instance is created, not when it is shown.
         */
        fun createInstance(): RegisterFragment5CommunicationSettings {
            EventManager.postRegisterStatusChanged(RegisterStatus.NOT_RUNNING)
            return RegisterFragment5CommunicationSettings()
        }
    }
}
