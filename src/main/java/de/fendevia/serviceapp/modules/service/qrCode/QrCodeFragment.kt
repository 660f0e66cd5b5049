/*
 * Scans QR codes with a BarcodeView limited to that format, with the viewfinder overlay linked to
 * it and a button that toggles the torch. Each decoded text is parsed as a URL. Bonus deep links
 * go to the start screen and then the activity's bonus flow. Other links open in a WebViewFragment
 * only when their host and path match a list chosen by build type; anything else gets a dialog.
 * onResume resumes the camera and re-registers continuous decoding, and onPause pauses it. An
 * explanatory dialog appears while a preference flag is still set.
 */
package de.fendevia.serviceapp.modules.service.qrCode

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog

import com.google.zxing.BarcodeFormat
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory

import de.fendevia.serviceapp.BuildConfig
import de.fendevia.serviceapp.MainActivity
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.build.BuildType
import de.fendevia.serviceapp.data.BonusDeepLink
import de.fendevia.serviceapp.data.repository.LastBonusDeepLink
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.modules.WebViewFragment

import java.net.MalformedURLException
import java.net.URL

class QrCodeFragment : BaseFragment() {

    override val titleResource: Int
        get() = R.string.service_item_scan_qr
    override val isTabBarVisible: Boolean
        get() = false
    override val isTitleBarVisible: Boolean
        get() = true
    override val isBackNavigationVisible: Boolean
        get() = true

    override fun hasKeyVisual(): Boolean = false

    private var barcodeView: BarcodeView? = null
    /**
     * The setter updates the button background on every change. That background update
     * force-unwraps the fragment's view, so the flag may only change while the view exists.
     */
    private var isFlashOn = false
        set(value) {
            field = value
            toggleFlashButton()
        }

    /**
     * Each entry is either a bare host or a host followed by a path. In checkForValidLink, the
     * part before the first '/' must equal the host, and the rest must begin the URL's path.
     */
    private val HEK_PREFIX = "insurer.example"
    private val RELEASE_PREFIX = "mobile.insurer.example"
    private val QA_PREFIX = "mobile-test-agency.example"
    private val BONUS_SANDBOX_PREFIX = "agency-sandbox.example/mobile/bonus/qr"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val fragmentView = inflater.inflate(
            R.layout.service_qr_code_fragment, container,
            false
        )
        barcodeView = fragmentView.findViewById(R.id.barcode_scanner)
        // Restricting decoding to QR_CODE means other barcode formats are never reported to the
        // callback.
        barcodeView?.decoderFactory = DefaultDecoderFactory(listOf(BarcodeFormat.QR_CODE))
        val viewFinder = fragmentView.findViewById<CustomViewfinderView>(R.id.viewfinder_view)
        // Linking the overlay to the scanner lets it read the scanner's framing rectangle once the
        // preview is sized.
        viewFinder?.cameraPreview = barcodeView

        fragmentView.findViewById<ImageView>(R.id.scannerLight).setOnClickListener {
            isFlashOn = !isFlashOn
            barcodeView?.setTorch(isFlashOn)
        }

