/*
 * Turns an image file into one PDF page. The file is decoded into a Drawable and scaled by one
 * factor so it fits the A4 bounds, then rasterized to an ARGB_8888 bitmap and drawn at the origin
 * of a page requested with the bitmap's size.
 */
package com.ibm.health.epa.ui.document.upload.type.pdf

import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.pdf.PdfDocument
import androidx.core.graphics.drawable.toBitmap
import com.ibm.health.epa.ui.common.pdf.EpaA4PdfDocument
import com.ibm.health.epa.ui.common.pdf.EpaIPdfDrawer
import java.io.File
import kotlin.math.min

class EpaPdfProcessor {

    fun attachImageToPdf(pdf: EpaA4PdfDocument, file: File) {
        // Throws IllegalStateException when the file cannot be decoded as an image, before
        // anything touches the document.
        val drawable: Drawable =
            Drawable.createFromPath(file.absolutePath)
                ?: error("No Drawable found")
        drawable.setBounds(20, 30, 20 + drawable.intrinsicWidth, 30 + drawable.intrinsicHeight)

        // Scale the image to fit an A4 page (595 x 842 points)
        val scaleBy = min(
            EpaIPdfDrawer.PAGE_WIDTH / drawable.intrinsicWidth.toDouble(),
            EpaIPdfDrawer.PAGE_HEIGHT / drawable.intrinsicHeight.toDouble()
        )
        val bitmap = drawable.toBitmap(
            (drawable.intrinsicWidth * scaleBy).toInt(),
            (drawable.intrinsicHeight * scaleBy).toInt(),
            Bitmap.Config.ARGB_8888
        )

        val pdfPage: PdfDocument.Page = pdf.nextPage(bitmap.width, bitmap.height)
        val canvas = pdfPage.canvas
        canvas.drawBitmap(bitmap, 0f, 0f, Paint())
        pdf.finishPage(pdfPage)
    }

    companion object
}
