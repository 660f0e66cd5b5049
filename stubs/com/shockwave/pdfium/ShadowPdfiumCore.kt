// Replacement for the native part of the PDF renderer (pdfium: libjniPdfium and its libraries) behind
// com.shockwave.pdfium.PdfiumCore, which does not load on the JVM: a Robolectric shadow of PdfiumCore's
// native methods, registered in src/test/resources/robolectric.properties. The document is read by
// pdfbox-android (page count, page sizes, document information); drawing is a plain stand-in: a page
// renders as a blank white sheet. Links and bookmarks are not read (none are reported).
package com.shockwave.pdfium

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.os.ParcelFileDescriptor
import com.shockwave.pdfium.util.Size
import com.tom_roush.pdfbox.pdmodel.PDDocument
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.FileInputStream
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

@Implements(PdfiumCore::class)
class ShadowPdfiumCore {

    private companion object {
        val ids = AtomicLong(1)
        val documents = ConcurrentHashMap<Long, PDDocument>()
        // page pointer -> (document pointer, page index)
        val pages = ConcurrentHashMap<Long, Pair<Long, Int>>()
    }

    /** Reads the whole file behind the descriptor (the native library maps it by its number). */
    @Implementation
    fun newDocument(fd: ParcelFileDescriptor, password: String?): PdfDocument {
        val bytes = FileInputStream(fd.fileDescriptor).readBytes()
        return PdfDocument().apply {
            parcelFileDescriptor = fd
            mNativeDocPtr = nativeOpenMemDocument(bytes, password)
        }
    }

    @Implementation
    fun nativeOpenMemDocument(data: ByteArray, password: String?): Long {
        val document = try {
            if (password == null) PDDocument.load(data) else PDDocument.load(data, password)
        } catch (e: IOException) {
            throw IOException("cannot open the document", e)
        }
        val id = ids.getAndIncrement()
        documents[id] = document
        return id
    }

    @Implementation
    fun nativeCloseDocument(docPtr: Long) {
        documents.remove(docPtr)?.close()
        pages.entries.removeIf { it.value.first == docPtr }
    }

    @Implementation
    fun nativeGetPageCount(docPtr: Long): Int = documents.getValue(docPtr).numberOfPages

    @Implementation
    fun nativeLoadPage(docPtr: Long, pageIndex: Int): Long {
        val id = ids.getAndIncrement()
        pages[id] = docPtr to pageIndex
        return id
    }

    @Implementation
    fun nativeLoadPages(docPtr: Long, fromIndex: Int, toIndex: Int): LongArray =
        (fromIndex..toIndex).map { nativeLoadPage(docPtr, it) }.toLongArray()

    @Implementation
    fun nativeClosePage(pagePtr: Long) {
        pages.remove(pagePtr)
    }

    @Implementation
    fun nativeClosePages(pagesPtr: LongArray) {
        pagesPtr.forEach { pages.remove(it) }
    }

    /** Width and height in points (1/72 inch), turned as the page is shown. */
    private fun points(docPtr: Long, index: Int): Pair<Float, Float> {
        val page = documents.getValue(docPtr).getPage(index)
        val box = page.cropBox
        return if (page.rotation % 180 == 0) box.width to box.height else box.height to box.width
    }

    private fun pointsOfPage(pagePtr: Long) = pages.getValue(pagePtr).let { points(it.first, it.second) }

    @Implementation
    fun nativeGetPageWidthPixel(pagePtr: Long, dpi: Int): Int = (pointsOfPage(pagePtr).first * dpi / 72).toInt()

    @Implementation
    fun nativeGetPageHeightPixel(pagePtr: Long, dpi: Int): Int = (pointsOfPage(pagePtr).second * dpi / 72).toInt()

    @Implementation
    fun nativeGetPageWidthPoint(pagePtr: Long): Int = pointsOfPage(pagePtr).first.toInt()

    @Implementation
    fun nativeGetPageHeightPoint(pagePtr: Long): Int = pointsOfPage(pagePtr).second.toInt()

    @Implementation
    fun nativeGetPageSizeByIndex(docPtr: Long, pageIndex: Int, dpi: Int): Size =
        points(docPtr, pageIndex).let { (width, height) -> Size((width * dpi / 72).toInt(), (height * dpi / 72).toInt()) }

    /** The renderer stand-in: the page's part of the bitmap becomes a white sheet. */
    @Implementation
    fun nativeRenderPageBitmap(pagePtr: Long, bitmap: Bitmap, dpi: Int, startX: Int, startY: Int,
                               drawSizeHor: Int, drawSizeVer: Int, renderAnnot: Boolean) {
        bitmap.eraseColor(Color.WHITE)
    }

    @Implementation
    fun nativeGetDocumentMetaText(docPtr: Long, tag: String): String =
        documents.getValue(docPtr).documentInformation.getPropertyStringValue(tag)?.toString() ?: ""

    @Implementation
    fun nativeGetFirstChildBookmark(docPtr: Long, bookmarkPtr: Long?): Long? = null

    @Implementation
    fun nativeGetPageLinks(pagePtr: Long): LongArray = LongArray(0)

    /** Page coordinates (points, origin bottom left) to the drawn area's pixels, for an unturned page. */
    @Implementation
    fun nativePageCoordsToDevice(pagePtr: Long, startX: Int, startY: Int, sizeX: Int, sizeY: Int, rotate: Int,
                                 pageX: Double, pageY: Double): Point {
        val (width, height) = pointsOfPage(pagePtr)
        return Point(startX + (pageX * sizeX / width).toInt(), startY + ((height - pageY) * sizeY / height).toInt())
    }
}