        return fragmentView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val formats = listOf(BarcodeFormat.QR_CODE)
        barcodeView?.decoderFactory = DefaultDecoderFactory(formats)
        barcodeView?.decodeContinuous(callback)
        // showMessage runs on each creation, but the dialog itself is shown only while the
        // preference flag is true.
        showMessage(requireActivity())
    }

    private fun showMessage(context: Context) {
        if (Preferences.isServiceFirstQrCodeStart) {
            // The flag is cleared before the dialog is built. Later calls therefore skip it, even
            // if this dialog is dismissed without either button.
            Preferences.isServiceFirstQrCodeStart =  false

            val builder = AlertDialog.Builder(context)
            builder.setTitle(R.string.service_item_scan_qr_message_title)
            builder.setMessage(R.string.service_item_scan_qr_message_text)
            builder.setPositiveButton(R.string.service_item_scan_qr_message_positive) { dialog, _ ->
                dialog.dismiss()
                }
            // Declining navigates back and leaves the scanner.
            builder.setNegativeButton(R.string.generic_back) { _, _ ->
                requireActivity().onBackPressed()
            }
            builder.show()
        }
    }

    override fun onResume() {
        super.onResume()
        barcodeView?.resume()
        // Registers the callback again after resuming, so decoding continues each time the
        // fragment returns to the foreground.
        barcodeView?.decodeContinuous(callback)
        // Brings the torch button background back in line with isFlashOn.
        toggleFlashButton()
    }

    override fun onPause() {
        super.onPause()
        barcodeView?.pause()
    }

    private fun toggleFlashButton() {
        if (isFlashOn) {
            view?.findViewById<ImageView>(R.id.scannerLight)!!.setBackgroundResource(R.drawable.background_scanner_control_on)
        } else {
            view?.findViewById<ImageView>(R.id.scannerLight)!!.setBackgroundResource(R.drawable.background_scanner_control_off)
        }
    }

    private val callback: BarcodeCallback = object : BarcodeCallback {
        override fun possibleResultPoints(resultPoints: List<ResultPoint>) {
            // no implementation required
        }

        override fun barcodeResult(result: BarcodeResult) {
            // Results with no text, or arriving while isUiActive() is false, are ignored.
            if (result.text == null || !isUiActive()) return
            try {
                // Text that is not a URL makes this constructor throw, so plain text ends in the
                // wrong-format dialog below.
                val url = URL(result.text)
                val bonusDeepLink = BonusDeepLink.fromDeepLink(result.text)
                // A filled bonus deep link takes precedence, and the allow-list check is never
                // reached for it. The link is stored before navigateToStartScreen and
                // startFromBonusDeepLink run.
                if (bonusDeepLink.isFilled()) {
                    val mainActivity = activity as MainActivity
                    LastBonusDeepLink.bonusDeepLink = bonusDeepLink
                    navigator?.navigateToStartScreen()
                    mainActivity.startFromBonusDeepLink()
                } else {
                    if (checkForValidLink(result.text)) {
                        showFragment(WebViewFragment.createInstance(url.toString()))
                    } else {
                        // Scanning pauses while the dialog is open so no further results arrive.
                        // Retry or cancel resumes it; OK goes to the start screen without
                        // resuming.
                        barcodeView?.pause()
                        AlertDialog.Builder(requireContext())
                            .setMessage(R.string.service_item_scan_qr_external_url_message)
                            .setNegativeButton(R.string.service_item_scan_qr_external_url_retry) { _, _ ->
                                barcodeView?.resume()
                            }
                            .setOnCancelListener { barcodeView?.resume() }
                            .setPositiveButton(R.string.generic_ok) { _, _ ->
                                (activity as MainActivity).navigator.navigateToStartScreen()
                            }
                            .show()
                    }
                }
            } catch (e: Throwable) {
                // Reached on any failure in the branch above, including a malformed URL. Scanning
                // stays paused until the dialog's OK button is pressed.
                barcodeView?.pause()
                val builder = AlertDialog.Builder(activity!!)
                builder.setTitle(R.string.generic_error)
                builder.setMessage(R.string.service_item_scan_qr_wrong_format)
                builder.setPositiveButton(R.string.generic_ok) { dialog, _ ->
                    dialog.dismiss()
                    barcodeView?.resume()
                }
                builder.show()
            }
        }
    }

    private fun checkForValidLink(url: String): Boolean {
        val parsed = try {
            URL(url)
        } catch (e: MalformedURLException) {
            return false
        }
        val scheme = parsed.protocol.lowercase()
        if (scheme != "http" && scheme != "https") return false
        val host = parsed.host.lowercase().removePrefix("www.")
        val path = parsed.path.lowercase()

        // Release builds allow two prefixes; every other build type allows three, including the
        // sandbox and QA hosts.
        val prefixes = if (BuildConfig.BUILD == BuildType.RELEASE) {
            listOf(HEK_PREFIX, RELEASE_PREFIX)
        } else {
            listOf(HEK_PREFIX, BONUS_SANDBOX_PREFIX, QA_PREFIX)
        }
        return prefixes.any { prefix ->
            val allowedHost = prefix.substringBefore('/')
            val allowedPath = prefix.substring(allowedHost.length)
            host == allowedHost && path.startsWith(allowedPath)
        }
    }

}
