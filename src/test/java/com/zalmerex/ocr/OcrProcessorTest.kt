/*
 * Before each test, writes a small single-colour JPEG and creates an empty tessdata folder in the
 * app's files folder. Each test then runs OcrProcessor.processImage with the "deu" language.
 * ZalmeRex.setLicensedForTests switches the licence on, and tearDown switches it off after each
 * test so no test inherits another's licence state. Every test also checks that no file named
 * ocr_temp_… remains in the external files folder.
 */
package com.zalmerex.ocr

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import com.zalmerex.core.LicenseException
import com.zalmerex.core.ZalmeRex
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OcrProcessorTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var image: File
    private lateinit var trainedData: File

    @Before
    fun setUp() {
        image = File(context.filesDir, "page.jpeg")
        // A 40x30 bitmap of one colour holds no text, so successful recognition returns an empty
        // string.
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.rgb(200, 120, 40))
        image.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        trainedData = File(context.filesDir, "tessdata").apply { mkdirs() }
    }

    @After
    fun tearDown() {
        // The licence flag lives outside the test instance, so it is reset after each test whether
        // the test passed or not.
        ZalmeRex.setLicensedForTests(false)
    }

    private fun process(): OcrResult =
        OcrProcessor(context).processImage(image, OcrConfiguration(listOf("deu"), trainedData), object : OCREngineProgressListener() {
            // Progress is ignored; only the result or the thrown exception is checked.
            override fun updateProgress(progress: Int) {}
        })

    /**
     * The !! make the test fail if the external files folder or its listing is null.
     */
    private fun temporaryImages() = context.getExternalFilesDir(null)!!.listFiles()!!.filter { it.name.startsWith("ocr_temp_") }

    @Test
    fun unlicensedProcessingIsRefused() {
        // Unlicensed, processImage throws before any temporary image is left behind.
        assertThrows(LicenseException::class.java) { process() }
        assertTrue(temporaryImages().isEmpty())
    }

    @Test
    fun licensedProcessingRecognizesWithTheTrainedDataAndRemovesTheTemporaryImage() {
        ZalmeRex.setLicensedForTests(true)
        // Only the presence of deu.traineddata under the configured folder is needed for
        // recognition to run here, and it yields empty text.
        File(trainedData, "deu.traineddata").writeText("trained data")

        assertEquals("", process().text)
        assertTrue(temporaryImages().isEmpty())
    }

    @Test
    fun missingTrainedDataFailsTheRecognition() {
        ZalmeRex.setLicensedForTests(true)

        // Without the language file, the failure comes as OcrException whose message names
        // MISSING_LANGUAGE_DATA, and the temporary image is still removed.
        val error = assertThrows(OcrException::class.java) { process() }
        assertEquals("OCR failed with error: MISSING_LANGUAGE_DATA", error.message)
        assertTrue(temporaryImages().isEmpty())
    }
}
