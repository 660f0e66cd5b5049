package de.fendevia.serviceapp.modules.ega

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import androidx.annotation.StringRes
import com.ibm.health.container.combined.HealthContainer
import de.fendevia.serviceapp.MainActivity
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.generic.CoreUi
import de.fendevia.serviceapp.generic.views.ProgressOverlay
import de.fendevia.serviceapp.modules.settings.personalInformation.MailVerification
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterDataCommunication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import javax.crypto.Cipher

/**
 * Starts Smart Health (the health record) from the service app: the animation screen that checks the
 * account, the mail confirmation, and the hand-off into the health container.
 */
object EgaEpaLauncher {

    /** Ciphers the health record encrypts with (EGA encryption: AES-GCM records, RSA-OAEP keys). */
    private val REQUIRED_CIPHERS = listOf("AES/GCM/NoPadding", "RSA/ECB/OAEPPadding")

    /**
     * Warns when the device's crypto provider lacks a cipher the health record needs, since Smart
     * Health could not read or write any record there.
     */
    fun warnOnWrongCryptoSettings(activity: Activity) {
        val missing = REQUIRED_CIPHERS.filter {
            try {
                Cipher.getInstance(it)
                false
            } catch (e: Exception) {
                true
            }
        }
        if (missing.isNotEmpty()) {
            Timber.w("crypto settings lack $missing")
            AlertDialog.Builder(activity)
                .setTitle(R.string.generic_error)
                .setMessage(R.string.smart_health_wrong_crypto_settings)
                .setPositiveButton(R.string.generic_ok, null)
                .show()
        }
    }

    /**
     * Opens the animation screen, which checks availability, master data, mail and activation status
     * and then calls [launchSmartHealth].
     */
    fun launchEgaWithAnimation(context: Context) {
        (context as? MainActivity)?.navigator?.showFragment(SmartHealthAnimationFragment())
    }

    /** Shows why Smart Health can't start, then returns to the start screen. */
    fun displayEgaLaunchError(activity: MainActivity, @StringRes messageRes: Int) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.generic_error)
            .setMessage(messageRes)
            .setCancelable(false)
            .setPositiveButton(R.string.generic_ok) { _, _ ->
                Preferences.isInternalNavigation = false
                activity.navigator.navigateToStartScreen()
            }
            .show()
    }

    /**
     * Confirms the mail address on first use (an unverified address is shown for the user to accept
     * or change), then hands over to the health container.
     */
    suspend fun launchSmartHealth(
        activity: MainActivity,
        communicationData: MasterDataCommunication,
        isMailVerified: Boolean,
        progressOverlay: ProgressOverlay?
    ) = withContext(Dispatchers.Main) {
        if (!isMailVerified &&
            !MailVerification.showSmartHealthMailFirstUsageDialog(activity, progressOverlay, communicationData)
        ) {
            Preferences.isInternalNavigation = false
            activity.navigator.navigateToStartScreen()
            return@withContext
        }
        val context = activity.applicationContext
        HealthContainer.init(activity.application, HekHealthAuthService(context), HekHealthContainerConfig(context))
        HealthContainer.start(activity)
    }

    /**
     * A CoreUi for calls made outside any screen (the health record asks for tokens in the
     * background): always active, on the application context.
     */
    fun getAlwaysActiveCoreUi(context: Context): CoreUi = object : CoreUi {
        override fun isUiActive(): Boolean = true

        override val uiContext: Context? = context.applicationContext

        override fun callOnceWhenBecameActive(validDurationSeconds: Int?, onTimeout: (() -> Unit)?, onActive: () -> Unit) {
            onActive()
        }
    }
}
