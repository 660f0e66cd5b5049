/*
 * Entry point for incoming deep links. Each intent's URI is parsed into a request, stored in
 * DeepLinkHandler and passed to the presenter. The overridden display methods show the consent
 * sheet over the content, open the encryption exchange screen, show a feature-not-enabled dialog,
 * or send the user to the host activity. The presenter is bound in onCreate and unbound in
 * onDestroy.
 */
package com.ibm.health.ega.ui.app2app

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.config.DelegateRegistry
import com.ibm.health.ega.ui.di.getEgaDeps
import com.ibm.health.ui.dialog.EgaDialog

class DeepLinkHandlerActivity : BaseActivity(), DeepLinkHandlerView {

    companion object {
        private const val CONSENT_SHEET_TAG = "CONSENT_SHEET_TAG"
    }

    private val presenter by lazy { DeepLinkHandlerPresenter(getEgaDeps().profile.sessionInteractor()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.bind(this)
        handleIntent()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.unbind()
    }

    private fun handleIntent() {
        // The request is stored globally before the presenter sees it, so the consent presenter
        // can read it when the sheet binds; whatever fromUri returns replaces any earlier request.
        DeeplinkRequest.fromUri(intent?.data)
            .also {
                DeepLinkHandler.setData(it)
            }
            .let(presenter::handleDeeplink)
    }

    override fun displayAuthorizationScreen() {
        // The sheet is added over android.R.id.content with a back-stack entry, so onBackPressed
        // can pop it; the four animations cover enter, exit, pop-enter and pop-exit.
        supportFragmentManager.beginTransaction()
            .addToBackStack(CONSENT_SHEET_TAG)
            .setCustomAnimations(
                R.animator.ega_sheet_show,
                R.animator.ega_sheet_hide,
                R.animator.ega_sheet_show,
                R.animator.ega_sheet_hide
            )
            .add(android.R.id.content, App2AppConsentBottomSheet(), CONSENT_SHEET_TAG)
            .commit()
    }

    override fun displayEncryptionExchangeScreen() {
        startActivity(EncryptionExchangeActivity.createIntent(this))
        finish()
    }

    override fun displayFeatureNotEnabled(packageName: String?) {
        // A null package or a failed lookup leaves the app name empty, and that name is then
        // formatted into the button label.
        val appName = if (packageName != null) {
            try {
                packageManager.getApplicationInfo(
                    packageName,
                    PackageManager.GET_META_DATA
                ).let { packageManager.getApplicationLabel(it) ?: "" }
            } catch (e: PackageManager.NameNotFoundException) {
                ""
            }
        } else {
            ""
        }

        showDialog(
            EgaDialog.Text(
                titleRes = R.string.ega_dataexchange_service_not_activated_title,
                message1Res = R.string.ega_dataexchange_service_not_activated_text,
                positiveButtonTextString = getString(R.string.ega_dataexchange_service_not_activated_cta_label, appName),
                positiveAction = { finishAffinity() },
                isCancelable = false
            )
        )
    }

    override fun displayUserNotSignedIn() {
        startActivity(Intent(this, DelegateRegistry.delegate?.provideDeeplinkHostActivity()))
        finish()
    }

    /**
     * super is not called: the sheet is popped and a non-cancelable dialog replaces normal back
     * handling, with a positive action that closes the task through finishAffinity.
     */
    override fun onBackPressed() {
        supportFragmentManager.popBackStack()

        showDialog(
            EgaDialog.Text(
                titleRes = R.string.ega_dataexchange_permission_denied_message_title,
                message1Res = R.string.ega_dataexchange_permission_denied_message_text,
                positiveAction = { finishAffinity() },
                isCancelable = false,
                lottieAnimation = R.raw.ega_file_sharing_disabled
            )
        )
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes handleIntent read the new URI rather than the one that started the
        // activity.
        setIntent(intent)
        handleIntent()
    }
}
