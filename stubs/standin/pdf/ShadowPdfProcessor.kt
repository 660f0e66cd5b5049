// Replacement for the platform's PDF renderer back end behind android.graphics.pdf.PdfRenderer (PdfProcessor over
// the native pdfium library, which does not load on the JVM): a Robolectric shadow of PdfProcessor, registered in
// src/test/resources/robolectric.properties. The document is read by pdfbox-android (page count, page sizes in
// points as the page is shown); drawing is a plain stand-in: a page renders as a blank white sheet.
package standin.pdf

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.LoadParams
import android.graphics.pdf.PdfProcessor
import android.graphics.pdf.RenderParams
import android.os.ParcelFileDescriptor
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.FileInputStream

@Implements(PdfProcessor::class)
class ShadowPdfProcessor {

    private var document: PDDocument? = null

    /** No native library to load. */
    @Implementation
    fun __constructor__() = Unit

    /** Reads the whole file behind the descriptor from its start. */
    @Implementation
    fun create(input: ParcelFileDescriptor, params: LoadParams?) {
        ensurePdfDestroyed()
        val stream = FileInputStream(input.fileDescriptor)
        stream.channel.position(0)
        document = try {
            PDDocument.load(stream.readBytes(), params?.password ?: "")
        } catch (e: InvalidPasswordException) {
            throw SecurityException("Password required to access document", e)
        }
    }

    @Implementation
    fun getNumPages(): Int = document!!.numberOfPages

    @Implementation
    fun getPageWidth(index: Int): Int = points(index).first

    @Implementation
    fun getPageHeight(index: Int): Int = points(index).second

    /** Width and height in points (1/72 inch), turned as the page is shown. */
    private fun points(index: Int): Pair<Int, Int> {
        val page = document!!.getPage(index)
        val box = page.cropBox
        val width = box.width.toInt()
        val height = box.height.toInt()
        return if (page.rotation % 180 == 0) width to height else height to width
    }

    /** The renderer stand-in: the page's part of the bitmap becomes a white sheet. */
    @Implementation
    fun renderPage(index: Int, bitmap: Bitmap, clip: Rect?, transform: Matrix?, params: RenderParams?, isPrint: Boolean) {
        if (clip == null) bitmap.eraseColor(Color.WHITE) else Canvas(bitmap).apply { clipRect(clip) }.drawColor(Color.WHITE)
    }

    @Implementation
    fun retainPage(index: Int) = Unit

    @Implementation
    fun releasePage(index: Int) = Unit

    @Implementation
    fun ensurePdfDestroyed() {
        document?.close()
        document = null
    }
}
