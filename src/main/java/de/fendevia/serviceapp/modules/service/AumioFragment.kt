/*
 * Shows a screen with one button that fetches an Aumio launch code and opens it as a web link. A
 * tap sets the loading flag and button progress, then requests the code from SecureStoreService
 * with the primary KvNr. Failures end in onLoadingFailed. A returned code goes to openAumioApp,
 * which wraps it with partner and expiry in an AumioMessage, turns it into JSON, encrypts it with
 * a public key from the assets and puts the URL-safe result into the link's message parameter.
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
import com.google.gson.Gson
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.insurants.GlobalInsurantRepository
import de.fendevia.serviceapp.enums.BackEndFeature
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.generic.views.HEKButton
import de.fendevia.serviceapp.network.Error
import de.fendevia.serviceapp.network.NetworkDialogManager
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreCallback
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import de.fendevia.serviceapp.network.service.secureStore.dto.AumioCode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import timber.log.Timber

class AumioFragment : BaseFragment() {

    /**
     * Set when a request starts and cleared on every failure path and on success, so taps are
     * ignored while a code is pending.
     */
    private var isCodeLoading: Boolean = false

    /**
     * Asset name of the PEM key, which is read again on every encryption.
     */
    private val PUBLIC_KEY_ASSET_PATH = "hek.public.pem"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.aumio_fragment, container, false)

        v.findViewById<HEKButton>(R.id.loadAumioButton)
            .setOnClickListener { onLoadAumioClicked() }

        return v
    }

    override val isTabBarVisible: Boolean get() {
        return false
    }

    private fun onLoadAumioClicked() {
        if (isCodeLoading) return

        NetworkDialogManager.warnIfFeatureNotAvailable(
            BackEndFeature.SERVICE_AUMIO,
            this,
            this.view?.findViewById(R.id.loadAumioButton)
        ) {
            // Flag and spinner are set before the request, so the early failure inside
            // loadAumioCode also resets them through onLoadingFailed.
            isCodeLoading = true
            this.view?.findViewById<HEKButton>(R.id.loadAumioButton)!!.setProgressShowing(true)

            loadAumioCode(object : SecureStoreCallback<AumioCode> {
                // A cancel passes no message, so the button is reset without an error dialog.
                override fun onCancel() {
                    onLoadingFailed()
                }

                override fun onFailure(error: Error) {
                    onLoadingFailed(error.message)
                }

                override fun onSuccess(result: AumioCode?) {
                    // A null result and a result without a code are both reported as the no-data
                    // error.
                    if (result?.aumioCode == null) {
                        onLoadingFailed(Error.NO_DATA.message)
                    } else {
                        view?.findViewById<HEKButton>(R.id.loadAumioButton)!!.setProgressShowing(false)
                        isCodeLoading = false
                        openAumioApp(result.aumioCode)
                    }
                }
            })
        }
    }

    /**
     * Resets the loading state before showing the dialog, so its repeat button can call
     * onLoadAumioClicked past the guard. With null only the reset happens.
     */
    internal fun onLoadingFailed(@StringRes messageResId: Int? = null) {
        isCodeLoading = false
        this.view?.findViewById<HEKButton>(R.id.loadAumioButton)!!.setProgressShowing(false)

        if (messageResId != null) {
            AlertDialog.Builder(activity)
                .setMessage(messageResId)
                .setTitle(R.string.generic_error)
                .setPositiveButton(R.string.generic_repeat) { _, _ -> onLoadAumioClicked() }
                .setNegativeButton(R.string.generic_cancel, null)
                .show()
        }
    }

    internal fun openAumioApp(launchCode: String) {
        // If encryption fails the string is null and nothing is opened; the button was already
        // reset by the caller. Line breaks are removed so the encoded value stays one query
        // parameter.
        createAumioMessageString(launchCode)?.replace("\n", "")?.let {
            val browserIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://aumio.de/download/insurance/?partner=hek&message=$it")
                )
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(browserIntent)
        }
    }

    private fun loadAumioCode(callback: SecureStoreCallback<AumioCode>) {
        val kvnr = GlobalInsurantRepository.primaryKvNr
        // Without a KvNr no request is sent and the callback is never called, so the failure is
        // reported here.
        if (kvnr == null) {
            onLoadingFailed(Error.AUTH_FAILURE.message)
        } else {
            SecureStoreService.getAumioCode(this, kvnr, callback)
        }
    }

    private fun createAumioMessageString(launchCode: String) : String? {
        // The partner value matches the partner parameter in the link built by openAumioApp.
        val message = AumioMessage("hek", launchCode, createExpiryDateString())
        val json = Gson().toJson(message)

        return try {
            // Only CRLF pairs are stripped from the PEM text before stringToPublicKey parses it.
            val publicKeyPem = requireContext().assets.open(PUBLIC_KEY_ASSET_PATH).bufferedReader().use { it.readText() }.replace("\r\n","")
            val key = RSACipher.stringToPublicKey(publicKeyPem)
            val encrypted = RSACipher().encrypt(json, key)
            // URL-safe Base64 without padding
            encrypted.replace("+", "-").replace("/", "_").replace("=", "")
        } catch (e: Exception) {
            // Errors from reading the asset, parsing the key or encrypting all end here and yield
            // null.
            Timber.e("Error while encrypting Aumio URL! " + e.message, null)
            null
        }
    }

    private fun createExpiryDateString() : String {
        val d = Date()

        val cal = Calendar.getInstance()
        cal.timeZone = TimeZone.getTimeZone("UTC")
        cal.time = d
        // The expiry is 30 minutes after now, so a call at 10:00:00.000 gives a time part of
        // 10:30:00.000.
        cal.add(Calendar.MINUTE, 30)

        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault()).format(cal.time)
    }

}
