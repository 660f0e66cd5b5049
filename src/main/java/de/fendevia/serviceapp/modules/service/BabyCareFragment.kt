/*
 * Shows a screen with one button that fetches a BabyCare code and hands it to an app link. A tap
 * is ignored while a request runs. Otherwise the flag and button progress are set, and
 * SecureStoreService is asked for the code with the primary KvNr. Every failure ends in
 * onLoadingFailed, which resets the state and may offer a retry. A returned code resets the button
 * and opens the link with an ACTION_VIEW intent.
 */
package de.fendevia.serviceapp.modules.service

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.insurants.GlobalInsurantRepository
import de.fendevia.serviceapp.enums.BackEndFeature
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.generic.views.HEKButton
import de.fendevia.serviceapp.network.Error
import de.fendevia.serviceapp.network.NetworkDialogManager
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreCallback
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import de.fendevia.serviceapp.network.service.secureStore.dto.BabyCareCode

class BabyCareFragment : BaseFragment() {

    /**
     * Cleared on each failure and on success, so taps are blocked only while a request is pending.
     */
    private var isCodeLoading: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.babycare_fragment, container, false)

        v.findViewById<HEKButton>(R.id.loadBabyCareButton)
            .setOnClickListener { onLoadBabyCareClicked() }

        return v
    }

    override val isTabBarVisible: Boolean get() {
        return false
    }

    private fun onLoadBabyCareClicked() {
        if (isCodeLoading) return

        NetworkDialogManager.warnIfFeatureNotAvailable(
            BackEndFeature.SERVICE_BABYCARE,
            this,
            this.view?.findViewById(R.id.loadBabyCareButton)
        ) {
            // Set before the request so the early failure inside loadBabycareCode also resets them
            // through onLoadingFailed.
            isCodeLoading = true
            this.view?.findViewById<HEKButton>(R.id.loadBabyCareButton)!!.setProgressShowing(true)

            loadBabycareCode(object : SecureStoreCallback<BabyCareCode> {
                // A cancel gives no message, so no dialog appears.
                override fun onCancel() {
                    onLoadingFailed()
                }

                override fun onFailure(error: Error) {
                    onLoadingFailed(error.message)
                }

                override fun onSuccess(result: BabyCareCode?) {
                    // A null result and a null code both count as the no-data error.
                    if (result?.babyCareCode == null) {
                        onLoadingFailed(Error.NO_DATA.message)
                    } else {
                        view?.findViewById<HEKButton>(R.id.loadBabyCareButton)!!.setProgressShowing(false)
                        isCodeLoading = false
                        openBabyCareApp(result.babyCareCode)
                    }
                }
            })
        }
    }

    /**
     * Resets the state first so the dialog's repeat button can start a new request past the guard.
     * A null message skips the dialog.
     */
    internal fun onLoadingFailed(@StringRes messageResId: Int? = null) {
        isCodeLoading = false
        this.view?.findViewById<HEKButton>(R.id.loadBabyCareButton)!!.setProgressShowing(false)

        if (messageResId != null) {
            AlertDialog.Builder(activity)
                .setMessage(messageResId)
                .setTitle(R.string.generic_error)
                .setPositiveButton(R.string.generic_repeat) { _, _ -> onLoadBabyCareClicked() }
                .setNegativeButton(R.string.generic_cancel, null)
                .show()
        }
    }

    internal fun openBabyCareApp(launchCode: String) {
        // The code goes into the query string unchanged as the code parameter.
        val link = "https://applink.babycare.app.fbe.gmbh/code/add?code=$launchCode"

        val appIntent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        // Started as a new task, so the target activity does not join this app's task.
        appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(appIntent)
    }

    private fun loadBabycareCode(callback: SecureStoreCallback<BabyCareCode>) {
        val kvnr = GlobalInsurantRepository.primaryKvNr
        // Without a KvNr no request is sent and the callback is never called.
        if (kvnr == null) {
            onLoadingFailed(Error.AUTH_FAILURE.message)
        } else {
            SecureStoreService.getBabyCareCode(this, kvnr, callback)
        }
    }
}
