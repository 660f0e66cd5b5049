/*
 * Drives the QR code scanner without a camera. Before each test the app starts, the camera
 * permission is granted and the scanner screen opens. scan() hands a decoded text straight to the
 * scanner's callback. Each test then checks either the in-app web page that opened or the message
 * of the last dialog shown.
 */
package de.fendevia.serviceapp.modules.service.qrCode

import android.Manifest
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.modules.WebViewFragment
import de.fendevia.serviceapp.navigation.interfaces.Navigator.NavigationTarget
import de.fendevia.serviceapp.testing.AppScreensTest
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.util.ReflectionHelpers
import android.webkit.WebView

/**
 * The QR code scanner (OPEN_QR_SCAN, camera permission given). The camera is a device: each
 * decoded code is handed to the scanner's callback by the test.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class QrCodeScanTest : AppScreensTest() {

    @Before
    fun openScanner() {
        start()
        // Granted before the scanner opens, so the fragment finds the permission already given.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        activity.navigator.navigateTo(NavigationTarget.OPEN_QR_SCAN, null, null, null)
        settle()
        assertEquals(QrCodeFragment::class.java, screen?.javaClass)
    }

    @Test
    fun insurerLinkOpensInTheApp() {
        scan("https://www.insurer.example/service-app-pages/bonus/")

        assertEquals(WebViewFragment::class.java, screen?.javaClass)
        val webView = screen!!.requireView().findViewById<WebView>(R.id.webView)
        assertEquals("https://www.insurer.example/service-app-pages/bonus/", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun otherLinksAndTextAreRefused() {
        scan("https://www.example.org/gewinnspiel")
        // A link outside the insurer's domain gets the external-URL message, while plain text gets
        // the wrong-format message.
        assertEquals(app.getString(R.string.service_item_scan_qr_external_url_message), lastDialogMessage())

        scan("Hallo Welt")
        assertEquals(app.getString(R.string.service_item_scan_qr_wrong_format), lastDialogMessage())
    }

    @Test
    fun bonusCodeOfAnotherInsurantIsRefused() {
        // The kvNr in this link is checked against the insurant's, and a mismatch yields the
        // wrong-number message.
        scan("https://app.insurer.example/bonus?kvNr=B987654321&start=2021-01-01&cat=sport")

        assertEquals(app.getString(R.string.bonus_deep_link_wrong_kv_nr), lastDialogMessage())
    }

    /** The scanner decodes [text] from the camera picture. */
    private fun scan(text: String) {
        val scanner = screen!!.requireView().findViewById<BarcodeView>(R.id.barcode_scanner)
        // Reads BarcodeView's private field by name, so this breaks if the library renames it. It
        // holds a value only while decoding is active.
        val callback = ReflectionHelpers.getField<BarcodeCallback>(scanner, "callback")
        activity.runOnUiThread {
            // A zxing Result with no raw bytes or result points, wrapped without a source image;
            // only the text and format are supplied.
            callback.barcodeResult(BarcodeResult(Result(text, null, null, BarcodeFormat.QR_CODE), null))
        }
        settle(1)
    }
}
