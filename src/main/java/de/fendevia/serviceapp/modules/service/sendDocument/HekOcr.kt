/*
 * Extracts text from PDF files or image files by running OCR on every page or image in all four
 * orientations. A PDF page is rendered to a bitmap 1400 px wide, while an image file is decoded
 * directly. Each bitmap is rotated by 0, 90, 180 and 270 degrees. Every version is written to a
 * JPEG, enhanced by ScanProcessor and then read with German training data. The texts are joined
 * with spaces, and a failing step is logged and adds empty text instead of aborting the whole run.
 */
package de.fendevia.serviceapp.modules.service.sendDocument

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.Log

import com.zalmerex.core.FilterType
import com.zalmerex.core.ScanProcessor
import com.zalmerex.ocr.OCREngineProgressListener
import com.zalmerex.ocr.OcrConfiguration
import com.zalmerex.ocr.OcrProcessor

import de.fendevia.serviceapp.tools.FileUtils

import java.io.File
import java.io.FileOutputStream

import kotlin.math.roundToInt

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

import timber.log.Timber

class HekOcr(val context: Context) {
    val ocrProcessor = OcrProcessor(context)
    /**
     * Built while the object is constructed, so the training-data copy below runs on the
     * constructing thread before any OCR call.
     */
    val ocrConfiguration = OcrConfiguration(listOf("deu"), getOcrTrainDataDirectory(context))

    /** Copies the German training data from the assets into the app's files directory if needed. */
    private fun getOcrTrainDataDirectory(context: Context): File {
        val ocrTrainDataDirectory = File(context.filesDir.absolutePath + "/tessdata")

        if (!ocrTrainDataDirectory.exists()) {
            ocrTrainDataDirectory.mkdirs()
        }

        val germanTrainingDataFile = File(ocrTrainDataDirectory.absolutePath + "/" + "deu.traineddata")

        // The copy is skipped whenever the file already exists, so the asset is copied only on
        // first use.
        if (!germanTrainingDataFile.exists()) {
            val inputStream = context.assets.open("tessdata/" + "deu.traineddata")
            FileUtils.copy(inputStream, germanTrainingDataFile)
        }

        return ocrTrainDataDirectory
    }

    /**
     * Pages are read in order and each page's text is followed by a space. A page whose rendering
     * fails adds only that space. An error while opening the file or a page stops the loop and
     * returns the text gathered so far.
     */
    suspend fun getOcrFromPdf(pdfFile: File): String {
        var text = ""

        var currentPage: PdfRenderer.Page? = null
        var fileDescriptor: ParcelFileDescriptor? = null
        var renderer: PdfRenderer? = null

        try {
            fileDescriptor = ParcelFileDescriptor.open(
                pdfFile,
                ParcelFileDescriptor.MODE_READ_ONLY
            )
            renderer = PdfRenderer(fileDescriptor)

            val pageCount = renderer.pageCount
            for (i in 0 until pageCount) {
                currentPage = renderer.openPage(i)
                val pageText = getOcrFromPdfPage(currentPage, renderer)

                text += pageText + " "
                currentPage.close()
                currentPage = null
            }
        } catch (exception: Exception) {
            // Closes a page that was opened but not yet closed when the error occurred.
            currentPage?.close()
            // Cancellation is rethrown so the coroutine stops instead of being logged like a parse
            // error.
            if (exception is CancellationException) throw exception
            Timber.w(exception, "Failed to parse pdf for ocr")
        } finally {
            // The renderer owns the file descriptor and closes it too. If the renderer could not be
            // created, the descriptor is closed directly.
            if (renderer != null) renderer.close() else fileDescriptor?.close()
        }

        return text
    }

    private suspend fun getOcrFromPdfPage(page: PdfRenderer.Page, renderer: PdfRenderer): String {
        var bitmap: Bitmap? = null

        var text = ""
        try {
            val targetImageWidth = 1400
            // Scales every page to the same width, for example 612 by 792 points becomes 1400 by
            // 1812 pixels (scale about 2.288).
            val renderScale = targetImageWidth.toDouble() / page.width

            bitmap = Bitmap.createBitmap(
                (page.width * renderScale).roundToInt(),
                (page.height * renderScale).roundToInt(),
                Bitmap.Config.ARGB_8888
            )

            val canvas = Canvas(bitmap)
            // Pre-fills the bitmap white so areas the page leaves transparent are not written as
            // black when the bitmap is compressed to JPEG.
            canvas.drawColor(Color.WHITE)
            canvas.drawBitmap(bitmap, 0f, 0f, null)

            // With no clip or transform given, the page is scaled to fill the whole bitmap.
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)

            text = getOcrForAllOrientations(bitmap)
        } catch (exception: Exception) {
            if (exception is CancellationException) throw exception
            Timber.w(exception, "Failed to render pdf page for ocr")
        } finally {
            bitmap?.recycle()
        }

