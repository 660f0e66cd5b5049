// Stand-in for com.ibm.ppsdk.ish.Ish (native image SDK, not served). Barcodes are read and written by
// zxing (format ids are zxing's BarcodeFormat ordinals), image PDFs are made and joined by
// pdfbox-android. Document-edge detection and keystone correction, which no served package does, are
// plain stand-ins: the detected document is the whole image and keystoning returns the whole image.
package com.ibm.ppsdk.ish

import android.content.res.AssetManager
import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.MultiFormatWriter
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.WriterException
import com.google.zxing.common.HybridBinarizer
import com.ibm.ppsdk.core.CvType
import com.ibm.ppsdk.core.Mat
import com.ibm.ppsdk.core.MatOfByte
import com.ibm.ppsdk.core.MatOfPoint
import com.ibm.ppsdk.core.Point
import com.ibm.ppsdk.core.Rect
import com.tom_roush.pdfbox.io.MemoryUsageSetting
import com.tom_roush.pdfbox.multipdf.PDFMergerUtility
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.EnumMap
import kotlin.math.hypot

object Ish {
    /** Image PDFs are laid out at 200 dots per inch. */
    private const val PDF_POINTS_PER_PIXEL = 72f / 200f

    /** The stand-in detection needs no model data, so there is nothing to read. */
    fun loadModelFromAssets(assets: AssetManager, fileName: String): Boolean = true

    fun unloadModel() {
    }

    /** Stand-in: the document found is the whole image, corners clockwise from the top left. */
    fun detectDocument(image: Mat, parameters: DetectDocumentParameters): DetectDocumentResult {
        val width = image.cols().toDouble()
        val height = image.rows().toDouble()
        return DetectDocumentResult(
            MatOfPoint(Point(0.0, 0.0), Point(width, 0.0), Point(width, height), Point(0.0, height))
        )
    }

    /** Width over height of the quadrangle, from the mean lengths of its opposite sides. */
    fun aspectRatioForQuad(quad: MatOfPoint, cols: Int, rows: Int, focalLength: Double): Double {
        val (topLeft, topRight, bottomRight, bottomLeft) = quad.toArray()
        fun distance(a: Point, b: Point) = hypot(a.x - b.x, a.y - b.y)
        val width = (distance(topLeft, topRight) + distance(bottomLeft, bottomRight)) / 2
        val height = (distance(topLeft, bottomLeft) + distance(topRight, bottomRight)) / 2
        return width / height
    }

    /** Stand-in: the result is the whole source image. */
    fun keystoneImage(
        source: Mat,
        result: Mat,
        quad: MatOfPoint,
        aspectRatio: Double,
        resolution: Int,
        interpolate: Boolean
    ): Boolean {
        source.copyTo(result)
        return true
    }

    /** Reads barcodes in the parameters' part of an 8-bit grey image. */
    fun readBarcodes(image: Mat, parameters: ReadBarcodesParameters): List<BarcodeResult> {
        require(image.channels() == 1) { "readBarcodes needs an 8-bit grey image" }
        val area = parameters.subRect ?: Rect(0, 0, image.cols(), image.rows())
        val source = PlanarYUVLuminanceSource(
            image.data, image.cols(), image.rows(), area.x, area.y, area.width, area.height, false
        )
        val hints = EnumMap<DecodeHintType, Any>(DecodeHintType::class.java)
        parameters.possibleFormats?.let { formats ->
            hints[DecodeHintType.POSSIBLE_FORMATS] = formats.toArray().map { BarcodeFormat.values()[it] }
        }
        if (parameters.tryHarder) {
            hints[DecodeHintType.TRY_HARDER] = true
        }
        return try {
            listOf(BarcodeResult(MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source)), hints).text))
        } catch (e: ReaderException) {
            emptyList()
        }
    }

    /**
     * Writes the barcode as an 8-bit grey image (black modules on white) into the Mat; zxing sizes it
     * to width x height, so the scale is not used.
     */
    fun writeBarcode(image: Mat, text: String, format: Int, width: Int, height: Int, scale: Int): Boolean {
        val matrix = try {
            MultiFormatWriter().encode(text, BarcodeFormat.values()[format], width, height)
        } catch (e: WriterException) {
            return false
        } catch (e: IllegalArgumentException) {
            return false
        }
        val grey = Mat()
        grey.create(matrix.height, matrix.width, CvType.CV_8UC1)
        for (y in 0 until matrix.height) {
            for (x in 0 until matrix.width) {
                grey.data[y * matrix.width + x] = if (matrix[x, y]) 0 else 0xFF.toByte()
            }
        }
        grey.copyTo(image)
        return true
    }

    /** Encodes the image as a one-page PDF (JPEG image filling the page) into the byte sequence. */
    fun writeImagePDFintoMemory(result: MatOfByte, image: Mat): Boolean {
        val bitmap = Bitmap.createBitmap(image.cols(), image.rows(), Bitmap.Config.ARGB_8888)
        Utils.matToBitmap(image, bitmap)
        PDDocument().use { document ->
            val page = PDPage(PDRectangle(image.cols() * PDF_POINTS_PER_PIXEL, image.rows() * PDF_POINTS_PER_PIXEL))
            document.addPage(page)
            val pdImage = JPEGFactory.createFromImage(document, bitmap)
            PDPageContentStream(document, page).use { content ->
                content.drawImage(pdImage, 0f, 0f, page.mediaBox.width, page.mediaBox.height)
            }
            val bytes = ByteArrayOutputStream()
            document.save(bytes)
            result.bytes = bytes.toByteArray()
        }
        bitmap.recycle()
        return true
    }

    /** Joins the one-page PDFs, in order, into one PDF file at the path. */
    fun concatenateSinglePagePDFs(path: String, pdfs: List<MatOfByte>): Boolean {
        val merger = PDFMergerUtility()
        merger.destinationFileName = path
        pdfs.forEach { merger.addSource(ByteArrayInputStream(it.bytes)) }
        merger.mergeDocuments(MemoryUsageSetting.setupMainMemoryOnly())
        return true
    }
}
