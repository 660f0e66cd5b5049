/*
 * Drives ScanActivity directly with a hand-made page. startScan launches it with the invoice type
 * and an insurance number in the intent, photographedPage writes a small JPEG where the page's
 * original image resolves, and the test calls onPageTaken as if the camera had taken the page.
 * With the scanner licence switched on for tests, the activity sets RESULT_OK, hands back a file
 * path, the number and the type, and finishes. Without the licence, the page stays unprocessed and
 * the activity stays open. tearDown switches the licence off so no later test inherits it.
 */
package de.fendevia.serviceapp.modules.service.sendDocument.scanner.genius

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import androidx.test.core.app.ApplicationProvider
import com.zalmerex.core.FilterType
import com.zalmerex.core.ZalmeRex
import de.fendevia.serviceapp.modules.service.sendDocument.DocumentType
import de.fendevia.serviceapp.modules.service.sendDocument.FixedDocumentTypes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ScanActivityTest {

    @After
    fun tearDown() {
        ZalmeRex.setLicensedForTests(false)
    }

    private fun startScan(): ScanActivity {
        // The INVOICE constant put into the intent is only read after initialize has run.
        FixedDocumentTypes.initialize(ApplicationProvider.getApplicationContext())
        val intent = Intent(ApplicationProvider.getApplicationContext(), ScanActivity::class.java)
            .putExtra(DocumentType::class.simpleName, FixedDocumentTypes.INVOICE)
            .putExtra("kvnr", "A123456780")
        return Robolectric.buildActivity(ScanActivity::class.java, intent).setup().get()
    }

    private fun photographedPage(activity: ScanActivity): Page {
        // Only the original image gets a file. The enhanced image is left for the processor to
        // write, and the second test checks that it stays absent.
        val page = Page(Page.Image("page.jpg"), Page.Image("page_enhanced.jpg"), true)
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        File(page.originalImage.getAbsolutePath(activity)).outputStream().use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        return page
    }

    @Test
    fun scannedPageIsEnhancedAndHandedBackWithTheDocumentToSend() {
        ZalmeRex.setLicensedForTests(true)
        val activity = startScan()
        val page = photographedPage(activity)

        // The call bypasses the camera, so the outcome depends only on the licence flag and the
        // file written above.
        activity.onPageTaken(page)

        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        val result = shadow.resultIntent.extras!!
        assertTrue(File(result.getString("filePath")!!).exists())
        assertEquals("A123456780", result.getString("kvnr"))
        val type = result.getParcelable<DocumentType>(DocumentType::class.simpleName)!!
        assertEquals(FixedDocumentTypes.INVOICE.metaVorgang, type.metaVorgang)
        // The processor found the page itself; its findings stay on the page.
        assertNotNull(page.quadrangle)
        assertEquals(FilterType.BLACK_WHITE, page.filterType)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutTheScannerLicenceThePageIsNotProcessedAndTheScannerStaysOpen() {
        val activity = startScan()
        val page = photographedPage(activity)

        activity.onPageTaken(page)

        assertFalse(activity.isFinishing)
        assertFalse(File(page.enhancedImage.getAbsolutePath(activity)).exists())
        assertNull(page.quadrangle)
    }
}
