/*
 * Appends outside content to an A4PdfDocument as new pages. An image file becomes one page, drawn
 * through an inflated layout view. Each page of another PDF is rasterised and drawn scaled onto
 * its own page. Every page started with nextPage is finished before the next one is started.
 */
package com.ibm.health.ega.ui.common.pdf

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.pdf.PdfRenderer
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.di.getEgaDeps

import java.io.File

class PdfProcessor(private val context: Context) {
  private fun createImageView(image: Drawable): View =
    LayoutInflater.from(context).inflate(R.layout.ega_medical_id_pdf_image_layout, null).apply {
      findViewById<ImageView?>(R.id.ega_medical_id_pdf_image)?.setImageDrawable(image)
    }

  fun attachImageToPdf(pdf: A4PdfDocument, file: File) {
    // An image file that cannot be read as a drawable adds no page and raises no error.
    val imageDrawable = Drawable.createFromPath(file.absolutePath) ?: return
    val imageView = createImageView(imageDrawable)
    val page = pdf.nextPage()
    // The view is measured and laid out at exactly the canvas size, 595 by 842, so the layout
    // decides how the image fills the page.
    imageView.measure(
      View.MeasureSpec.makeMeasureSpec(page.canvas.width, View.MeasureSpec.EXACTLY),
      View.MeasureSpec.makeMeasureSpec(page.canvas.height, View.MeasureSpec.EXACTLY),
    )
    imageView.layout(0, 0, pdf.page.canvas.width, pdf.page.canvas.height)
    imageView.draw(page.canvas)
    pdf.finishPage(page)
  }

  fun attachPdfToPdf(pdf: A4PdfDocument, file: File) {
    val handledPdf = PdfPageIterator(file)
    try {
      while (handledPdf.hasNext()) {
        val handledPdfPage = handledPdf.next()
        val rectHandler = getEgaDeps().useCases.rectTransformer()

        // Page size scaled from the default PDF resolution to the render resolution
        val srcRect: Rect =
          rectHandler.scaleRect(
            Rect(0, 0, handledPdfPage.width, handledPdfPage.height),
            DEFAULT_PDF_DPI,
            150
          )
        val destRect: Rect =
          rectHandler.fitSourceInsideTarget(
            handledPdfPage.width,
            handledPdfPage.height,
            A4PdfDocument.PAGE_WIDTH,
            A4PdfDocument.PAGE_HEIGHT,
          )
        // For a 612 by 792 point page, srcRect is 1275 by 1650, so the bitmap holds the page at
        // 150 dpi, and render with no clip or transform fills all of it.
        val bitmap = Bitmap.createBitmap(srcRect.width(), srcRect.height(), Bitmap.Config.ARGB_8888)

        handledPdfPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT)
        val page = pdf.nextPage()
        page.canvas.drawBitmap(bitmap, srcRect, destRect, null)
        pdf.finishPage(page)
        handledPdfPage.close()
        bitmap.recycle()
      }
    } finally {
      handledPdf.close()
    }
  }

  companion object {
    private const val DEFAULT_PDF_DPI = 72
  }
}
