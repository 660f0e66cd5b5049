/*
 * Runs the card step of the PIN flow. It takes the secrets left by PinProcessingActivityNav, binds
 * a PinProcessingPresenter while started and hands each discovered NFC tag to it as IsoDep.
 * Foreground NFC dispatch is on between onResume and onPause, so tags arrive through onNewIntent
 * only while the screen is in front. The presenter answers through PinProcessingView: progress
 * goes to the animation, success finishes the screen, and failure returns a result carrying the
 * error presentation.
 */
package com.ibm.health.epa.ui.settings.pin.processing

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.ui.EpaDialogHelper
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.health.epa.ui.login.BaseLoginActivity
import com.ibm.health.epa.ui.login.EpaAuthenticationHandler
import com.ibm.health.epa.ui.login.deviceunknown.DeviceUnknownActivity
import com.ibm.health.epa.ui.settings.pin.error.EgkErrorPresentation
import com.ibm.health.epa.ui.settings.pin.navigator.EgkNavigatorImpl
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment
import com.ibm.health.ui.config.huiDeps
import kotlinx.android.synthetic.main.epa_settings_pin_processing.*

class PinProcessingActivity : BaseLoginActivity(), PinProcessingView {

    // Built lazily on first use; the EgkNavigatorImpl it gets pairs this activity with the base
    // class navigator.
    private val presenter: PinProcessingPresenter by lazy {
        PinProcessingPresenter(
            coroutineScope = lifecycleScope,
            args = secretArgs,
            schedulerProvider = baseEpaDeps.schedulerProvider(),
            resourceProvider = huiDeps.resourceProvider,
            navigator = EgkNavigatorImpl(this, navigator),
            changePinUseCase = baseEpaDeps.login.changePinUseCase(),
            unblockPinUseCase = baseEpaDeps.login.unblockPinUseCase(),
            loginUseCase = baseEpaDeps.login.loginUseCase(),
            errorPresentationMapper = baseEpaDeps.egkErrorPresentationMapper()
        )
    }

    // The pending secrets can be taken only once, and lazy keeps that first take for this
    // instance; if none are pending, every field is empty.
    private val secretArgs: SecretArgs by lazy {
        takePendingSecretArgs() ?: SecretArgs()
    }

    // Yields the header title: the login title, or the relogin title in the permission flow, when
    // outside the PIN-change flow with no PUK, and otherwise the change-PIN error title.
    private val loadingDialogManager: String
        get() {
            val isPermissionFlow = EpaAuthenticationHandler.instance.isPermissionFlow()
            val titleResId =
                if (isPermissionFlow) R.string.epa_nfc_relogin_processing_title else R.string.epa_nfc_login_processing_title
            return if (!EpaAuthenticationHandler.instance
                    .isPinChangeFlow && secretArgs.puk.isEmpty()
            )
                getString(titleResId)
            else
                getString(R.string.epa_settings_change_pin_error_title)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.epa_settings_pin_processing)
        frameView.setupToolbar(this)
        frameView.setupHeader(loadingDialogManager) {
            showCloseDialog()
        }
    }

    override fun onStart() {
        super.onStart()
        // The presenter is bound only when a current PIN was supplied; without one the screen
        // shows but no card work starts.
        if (secretArgs.currentPin.isNotEmpty()) {
            presenter.bind(this)
        }
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        val techIntent = IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED)
        // Targets this activity with SINGLE_TOP, so a discovered tag reaches onNewIntent of the
        // running instance instead of opening a new one.
        val intent = Intent(this, javaClass)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        val pending = PendingIntent.getActivity(this, 0, intent, 0)
        // The TAG_DISCOVERED filter with an empty tech list sends tags to this screen while it is
        // resumed.
        NfcAdapter.getDefaultAdapter(this).enableForegroundDispatch(
            this,
            pending,
            arrayOf(techIntent),
            arrayOf()
        )
    }

    override fun onPause() {
        super.onPause()
        val adapter = NfcAdapter.getDefaultAdapter(this)
        adapter.disableForegroundDispatch(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The tag from the dispatch is wrapped as IsoDep and passed to the presenter, which
        // performs the card operation.
        val tag = intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)
        val dep = IsoDep.get(tag)
        presenter.handleSmartCard(dep)
    }

    override fun updateProgress(progress: Float) {
        epa_pin_processing_animation.progress = progress
    }

    override fun onLoginSuccess() {
        dismiss()
    }

    override fun onAddOrReplacePermissionSuccess() {
        dismiss()
    }

    // Every outcome ends by finishing the activity, including both successes, errors and the close
    // dialog.
    override fun dismiss() {
        finish()
    }

    // Without a current PIN, the base class skips its ePA decision check.
    override val skipEpaDecisionCheck: Boolean
        get() = secretArgs.currentPin.isEmpty()

    // The timeout check is skipped in both the PIN-change flow and the permission flow.
    override val skipTimeoutCheck: Boolean
        get() = EpaAuthenticationHandler.instance.isPinChangeFlow || EpaAuthenticationHandler.instance.isPermissionFlow()

    private fun showCloseDialog() {
        showDialog(EpaDialogHelper.getShowPinChangeCloseDialog { dismiss() })
    }

    override fun resultError(errorPresentation: EgkErrorPresentation) {
        // The result code is RESULT_OK even on failure, so a caller can tell an error only by the
        // ERROR_PRESENTATION_EXTRA extra.
        val intent = Intent()
        intent.putExtra("ERROR_PRESENTATION_EXTRA", errorPresentation)
        setResult(Activity.RESULT_OK, intent)
        dismiss()
    }

    override fun onBackPressed() {
        // A topmost bottom sheet, such as the NFC popup, handles back itself; otherwise the
        // default back behaviour applies.
        val fragment = supportFragmentManager.fragments.lastOrNull()
        if (fragment is HuiBottomSheetFragment) {
            fragment.handleBackPress(supportFragmentManager)
        } else {
            super.onBackPressed()
        }
    }

    override fun onErrorDeviceUnknown() {
        startActivity(Intent(this, DeviceUnknownActivity::class.java))
    }
}
