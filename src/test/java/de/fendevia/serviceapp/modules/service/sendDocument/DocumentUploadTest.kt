package de.fendevia.serviceapp.modules.service.sendDocument

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.zalmerex.core.ZalmeRex
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.DatabaseRealm
import de.fendevia.serviceapp.generic.views.HEKNavigationButton
import de.fendevia.serviceapp.modules.service.sendDocument.scanner.DocumentScanCheckFragment
import de.fendevia.serviceapp.modules.service.sendDocument.scanner.genius.ScanActivity
import de.fendevia.serviceapp.modules.settings.InsuranceNumberCheckLogic
import de.fendevia.serviceapp.navigation.interfaces.Navigator.NavigationTarget
import de.fendevia.serviceapp.testing.AppScreensTest
import io.fotoapparat.Fotoapparat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * A Basic user scans a page with the app's scanner, checks it, sends it (or picks a PDF and sends it); the OCR
 * (stand-in: no text; a PDF's pages through the platform's PDF renderer) and the backend's classification offer
 * the categories, the chosen one goes with the upload, and the user is told the tracking id. The scanning SDK's licence check stays in force: the test begins behind it.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class DocumentUploadTest : AppScreensTest() {

    @After
    fun tearDown() {
        ZalmeRex.setLicensedForTests(false)
        Fotoapparat.sceneForTests = null
    }

    @Test
    fun scannedPageIsSentWithTheChosenCategoryAndTheTrackingIdIsShown() {
        val kvnr = openUploadAndChoose(R.id.selectionScanButton)
        val upload = screen as DocumentUploadFragment

        val scanRequest = shadowOf(app).nextStartedActivity
        assertEquals(ScanActivity::class.java.name, scanRequest.component?.className)
        val scanner = Robolectric.buildActivity(ScanActivity::class.java, scanRequest).setup().get()
        Fotoapparat.sceneForTests = File(app.cacheDir, "letter.jpg").apply {
            outputStream().use { Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        scanner.findViewById<View>(R.id.takePicture).performClick()
        shadowOf(activity).receiveResult(scanRequest, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        settle()
        (screen as DocumentScanCheckFragment).requireView().findViewById<View>(R.id.continueButton).performClick()
        settle()
        assertTrue(screen is DocumentUploadFragment)
        assertEquals("1 / ${FixedDocumentTypes.OTHER.pages.coerceAtMost(8)}", upload.getFileCountView().text.toString())

        sendAsInvoice(kvnr, upload)
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).resultCode)
    }

    @Test
    fun pickedPdfIsSentWithTheChosenCategory() {
        val kvnr = openUploadAndChoose(R.id.selectionPdfButton)
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        val pdf = File(app.cacheDir, "Rechnung.pdf")
        PDDocument().use { it.addPage(PDPage()); it.save(pdf) }
        // the picker covers the app while the person picks
        controller.pause()
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(pdf)))
        controller.resume()
        settle()

        sendAsInvoice(kvnr, screen as DocumentUploadFragment)
    }

    /** A Basic user who stored the insurance number opens the upload and picks the source of the first document. */
    private fun openUploadAndChoose(source: Int): String {
        val kvnr = (0..9).map { "A12345678$it" }.first { InsuranceNumberCheckLogic.getInsuranceNumberFormatError(it) == null }
        standIns.backend.addInsurant(kvnr, "Erika", "Muster", "1980-05-17", "W", "Hauptstr.", "1", "20095", "Hamburg")
        ZalmeRex.setLicensedForTests(true)
        start()
        // the Basic onboarding stored the insurance number
        DatabaseRealm.updatePrimaryInsurant(kvnr, "Erika", "Muster", null)

        activity.navigator.navigateTo(NavigationTarget.OPEN_DOCUMENT_UPLOAD)
        settle()
        (screen as DocumentUploadFragment).requireView().findViewById<ViewGroup>(R.id.filesDisplay).getChildAt(0).performClick()
        settle()
        // the hint on several documents, then the choice of scanner or PDF
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        ShadowDialog.getLatestDialog().findViewById<View>(source).performClick()
        settle()
        return kvnr
    }

    /** Sends the document; the OCR and the backend's classification offer the categories; "Rechnung" goes with the upload. */
    private fun sendAsInvoice(kvnr: String, upload: DocumentUploadFragment) {
        upload.getSendButton().findViewById<View>(R.id.buttonLabel).performClick()
        // the categories the backend offers for the document's text
        waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<ViewGroup>(R.id.content)?.childCount == 3 }
        val categories = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.content)
        assertTrue("the categories are laid out with a size", (0 until 3).all { categories.getChildAt(it).height > 0 })
        (0 until 3).map { categories.getChildAt(it) as HEKNavigationButton }.first { it.getTitleView().text.toString() == "Rechnung" }.performClick()
        waitFor { standIns.backend.uploads(kvnr).isNotEmpty() && lastDialogMessage()?.contains("SA") == true }

        val sent = standIns.backend.uploads(kvnr).single()
        assertEquals("Kostenerstattung", sent.getString("VORGANG"))
        assertEquals(1, sent.getInt("files"))
        assertTrue(lastDialogMessage()!!.contains(sent.getString("trackingId")))
    }
}
