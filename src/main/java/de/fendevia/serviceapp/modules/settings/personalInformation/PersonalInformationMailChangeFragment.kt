/*
 * Lets the user change or delete the communication email stored in the master data passed to the
 * screen. onCreate reads the verified flag and the MasterData parameter, and onViewCreated fills
 * the email field and wires the buttons and text watchers. Submitting runs validate, then
 * saveChanges, which either closes the screen or calls transferChanges; deleting goes through
 * MailVerification dialogs first. transferChanges changes the shared masterData in place, sends it
 * to SecureStoreService and puts the old email back on failure or cancel. While a request runs,
 * navigation is locked and the progress overlay is shown, and each outcome releases both.
 */
package de.fendevia.serviceapp.modules.settings.personalInformation

import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.events.EventManager
import de.fendevia.serviceapp.generic.SecureBaseFragment
import de.fendevia.serviceapp.generic.views.HEKButton
import de.fendevia.serviceapp.generic.views.HEKTextInput
import de.fendevia.serviceapp.generic.views.HEKTextView
import de.fendevia.serviceapp.generic.views.ProgressOverlay
import de.fendevia.serviceapp.network.Error
import de.fendevia.serviceapp.network.NetworkCore
import de.fendevia.serviceapp.network.NetworkDialogs
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreCallback
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

class PersonalInformationMailChangeFragment : SecureBaseFragment() {
	/**
	 * The same object is changed by transferChanges and then posted through EventManager.
	 */
	private var masterData: MasterData? = null
	/**
	 * Taken once in onCreate, so it keeps the email from before any edit; saveChanges compares
	 * against it and the delete dialog's false branch puts it back.
	 */
	private var oldEmail: String? = null
	/**
	 * Null when there are no arguments; it is only checked with == true, so null counts as not
	 * verified.
	 */
	private var isMailVerified: Boolean? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		isMailVerified = arguments?.getBoolean(IS_MAIL_VERIFIED_KEY)
		masterData = getParameter(MasterData::class.java)
		oldEmail = masterData?.communicationData?.email
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		return inflater.inflate(
			R.layout.personal_information_mail_change_fragment,
			container,
			false
		)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		dataToUi()

