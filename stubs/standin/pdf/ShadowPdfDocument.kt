// Replacement for the native part of android.graphics.pdf.PdfDocument (the platform's PDF back end), which
// does not run on the JVM: a Robolectric shadow of its native methods, registered in
// src/test/resources/robolectric.properties. The file is made by pdfbox-android: one page of the given size per
// finished page, and on it each text the page's canvas drew with drawText (as Robolectric's canvas shadow records
// it), in Helvetica at the paint's size and the drawn place. Other drawing (lines, shapes, images, text laid out
// by StaticLayout) is not recorded and stays off the page.
package standin.pdf

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import com.tom_roush.pdfbox.cos.COSDictionary
import com.tom_roush.pdfbox.cos.COSName
import com.tom_roush.pdfbox.pdfwriter.COSWriter
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDResources
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.common.PDStream
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.OutputStream
import java.nio.charset.Charset
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

@Implements(PdfDocument::class)
class ShadowPdfDocument {

    @RealObject
    private lateinit var real: PdfDocument

    private class Text(val x: Float, val y: Float, val size: Float, val text: String)

    /** The page's canvas measures the page, as the platform's does. */
    @Implementation
    fun startPage(info: PdfDocument.PageInfo): PdfDocument.Page {
        val page = Shadow.directlyOn<PdfDocument.Page, PdfDocument>(real, PdfDocument::class.java, "startPage",
            ClassParameter.from(PdfDocument.PageInfo::class.java, info))
        val canvasShadow = Shadow.extract<Any>(page.canvas)
        canvasShadow.javaClass.getMethod("setWidth", Int::class.javaPrimitiveType).invoke(canvasShadow, info.pageWidth)
        canvasShadow.javaClass.getMethod("setHeight", Int::class.javaPrimitiveType).invoke(canvasShadow, info.pageHeight)
        return page
    }

    /** Takes the page's texts from the canvas before the platform releases it, then finishes the page. */
    @Implementation
    fun finishPage(page: PdfDocument.Page) {
        val texts = drawnTexts(page)
        val info = page.info
        Shadow.directlyOn<Unit, PdfDocument>(real, PdfDocument::class.java, "finishPage",
            ClassParameter.from(PdfDocument.Page::class.java, page))
        val document = documents.getValue(nativeDocument())
        val pdfPage = PDPage(PDRectangle(info.pageWidth.toFloat(), info.pageHeight.toFloat()))
        pdfPage.resources = PDResources().apply {
            cosObject.setItem(COSName.FONT, COSDictionary().apply { setItem(COSName.getPDFName(FONT), helvetica()) })
        }
        val stream = PDStream(document)
        stream.createOutputStream().use { out ->
            texts.forEach { text ->
                out.write("BT /$FONT ${text.size} Tf ${text.x} ${info.pageHeight - text.y} Td ".toByteArray())
                COSWriter.writeString(text.text.toByteArray(WIN_ANSI), out)
                out.write(" Tj ET\n".toByteArray())
            }
        }
        pdfPage.setContents(stream)
        document.addPage(pdfPage)
    }

    /** The canvas shadow is Robolectric's own (test class path): it is read through its public methods. */
    private fun drawnTexts(page: PdfDocument.Page): List<Text> {
        val canvasShadow = Shadow.extract<Any>(page.canvas)
        val count = canvasShadow.javaClass.getMethod("getTextHistoryCount").invoke(canvasShadow) as Int
        val event = canvasShadow.javaClass.getMethod("getDrawnTextEvent", Int::class.javaPrimitiveType)
        return (0 until count).map { index ->
            val drawn = event.invoke(canvasShadow, index)
            fun field(name: String) = drawn.javaClass.getField(name).get(drawn)
            val paint = field("paint") as android.graphics.Paint?
            Text(field("x") as Float, field("y") as Float, paint?.textSize ?: DEFAULT_SIZE, field("text") as String)
        }
    }

    private fun nativeDocument(): Long = PdfDocument::class.java.getDeclaredField("mNativeDocument")
        .apply { isAccessible = true }.getLong(real)

    private fun helvetica() = COSDictionary().apply {
        setItem(COSName.TYPE, COSName.FONT)
        setItem(COSName.SUBTYPE, COSName.TYPE1)
        setItem(COSName.BASE_FONT, COSName.getPDFName("Helvetica"))
        setItem(COSName.ENCODING, COSName.WIN_ANSI_ENCODING)
    }

    @Implementation
    fun nativeCreateDocument(): Long = ids.getAndIncrement().also { documents[it] = PDDocument() }

    @Implementation
    fun nativeFinishPage(nativeDocument: Long) = Unit

    @Implementation
    fun nativeWriteTo(nativeDocument: Long, out: OutputStream, chunk: ByteArray) {
        documents.getValue(nativeDocument).save(out)
    }

    @Implementation
    fun nativeClose(nativeDocument: Long) {
        documents.remove(nativeDocument)?.close()
    }

    companion object {
        private const val FONT = "F1"
        private const val DEFAULT_SIZE = 12f
        private val WIN_ANSI = Charset.forName("windows-1252")
        private val ids = AtomicLong(1)
        private val documents = ConcurrentHashMap<Long, PDDocument>()

        /** The page's canvas handle: that of a canvas Robolectric made (so the page can release it when finished). */
        @JvmStatic
        @Implementation
        fun nativeStartPage(nativeDocument: Long, pageWidth: Int, pageHeight: Int, contentLeft: Int, contentTop: Int,
                            contentRight: Int, contentBottom: Int): Long =
            Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)).nativeCanvasWrapper
    }
}
