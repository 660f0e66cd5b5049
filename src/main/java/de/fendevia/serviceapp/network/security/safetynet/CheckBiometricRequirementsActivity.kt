/*
 * Decides whether biometric login may be enabled by asking the user for consent, then running a
 * device-integrity check and storing the outcome. The companion's ensureBiometricRequirements
 * starts this activity only while Preferences.biometricLoginAllowanceStatus is 0, after keeping
 * the caller's callback in static fields; for any other status it calls back at once. onCreate
 * starts one coroutine that waits for the consent dialog, then for a Play Services check and
 * SafetyNetImplementation.checkSafety. It maps the outcome to -1, 0 or 1, writes it to Preferences
 * and SecuritySerializer, and shows a result dialog. Dialog work switches to the main dispatcher,
 * and quitActivity runs the callback, clears the static fields and finishes.
 */
package de.fendevia.serviceapp.network.security.safetynet

import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.transition.Fade
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.insurants.GlobalInsurantRepository
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.generic.CoreUi
import de.fendevia.serviceapp.generic.LifecycleCallbackActivity
import de.fendevia.serviceapp.generic.views.HEKTextView
import de.fendevia.serviceapp.network.NetworkCore
import de.fendevia.serviceapp.network.security.SecuritySerializer
import de.fendevia.serviceapp.tools.UiTools
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CheckBiometricRequirementsActivity : LifecycleCallbackActivity() {

	/**
	 * Set by displayWaitingDialog and dismissed by hideWaitingDialog; it stays null when consent
	 * is declined, which is why the dismiss call is null-safe.
	 */
	private var waitingDialog: Dialog? = null

	// Resumed from onActivityResult once the Google Play Services check has finished
	internal var waitingForPlayService: Continuation<Boolean>? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Requested before setContentView, because a window rejects feature requests once content
		// has been added; it enables the fade transitions set next.
		window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)

		window.exitTransition = Fade(Fade.OUT)
		window.enterTransition = Fade(Fade.IN)

		setContentView(R.layout.start_activity)

		checkBiometricRequirements()
	}

	private fun checkBiometricRequirements() {
		launch {
			// Suspends until the continue button of the consent dialog is tapped; the dialog
			// cannot be cancelled, so that button is the only way to resume.
			val userConsent: Boolean = queryUserSafetyNetConsent()

			if (!userConsent) {
				/*
					We need the closure here in the Main scope, because quitActivity must run
					on the UI-Thread.
				*/
				withContext(Dispatchers.Main) {
					// Storing -1 means later ensureBiometricRequirements calls skip this activity,
					// since only status 0 starts it.
					Preferences.biometricLoginAllowanceStatus = -1

					quitActivity()
				}

				return@launch
			}

			displayWaitingDialog()

			// The waiting dialog stays up for the whole check, including any Play Services
			// resolution dialog shown on top.
			val safetyNetResult: Int = getSafetyNetResult()

			hideWaitingDialog()

			// Passed stores 1 and enables biometric login, failed stores -1 and disables it, and
			// unknown stores 0 and disables it, so a later ensureBiometricRequirements call runs
			// the check again. Example: with no network getSafetyNetResult returns 0, the status
			// becomes 0 and the result dialog offers the retry text.
			when (safetyNetResult) {
				SAFETY_NET_RESULT_PASSED -> {
					Preferences.biometricLoginAllowanceStatus = 1

					SecuritySerializer.setBiometricLoginEnabled(this@CheckBiometricRequirementsActivity, true)
				}
				SAFETY_NET_RESULT_FAILED -> {
					Preferences.biometricLoginAllowanceStatus = -1

					SecuritySerializer.setBiometricLoginEnabled(this@CheckBiometricRequirementsActivity, false)
				}
				else -> {
					Preferences.biometricLoginAllowanceStatus = 0

					SecuritySerializer.setBiometricLoginEnabled(this@CheckBiometricRequirementsActivity, false)
				}
			}

			// The activity finishes only through the continue button of this dialog.
			displayResultDialog(safetyNetResult)
		}
	}

	internal fun quitActivity() {
		// The callback must run before tearDown nulls it; swapping the two calls would drop the
		// notification.
		finishedCallback?.onFinished()

		tearDown()

		finish()
	}

	private suspend fun displayWaitingDialog() {
		withContext(Dispatchers.Main) {
			val view: View = layoutInflater.inflate(R.layout.safety_net_waiting_dialog, null, false)

			// Not cancelable, so the user cannot close it while the check is still running.
			waitingDialog = AlertDialog.Builder(this@CheckBiometricRequirementsActivity)
				.setView(view)
				.setCancelable(false)
				.show()
		}
	}

	private suspend fun hideWaitingDialog() {
		withContext(Dispatchers.Main) {
			waitingDialog?.dismiss()
		}
	}

	private suspend fun displayResultDialog(safetyNetResult: Int) {
		withContext(Dispatchers.Main) {
			val view: View = layoutInflater.inflate(R.layout.safety_net_result_dialog, null, false)

			// Only the unknown case uses the retry title and text; in the passed case the image is
			// left as the layout defines it.
			when (safetyNetResult) {
				SAFETY_NET_RESULT_PASSED -> {
					view.findViewById<HEKTextView>(R.id.title)
						.setText(R.string.savety_net_result_title)
					view.findViewById<HEKTextView>(R.id.text)
						.setText(R.string.safety_net_result_text_success)
				}
				SAFETY_NET_RESULT_FAILED -> {
					view.findViewById<HEKTextView>(R.id.title)
						.setText(R.string.savety_net_result_title)
					view.findViewById<HEKTextView>(R.id.text)
						.setText(R.string.safety_net_result_text_failure)
					view.findViewById<ImageView>(R.id.imageResult)
						.setImageResource(R.drawable.icon_caution)
				}
				else -> {
					view.findViewById<HEKTextView>(R.id.text)
						.setText(R.string.safety_net_result_text_failure_retry_possible)
					view.findViewById<HEKTextView>(R.id.title)
						.setText(R.string.savety_net_result_title_failure_retry_possible)
					view.findViewById<ImageView>(R.id.imageResult)
						.setImageResource(R.drawable.icon_caution)
				}
			}

			val dialog = AlertDialog.Builder(this@CheckBiometricRequirementsActivity)
				.setView(view)
				.setCancelable(false)
				.show()

			// The listener closes over the dialog returned by show(), so the dialog is dismissed
			// before the activity quits.
			view.findViewById<Button>(R.id.continueButton).apply {
				setOnClickListener {
					dialog.dismiss()

					quitActivity()
				}
			}
		}
	}

	/**
	 * Turns the callback-driven consent dialog into a suspend call that resumes with true only if
	 * the checked radio button is consentAccept.
	 */
	private suspend fun queryUserSafetyNetConsent() = withContext(Dispatchers.Main) {
		suspendCoroutine<Boolean> { continuation ->
			val view: View = layoutInflater.inflate(R.layout.safety_net_consent, null, false)

			view.findViewById<HEKTextView>(R.id.description)?.apply {
				text = UiTools.fromHtml(getString(R.string.savety_net_consent_text))
			}

			val dialog = AlertDialog.Builder(this@CheckBiometricRequirementsActivity)
				.setView(view)
				.setCancelable(false)
				.show()

			view.findViewById<RadioGroup>(R.id.consentRadioGroup).apply {
				// The continue button is enabled only after a choice is made, and each change
				// registers a new click listener, so the click reports the latest checkedId.
				setOnCheckedChangeListener { _, checkedId ->
					view.findViewById<Button>(R.id.continueButton).apply {
						isEnabled = true
					}

					view.findViewById<Button>(R.id.continueButton).apply {
						setOnClickListener {
							dialog.dismiss()

							continuation.resume(checkedId == R.id.consentAccept)
						}
					}
				}
			}
		}
	}

	/**
	 * Checks run cheapest first: below Android P the result is failed, without network it is
	 * unknown so a retry stays possible, and without usable Play Services it is failed; only then
	 * is checkSafety called.
	 */
	private suspend fun getSafetyNetResult(): Int {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
			return SAFETY_NET_RESULT_FAILED
		}

		if (!NetworkCore.isNetworkAvailable(this)) {
			return SAFETY_NET_RESULT_UNKNOWN
		}

		if (!ensureGooglePlayIsAvailable()) {
			return SAFETY_NET_RESULT_FAILED
		}

		// Any result other than FAILED or SUCCESS maps to unknown.
		return when (SafetyNetImplementation.checkSafety(
			this,
			GlobalInsurantRepository.primaryKvNr ?: ""
		)) {
			SafetyNetImplementation.SafetyNetResult.FAILED -> SAFETY_NET_RESULT_FAILED
			SafetyNetImplementation.SafetyNetResult.SUCCESS -> SAFETY_NET_RESULT_PASSED
			else -> SAFETY_NET_RESULT_UNKNOWN
		}
	}

	private suspend fun ensureGooglePlayIsAvailable(): Boolean = withContext(Dispatchers.Main) {
		val instance = GoogleApiAvailability.getInstance()

		var playServicesAvailableResult =
			instance.isGooglePlayServicesAvailable(this@CheckBiometricRequirementsActivity)

		// Runs only if the first check succeeded and passes 13_000_000 as the minimum-version
		// argument, so an installation below it gives a non-success code that is handled below.
		if (playServicesAvailableResult == ConnectionResult.SUCCESS) {
			// Assure that the Google Play Service version is ok ...
			playServicesAvailableResult = instance.isGooglePlayServicesAvailable(
				this@CheckBiometricRequirementsActivity,
				13_000_000
			)
		}

		if (playServicesAvailableResult == ConnectionResult.SUCCESS) {
			// When Play Services is already usable, the continuation is stored and
			// onActivityResult is called directly with RESULT_OK, so both paths resume through the
			// same handler.
			return@withContext suspendCoroutine<Boolean> { continuation ->
				waitingForPlayService = continuation

				onActivityResult(REQUEST_GOOGLE_PLAY_SERVICES, RESULT_OK, null)
			}
		} else if (instance.isUserResolvableError(playServicesAvailableResult)) {
			// When the error dialog is shown, its result arrives in onActivityResult with
			// REQUEST_GOOGLE_PLAY_SERVICES, which resumes the stored continuation; when it cannot
			// be shown, the check fails at once.
			if (instance.showErrorDialogFragment(
					this@CheckBiometricRequirementsActivity,
					playServicesAvailableResult,
					REQUEST_GOOGLE_PLAY_SERVICES
				)
			) {
				return@withContext suspendCoroutine<Boolean> {
					waitingForPlayService = it
				}
			} else {
				return@withContext false
			}
		} else {
			return@withContext false
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		if (requestCode == REQUEST_GOOGLE_PLAY_SERVICES) {
			if (resultCode == RESULT_OK) {
				// A successful result resumes inside callOnceWhenBecameActive and a new launch,
				// while any other result code resumes with false straight away.
				callOnceWhenBecameActive {
					launch {
						// This lets us know, that the user resolved the error (or
						// Google Play Services was already available correctly and no dialog was shown)
						//
						// From here on, everything should be fine.
						waitingForPlayService?.resume(true)
					}
				}
			} else {
				// Google play services is not available, so we can't check the Safety-Net result
				waitingForPlayService?.resume(false)
			}
		} else {
			// Other request codes are left to the base class.
			super.onActivityResult(requestCode, resultCode, data)
		}
	}

	override fun onDestroy() {
		super.onDestroy()

		// Resets the flag set by ensureBiometricRequirements, whichever way the activity ends.
		Preferences.isInternalNavigation = false
	}

	interface FinishedCallback {
		fun onFinished()
	}

	companion object {
		/**
		 * These values equal the biometricLoginAllowanceStatus stored for each outcome.
		 */
		private const val SAFETY_NET_RESULT_FAILED = -1
		private const val SAFETY_NET_RESULT_UNKNOWN = 0
		private const val SAFETY_NET_RESULT_PASSED = 1

		/**
		 * Shared by showErrorDialogFragment and onActivityResult to recognise the Play Services
		 * result.
		 */
		const val REQUEST_GOOGLE_PLAY_SERVICES = 1972

		@JvmStatic
		private var isDuringRegistrationProcess: Boolean = false

		/**
		 * Static, so a callback passed before the activity exists reaches the new instance; setUp
		 * sets it and tearDown clears it.
		 */
		@JvmStatic
		private var finishedCallback: FinishedCallback? = null

		fun ensureBiometricRequirements(coreUi: CoreUi?, isDuringRegistration: Boolean, callback: FinishedCallback) {
			// Status 0 starts the check, while -1 and 1 call back right away; with a null coreUi
			// or uiContext no activity is started.
			if (Preferences.biometricLoginAllowanceStatus == 0) {
				// The check activity is started as app-internal navigation
				Preferences.isInternalNavigation = true

				setUp(callback, isDuringRegistration)

				coreUi?.uiContext?.startActivity(Intent(coreUi.uiContext, CheckBiometricRequirementsActivity::class.java))
			} else {
				callback.onFinished()
			}
		}

		private fun setUp(callback: FinishedCallback, isDuringRegistration: Boolean) {
			CheckBiometricRequirementsActivity.finishedCallback = callback
			CheckBiometricRequirementsActivity.isDuringRegistrationProcess = isDuringRegistration
		}

		private fun tearDown() {
			CheckBiometricRequirementsActivity.finishedCallback = null
			CheckBiometricRequirementsActivity.isDuringRegistrationProcess = false
		}
	}
}
