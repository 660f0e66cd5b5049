/*
 * Lets the user switch app-only communication on or off and saves the change through the secure
 * store. When the fragment resumes, the switch is set from Preferences and a listener is attached
 * to it. A toggle that differs from the stored value locks the UI, records the value being sent
 * and starts the write. On success, Preferences takes the sent value; on failure, the switch is
 * reset. Either way, the UI work runs inside callOnceWhenBecameActive. The fragment must be built
 * with createInstance so that masterData is present for the `!!` uses.
 */
package de.fendevia.serviceapp.modules.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SwitchCompat

import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.events.EventManager
import de.fendevia.serviceapp.generic.SecureBaseFragment
import de.fendevia.serviceapp.generic.views.ProgressOverlay
import de.fendevia.serviceapp.network.Error
import de.fendevia.serviceapp.network.NetworkDialogs
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreCallback
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterData
import de.fendevia.serviceapp.notifications.HEKNotificationManager

import okhttp3.ResponseBody

class SettingsCommunication : SecureBaseFragment() {

	/**
	 * Filled in onCreate from the parameter set by createInstance. If the fragment is built any
	 * other way, this stays null and saving throws.
	 */
	private var masterData: MasterData? = null
	/**
	 * Set to false while a write is in flight. onSwitchToggled then ignores changes, including
	 * ones the code makes itself.
	 */
	private var isSwitchesEnabled = true
	/** The app-only value of the request in flight. */
	private var sentAppOnlyAllowed = false

	companion object {
		/**
		 * Attaches masterData as a parameter, which onCreate reads back with getParameter.
		 */
		fun createInstance(masterData: MasterData): SettingsCommunication {
			val settingsCommunication = SettingsCommunication()
			settingsCommunication.putParameter(masterData)
			return settingsCommunication
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		masterData = getParameter(MasterData::class.java)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.settings_communication_fragment, container, false)
	}

	override fun onResume() {
		super.onResume()
		// A listener from an earlier resume may still be attached, so this can fire
		// onSwitchToggled. The switch then equals the preference, so nothing is sent.
		setSwitchesToPreferences()

		// On every changed switch the ui should not be locked, because that is only needed when we
		// actually need to communicate to the secure store service
		view!!.findViewById<SwitchCompat>(R.id.appCommunicationAllowedSwitch).setOnCheckedChangeListener { compoundButton, b ->
			onSwitchToggled()
		}
	}

	private fun setSwitchesToPreferences() {
		view!!.findViewById<SwitchCompat>(R.id.appCommunicationAllowedSwitch).isChecked = Preferences.isCommunicationAppOnly
	}

	private fun onSwitchToggled() {
		if (!isSwitchesEnabled) {
			return
		}
		val isAppOnlyAllowed = view!!.findViewById<SwitchCompat>(R.id.appCommunicationAllowedSwitch).isChecked
		// Sends only real changes. For example, if the preference is true and the user unchecks
		// the switch, false is sent; if they equal, nothing happens.
		if (Preferences.isCommunicationAppOnly != isAppOnlyAllowed) {
			tryToSaveChange(isAppOnlyAllowed)
		}
	}

	private fun onSaveToBackendSuccess() {
		// The value that was sent is kept with the request, so it is stored even when the view is
		// already gone.
		Preferences.isCommunicationAppOnly = sentAppOnlyAllowed

		callOnceWhenBecameActive {
			unlockUi()
			HEKNotificationManager.checkWrongCommunicationSettings(requireContext())

			// If appCommunicationOnly is null, nothing is updated, but the event is still posted
			// with the unchanged masterData.
			masterData!!.appCommunicationOnly?.appCommunicationOnly = Preferences.isCommunicationAppOnly
			EventManager.postMasterDataChanged(masterData!!)
		}
	}

	private fun onSaveToBackendFailed() {
		callOnceWhenBecameActive {
			// This runs while isSwitchesEnabled is still false, so the reset does not re-enter
			// onSwitchToggled. Only then does unlockUi re-enable the switch.
			setSwitchesToPreferences()
			unlockUi()
			NetworkDialogs.showRequestFailedDefaultMessage(uiContext)
		}
	}

	/**
	 * Blocks further toggles in two ways: the flag makes the listener return early, and the switch
	 * is disabled. The overlay is shown on top.
	 */
	private fun lockUi() {
		isSwitchesEnabled = false
		view!!.findViewById<SwitchCompat>(R.id.appCommunicationAllowedSwitch).isEnabled = false
		view!!.findViewById<ProgressOverlay>(R.id.progressOverlay).visibility = View.VISIBLE
	}

	private fun unlockUi() {
		isSwitchesEnabled = true
		view!!.findViewById<SwitchCompat>(R.id.appCommunicationAllowedSwitch).isEnabled = true
		view!!.findViewById<ProgressOverlay>(R.id.progressOverlay).visibility = View.GONE
	}

	private fun isSettingChanged(isAppOnlyAllowed: Boolean, isNotificationsAllowed: Boolean) =
			isAppOnlyAllowed != Preferences.isCommunicationAppOnly
					|| isNotificationsAllowed != Preferences.isCommunicationNotificationsAllowed

	private fun tryToSaveChange(isAppOnlyAllowed: Boolean) {
		lockUi()
		// Recorded before the request, so the success handler stores exactly the value that was
		// sent, not whatever the switch shows later.
		sentAppOnlyAllowed = isAppOnlyAllowed
		// A cancel is handled like a failure: the switch is reset to the stored preference and an
		// error message is shown.
		SecureStoreService.writeMasterAppCommunicationOnly(isAppOnlyAllowed, this, masterData!!, object : SecureStoreCallback<ResponseBody> {
			override fun onSuccess(result: ResponseBody?) {
				onSaveToBackendSuccess()
			}

			override fun onCancel() {
				onSaveToBackendFailed()
			}

			override fun onFailure(error: Error) {
				onSaveToBackendFailed()
			}
		})
	}

	override val isTabBarVisible: Boolean get() {
		return false
	}
}
