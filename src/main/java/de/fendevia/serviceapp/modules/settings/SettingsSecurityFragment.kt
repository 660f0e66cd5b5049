/*
 * Provides a screen with a single button that starts a password change through SecuritySerializer.
 * isInternalNavigation is set to true before the call and cleared in both the success and error
 * callbacks. On success, a toast is shown and the fragment is popped. Errors are shown in a
 * dialog, except a cancel.
 */
package de.fendevia.serviceapp.modules.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.RepositoryManager
import de.fendevia.serviceapp.generic.SecureBaseFragment
import de.fendevia.serviceapp.generic.views.HEKButton
import de.fendevia.serviceapp.network.Error
import de.fendevia.serviceapp.network.NetworkDialogs
import de.fendevia.serviceapp.network.security.SecurityCore
import de.fendevia.serviceapp.network.security.SecuritySerializer

class SettingsSecurityFragment : SecureBaseFragment() {

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.settings_security_fragment, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		view.findViewById<HEKButton>(R.id.changePassword).setOnClickListener {
			// Set before the call so that it holds for the whole password change flow. Both
			// callbacks reset it.
			RepositoryManager.preferenceRepo.isInternalNavigation = true
			SecuritySerializer.changePassword(this, object : SecurityCore.IamCallback<Unit> {

				override fun onSuccess(result: Unit) {
					RepositoryManager.preferenceRepo.isInternalNavigation = false
					Toast.makeText(activity, R.string.settings_security_change_password_success, Toast.LENGTH_LONG).show()
					// If fragmentManager is null, the toast still shows but the fragment stays.
					fragmentManager?.popBackStack()
				}

				override fun onError(error: Error) {
					RepositoryManager.preferenceRepo.isInternalNavigation = false
					// A cancel by the user returns silently; every other error opens a dialog.
					if (error != Error.IAM_CHANGE_PASSWORD_CANCEL) {
						NetworkDialogs.showErrorMessage(activity, error)
					}
				}
			})
		}
	}
}
