/*
 * Builds a PDF by decoding each photo scaled by PDF_MAX_SIZE, applying the file's rotation,
 * encoding the result as a single-page PDF in memory, and having Ish join the pages into the
 * target file. Each photo's bitmaps are recycled once its page bytes exist, and the total time is
 * logged.
 */
package com.ibm.ega.photo.sdk.pdf

import android.graphics.Bitmap
import com.ibm.ega.photo.sdk.util.ImageProcessingUtil
import com.ibm.health.common.logging.Lumber
import com.ibm.ppsdk.core.MatOfByte
import com.ibm.ppsdk.ish.Ish
import java.io.File
import java.io.IOException

class PdfProcessingSdk : PdfProcessing {

    @Throws(IOException::class)
    override fun generatePdf(photos: List<File>, file: File) {
        val start = System.currentTimeMillis()
        // Photos whose decode returns null are skipped, so the PDF may have fewer pages than
        // photos; pages keep list order.
        val pdfBytes = photos.mapNotNull { photo ->
            val path = photo.path
            val resizedBitmap = ImageProcessingUtil.decodeScaledBitmap(path, PDF_MAX_SIZE)
            val rotation = ImageProcessingUtil.getRotation(path)
            resizedBitmap?.let { bitmap ->
                val rotatedBitmap = ImageProcessingUtil.rotateImage(bitmap, rotation)
                val bytes = encodePagePdf(rotatedBitmap)
                // rotateImage can return the input bitmap itself, so the result is recycled only
                // when it is a distinct bitmap, which avoids recycling the same bitmap twice.
                if (rotatedBitmap != bitmap) {
                    rotatedBitmap.recycle()
                }

                bitmap.recycle()
                bytes
            }
        }

        Ish.concatenateSinglePagePDFs(file.toString(), pdfBytes)

        val timeElapsed = System.currentTimeMillis() - start
        Lumber.d { "PDF generation took $timeElapsed ms" }
    }

    private fun encodePagePdf(bitmap: Bitmap): MatOfByte {
        val outDst = MatOfByte()
        // encodes directly to PDF bytes

        val mat = ImageProcessingUtil.bitmapToMat(bitmap)
        Ish.writeImagePDFintoMemory(outDst, mat)
        return outDst
    }

    private companion object {

        /**
         * Maximum size passed to [ImageProcessingUtil.decodeScaledBitmap] when loading a page.
         */
        const val PDF_MAX_SIZE: Int = 3_868_706
    }
}
