/*
 * Runs the key save screen once, waits for its result and turns it into this activity's own
 * result. The intent extras choose the path: the recovery flag goes on to the save screen, and the
 * required action, when present, is rebuilt from the stored key data. Only a successful save with
 * a required action loads that data and returns it; any other outcome passes the save screen's
 * result code and data straight through. Loads run in a disposable set that is cleared on destroy.
 */
package com.ibm.health.ega.ui.authentication.requiredactions.key.generate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ibm.ega.android.profile.model.item.authentication.RequiredAction
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.authentication.recovery.BaseRegistrationActivity
import com.ibm.health.ega.ui.authentication.requiredactions.key.KeyGenerationData
import com.ibm.health.ega.ui.authentication.requiredactions.key.save.RegistrationKeySaveActivity
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.databinding.EgaHuiAuthenticationRegistrationKeyGenerateActivityBinding
import com.ibm.health.ega.ui.di.egaDeps
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy

/**
 * The key generation step of the registration (required action KeyGeneration), and the new key
 * of a recovery: the key save screen creates and shows the key; once the user confirms that it is
 * saved, the stored key data goes back to the caller as the completed required action.
 */
internal class RegistrationKeyGenerateActivity : BaseRegistrationActivity() {

    companion object {
        /**
         * The same key names the incoming required action and the one put into the result intent.
         */
        private const val EXTRA_REQUIRED_ACTION = "connectRequiredAction"
        private const val EXTRA_RECOVERY_MODE = "IS_RECOVERY_MODE"
        /**
         * Only this request code is handled in onActivityResult; any other returns right after
         * super.
         */
        private const val REQUEST_SAVE_KEY = 1

        fun createIntent(context: Context): Intent =
            Intent(context, RegistrationKeyGenerateActivity::class.java)

        fun createIntent(context: Context, requiredAction: RequiredAction.KeyGeneration): Intent =
            createIntent(context).putExtra(EXTRA_REQUIRED_ACTION, requiredAction)

        /**
         * Must be set on the intent before it starts this activity; without it isRecoveryMode
         * reads false.
         */
        fun setRecoveryMode(intent: Intent, isRecoveryMode: Boolean) {
            intent.putExtra(EXTRA_RECOVERY_MODE, isRecoveryMode)
        }
    }

    private val disposables = CompositeDisposable()

    /**
     * Read from the current intent on each access, false when the extra is absent.
     */
    private val isRecoveryMode get() = intent.getBooleanExtra(EXTRA_RECOVERY_MODE, false)

    /**
     * Created on first use, which happens only on the successful save path.
     */
    private val keyData by lazy {
        egaDeps.temporaryMasterStore.getEntityStore(KeyGenerationData::class.java, egaDeps.schedulerProvider)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = EgaHuiAuthenticationRegistrationKeyGenerateActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.egaRegistrationKeyGenerateTitle.setText(R.string.ega_registration_key_generate_title)
        binding.egaRegistrationKeyGenerateContent.setText(R.string.ega_registration_key_generate_text)
        // Only on first creation: after a restore the save screen already exists and its result
        // still arrives here, so starting it again would open a second one.
        if (savedInstanceState == null) {
            startActivityForResult(RegistrationKeySaveActivity.createIntent(this, isRecoveryMode), REQUEST_SAVE_KEY)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_SAVE_KEY) return
        // Null when the extra is missing (the one-argument createIntent) or of another type.
        val requiredAction = intent.getSerializableExtra(EXTRA_REQUIRED_ACTION) as? RequiredAction.KeyGeneration
        if (resultCode != Activity.RESULT_OK || requiredAction == null) {
            // Recovery (no required action) and cancel hand the save screen's result on as it is.
            setResult(resultCode, data ?: Intent())
            finish()
            return
        }
        // The returned action keeps the incoming actionUri. An empty store makes toSingle fail,
        // which ends in RESULT_CANCELED.
        disposables.add(
            keyData.load()
                .toSingle()
                .applySchedulers(egaDeps.schedulerProvider)
                .subscribeBy(
                    onError = {
                        Lumber.e(it)
                        setResult(Activity.RESULT_CANCELED, Intent())
                        finish()
                    },
                    onSuccess = {
                        setResult(
                            Activity.RESULT_OK,
                            Intent().putExtra(EXTRA_REQUIRED_ACTION, it.toRequiredAction(requiredAction.actionUri))
                        )
                        finish()
                    }
                )
        )
    }

    override fun onDestroy() {
        // Disposes a pending load, so it no longer calls setResult or finish on this destroyed
        // activity.
        disposables.clear()
        super.onDestroy()
    }
}
