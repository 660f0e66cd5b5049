/*
 * Exercises the image-processing SDK returned by its provider. QR codes and data matrices are
 * generated, painted into synthetic greyscale camera frames and read back with the matching and
 * the non-matching reader. The test also checks the buffer type the data matrix reader accepts,
 * how JPEG photos of different widths become PDF pages, and the load and unload order that
 * document edge detection requires.
 */
package com.ibm.ega.photo.sdk

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import com.tom_roush.pdfbox.pdmodel.PDDocument
import java.io.File
import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImageProcessingSdkTest {
    private val sdk = ImageProcessingProvider.provideImageProcessing()
    private val context: Context = ApplicationProvider.getApplicationContext()

    /** The grey camera frame (one byte a pixel) of a black-and-white bitmap, placed at (left, top). */
    private fun frame(bitmap: Bitmap, width: Int, height: Int, left: Int, top: Int): ByteArray {
        // getPixels fills one ARGB int for each pixel; toByte keeps the lowest byte, which is 0x00
        // for black and 0xFF for white. No bounds are checked, so the bitmap must fit inside the
        // frame at left and top.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // The frame starts white, which leaves a blank margin around the pasted code.
        val frame = ByteArray(width * height) { 0xFF.toByte() }
        for (y in 0 until bitmap.height) {
            for (x in 0 until bitmap.width) {
                frame[(top + y) * width + left + x] = pixels[y * bitmap.width + x].toByte()
            }
        }
        return frame
    }

    @Test
    fun writtenQrCodeIsReadBackOnlyAsQrCode() {
        // A 300 by 300 QR code is placed at x 50 in a 400 by 300 frame, which leaves 50 pixels on
        // each side and no margin above or below.
        val image = frame(sdk.generateQRCode("https://example.org/consent?id=42", 300, 300), 400, 300, 50, 0)

        var text: String? = null
        sdk.readQRCode(400, 300, 0, image) { text = it }
        assertEquals("https://example.org/consent?id=42", text)

        text = null
        // The data matrix reader never calls back on the same frame, so text stays null.
        sdk.readDataMatrix(400, 300, 0, image) { text = it }
        assertNull(text)
    }

    @Test
    fun dataMatrixIsReadFromADirectBufferAndAHeapBufferIsRefused() {
        // The 200 by 200 code sits centred in a 400 by 400 frame, with 100 pixels of margin on
        // every side.
        val image = frame(sdk.generateDataMatrix("medication plan", 200, 200), 400, 400, 100, 100)

        var text: String? = null
        // The reader accepts a direct buffer, while a heap buffer wrapping the same bytes is
        // refused with IllegalArgumentException.
        sdk.readDataMatrix(400, 400, 0, ByteBuffer.allocateDirect(image.size).put(image)) { text = it }
        assertEquals("medication plan", text)

        assertThrows(IllegalArgumentException::class.java) {
            sdk.readDataMatrix(400, 400, 0, ByteBuffer.wrap(image)) {}
        }
    }

    @Test
    fun photosBecomeOnePdfPageEachInOrder() {
        // The photos are 400 and 600 pixels wide, red and blue, so each page's width shows which
        // photo it came from and confirms the order.
        val photos = listOf(Color.RED, Color.BLUE).mapIndexed { i, color ->
            val bitmap = Bitmap.createBitmap(400 + i * 200, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
            File(context.filesDir, "photo$i.jpg").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) } }
        }
        val pdf = File(context.filesDir, "document.pdf")

        sdk.generatePdf(photos, pdf)

        PDDocument.load(pdf).use { document ->
            assertEquals(2, document.numberOfPages)
            // 200 dpi: 400 and 600 pixels wide give 144 and 216 points.
            assertEquals(144f, document.getPage(0).mediaBox.width, 0.5f)
            // The 0.5 point tolerance absorbs rounding of the pixel-to-point conversion.
            assertEquals(216f, document.getPage(1).mediaBox.width, 0.5f)
        }
    }

    @Test
    fun edgeDetectionNeedsTheLoadedModel() {
        val bitmap = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888)
        // Edge detection throws IllegalStateException until a model is loaded.
        assertThrows(IllegalStateException::class.java) { sdk.detectDocumentEdges(bitmap) }

        // The app context is set before the model is loaded.
        sdk.setAppContext(context)
        sdk.loadModel()
        try {
            // Loading a second time while a model is loaded also throws IllegalStateException.
            assertThrows(IllegalStateException::class.java) { sdk.loadModel() }
            // Even a blank bitmap yields four detected points.
            assertEquals(4, sdk.detectDocumentEdges(bitmap).size)
        } finally {
            // Unloading in finally releases the model even when an assertion above fails.
            sdk.unloadModel()
        }
    }
}