        return text
    }

    /**
     * The four reads run as children of one scope, and the results are joined in the order 0, 90,
     * 180, 270 degrees. If any child fails, the others are cancelled and the error propagates.
     * Each rotated copy is recycled after its read, and the original bitmap is recycled at the
     * end, so callers must not use it afterwards.
     */
    private suspend fun getOcrForAllOrientations(originalBitmap: Bitmap): String = coroutineScope {
        val defaultOrientationText = async { getOcrFromBitmap(originalBitmap, "1") }
        val rotated90Text = async {
            val bitmap = createRotatedBitmap(90f, originalBitmap)
            val rotatedText = getOcrFromBitmap(bitmap, "2")
            bitmap.recycle()
            rotatedText
        }
        val rotated180Text = async {
            val bitmap = createRotatedBitmap(180f, originalBitmap)
            val rotatedText = getOcrFromBitmap(bitmap, "3")
            bitmap.recycle()
            rotatedText
        }
        val rotated270Text = async {
            val bitmap = createRotatedBitmap(270f, originalBitmap)
            val rotatedText = getOcrFromBitmap(bitmap, "4")
            bitmap.recycle()
            rotatedText
        }

        // waits for all the async functions to complete asynchronously
        var totalText = defaultOrientationText.await()
        totalText += rotated90Text.await()
        totalText += rotated180Text.await()
        totalText += rotated270Text.await()

        originalBitmap.recycle()
        totalText
    }

    private suspend fun getOcrForAllOrientations(imageFile: File): String {
        // An undecodable file yields empty text.
        val originalBitmap = BitmapFactory.decodeFile(imageFile.absolutePath) ?: return ""

        return getOcrForAllOrientations(originalBitmap)
    }

    private fun createRotatedBitmap(degrees: Float, originalBitmap: Bitmap): Bitmap {
        Log.d("OCR","rotating")
        val matrix = android.graphics.Matrix()
        matrix.postRotate(degrees)
        // For 90 and 270 degrees the result has width and height swapped, and the last argument
        // enables filtering while rotating.
        val rotatedBitmap = Bitmap.createBitmap(
            originalBitmap,
            0,
            0,
            originalBitmap.width,
            originalBitmap.height,
            matrix,
            true
        )
        return rotatedBitmap
    }

    private fun getOcrFromBitmap(bitmap: Bitmap, debuggingId : String): String {
        // The id keeps the four orientation tasks from sharing the same temporary files.
        val inputFile = File(context.getExternalFilesDir(null), "ocr_pdf_image$debuggingId.jpeg")
        val enhancedFile = File(context.getExternalFilesDir(null), "ocr_pdf_image_enhanced$debuggingId.jpeg")
        inputFile.deleteOnExit()
        enhancedFile.deleteOnExit()

        // Write image to a temporary file
        val outputStream = FileOutputStream(inputFile)
        var text = ""
        try {
            bitmap
                .compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            // Flushed so ScanProcessor, which reads the file by path, sees the complete image.
            outputStream.flush()

            // Applies automatic perspective correction, curvature correction and a black-and-white
            // filter before OCR.
            val conf = ScanProcessor.Configuration(
                ScanProcessor.PerspectiveCorrection.automatic(),
                ScanProcessor.CurvatureCorrection.create(true),
                ScanProcessor.Enhancement.withFilter(FilterType.BLACK_WHITE)
            )
            val scanProcessor = ScanProcessor(context)
            scanProcessor.process(inputFile.absolutePath, enhancedFile.absolutePath, conf)

            Log.d("OCR","running ocr")
            // The trailing space separates this orientation's text from the next one.
            text = getOcr(enhancedFile) + " "
        } catch (exception: Exception) {
            // Any failure here yields empty text, and the exception is not rethrown.
            Timber.w(exception, "Failed to save pdf page for ocr")
        } finally {
            // The stream is closed and both temporary files are removed whether or not processing
            // succeeded.
            outputStream.close()
            inputFile.delete()
            enhancedFile.delete()
        }

        return text
    }

    private fun getOcr(imageFile: File): String {
        return try {
            val results = ocrProcessor.processImage(
                imageFile,
                ocrConfiguration,
                object : OCREngineProgressListener() {
                    // Progress reports are ignored.
                    override fun updateProgress(progress: Int) {
                    }
                }
            )
            results.text

        } catch (exception: Exception) {
            // An OCR failure returns empty text rather than failing the upload.
            Timber.w(exception, "Failed to do OCR on file ${imageFile.absolutePath} during document upload")
            ""
        }
    }

    /**
     * Images are processed one after another in array order, and an empty array returns an empty
     * string.
     */
    suspend fun getOcrFromImages(images: Array<File>): String {
        var text = ""

        for (image in images) {
            text += getOcrForAllOrientations(image) + " "
        }

        return text
    }
}