		requireView().findViewById<HEKButton>(R.id.submitButton).setOnClickListener {
			saveChanges()
		}
		requireView().findViewById<HEKButton>(R.id.deleteMailButton).setOnClickListener {
			deleteMailAddress()
		}
		requireView().findViewById<HEKTextInput>(R.id.communicationEmail).inputEditText?.addTextChangedListener(object :
			TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

			override fun afterTextChanged(s: Editable?) {
				updateButtonState()
			}
		})
		requireView().findViewById<HEKTextInput>(R.id.communicationEmailVerification).inputEditText?.addTextChangedListener(object :
			TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

			override fun afterTextChanged(s: Editable?) {
				updateButtonState()
			}
		})

		// Set once from the text that dataToUi just filled in, so dataToUi must run first; editing
		// the field later does not change this.
		requireView().findViewById<HEKButton>(R.id.deleteMailButton).visibility =
			if (requireView().findViewById<HEKTextInput>(R.id.communicationEmail).getText().isNotEmpty()) View.VISIBLE else View.GONE
		requireView().findViewById<HEKTextView>(R.id.verificationDescription).visibility =
			if (isMailVerified == true) View.GONE else View.VISIBLE

		updateButtonState()
	}

	private fun updateButtonState() {
		requireView().findViewById<HEKButton>(R.id.submitButton).isEnabled =
			requireView().findViewById<HEKTextInput>(R.id.communicationEmail).getText().isNotEmpty() &&
					requireView().findViewById<HEKTextInput>(R.id.communicationEmailVerification).getText().isNotEmpty()
	}

	private fun deleteMailAddress() {
		launch {
			withContext(Dispatchers.Main) {
				// Show DELETE dialog if email was already verified
				when (MailVerification.showDoDeleteVerifiedMailDialog(this@PersonalInformationMailChangeFragment)) {
					true -> {
						// The pending flag is cleared once the empty address is written.
						// Save data
						transferChanges("")
					}
					false -> {
						// Declining puts the original address back into the field instead of
						// saving.
						requireView().findViewById<HEKTextInput>(R.id.communicationEmail)
							.setText(oldEmail)
					}
					else -> {
						// Show standard verify dialog
						val data = masterData ?: return@withContext
						// The overlay and lock wrap the suspending verify-and-save call and are
						// released after it returns, before the screen closes.
						requireView().findViewById<ProgressOverlay>(R.id.progressOverlay).show()
						lockNavigation()

						MailVerification.showMailVerifyDialogAndSave(
							this@PersonalInformationMailChangeFragment,
							null,
							data.communicationData,
							true
						)

						requireView().findViewById<ProgressOverlay>(R.id.progressOverlay).hide()
						unlockNavigation()
						requireActivity().onBackPressed()
					}
				}
			}
		}
	}

	private fun dataToUi() {
		// With no master data or communication data, the field keeps whatever the layout shows.
		val communicationData = masterData?.communicationData ?: return
		requireView().findViewById<HEKTextInput>(R.id.communicationEmail)
			.setText(communicationData.email)
	}

	private fun saveChanges() {
		// validate shows its own dialog when it fails, so this only stops here.
		if (!validate()) {
			return
		}

		val email = requireView().findViewById<HEKTextInput>(R.id.communicationEmail).getText()

		// Case: mail unchanged
		if (oldEmail == email) {
			// The dialog is shown and the screen is closed right after, in the same step.
			if (isMailVerified == true) {
				// Show info that email adress was already validated
				AlertDialog.Builder(context).apply {
					setMessage(R.string.personal_information_email_change_already_verified_text)
					setPositiveButton(R.string.generic_ok, null)
				}.show()
			}

			requireActivity().onBackPressed()
		} else {
			transferChanges(email)
		}
	}

	/**
	 * Also called from deleteMailAddress with an empty string; the blank case is handled in
	 * onSuccess.
	 */
	internal fun transferChanges(newEmail: String) {
		NetworkCore.guardNoNetwork(this) {
			// Kept so that onFailure and onCancel can undo the in-place change below, because the
			// object sent is the already changed communicationData.
			val previousEmail = masterData?.communicationData?.email
			masterData?.communicationData?.email = newEmail
			lockNavigation()
			requireView().findViewById<ProgressOverlay>(R.id.progressOverlay).show()

			SecureStoreService.writeMasterDataCommunication(
				this,
				masterData!!.communicationData,
				object : SecureStoreCallback<ResponseBody> {
					override fun onFailure(error: Error) {
						masterData?.communicationData?.email = previousEmail
						NetworkDialogs.showErrorMessage(activity, error)
						unlockNavigation()
						requireView().findViewById<ProgressOverlay>(R.id.progressOverlay).hide()
					}

					override fun onSuccess(result: ResponseBody?) {
						// Listeners get the new data before any server verification runs.
						EventManager.postMasterDataChanged(masterData!!)

						// Check if mail address is not empty
						if (newEmail.isNotBlank()) {
							launch {
								withContext(Dispatchers.Main) {
									val error = MailVerification.verifyEmailOnServer(
										this@PersonalInformationMailChangeFragment,
										newEmail,
										null
									)
									// verifyEmailOnServer shows the success or server-failure dialog itself.
									if (error != null && error != Error.SERVER_FAILURE) NetworkDialogs.showErrorMessage(activity, error)
									// Navigation stays locked for the whole verification and is
									// released only after it ends.
									unlockNavigation()
									requireView().findViewById<ProgressOverlay>(R.id.progressOverlay).hide()

									requireActivity().onBackPressed()
								}
							}
						} else {
							// The lock and overlay are released before the info dialog opens and
							// the screen closes.
							Preferences.isMailVerificationPending = false
							unlockNavigation()
							requireView().findViewById<ProgressOverlay>(R.id.progressOverlay).hide()

							// Show info that email was deleted
							AlertDialog.Builder(context).apply {
								setMessage(R.string.personal_information_email_change_deleted_text)
								setPositiveButton(R.string.generic_ok, null)
							}.show()

							requireActivity().onBackPressed()
						}
					}

					override fun onCancel() {
						// Cancel only rolls back and releases, and no dialog is shown.
						masterData?.communicationData?.email = previousEmail
						unlockNavigation()
						requireView().findViewById<ProgressOverlay>(R.id.progressOverlay).hide()
					}
				}
			)
		}
	}

	private fun validate(): Boolean {
		val mailVerified = requireView().findViewById<HEKTextInput>(R.id.communicationEmail)
			.validateEmailAllowEmpty()
		val mail = requireView().findViewById<HEKTextInput>(R.id.communicationEmail).getText()
		val mailConfirm = requireView().findViewById<HEKTextInput>(R.id.communicationEmailVerification).getText()
		val mailConfirmVerified = mail == mailConfirm

		if (!mailVerified) {
			showFailedValidationDialog(R.string.mail_verification_invalid_mail_message)
		} else if (!mailConfirmVerified) {
			requireView().findViewById<HEKTextInput>(R.id.communicationEmailVerification).inputLayout
				.isErrorEnabled = true
			requireView().findViewById<HEKTextInput>(R.id.communicationEmailVerification).inputLayout
				.error = getString(R.string.generic_invalid_format_error)
			showFailedValidationDialog(R.string.mail_verification_different_mails_message)
		} else {
			return true
		}
		return false
	}

	private fun showFailedValidationDialog(@StringRes message: Int) {
		// Not cancelable, so it closes only through OK.
		AlertDialog.Builder(context).apply {
			setMessage(message)
			setCancelable(false)
			setPositiveButton(R.string.generic_ok, null)
		}.show()
	}

	override val rightActionTextResource: Int get() = R.string.generic_cancel
	override val isTabBarVisible: Boolean get() = false
	override val isLeftActionButtonVisible: Boolean get() = false
	/**
	 * Ignored while navigation is locked, i.e. during a write or verification.
	 */
	override fun onRightActionClick() {
		if (!navigationLocked) {
			requireActivity().onBackPressed()
		}
	}

	companion object {
		/**
		 * The caller puts a boolean under this key, and onCreate reads it.
		 */
		const val IS_MAIL_VERIFIED_KEY = "IS_MAIL_VERIFIED_KEY"
	}
}
