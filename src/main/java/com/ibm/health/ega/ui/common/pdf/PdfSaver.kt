/*
 * Writes an A4PdfDocument to <name>.pdf in the cache directory, overwriting any same-named file,
 * then closes the document, which cannot be used afterwards.
 */
package com.ibm.health.ega.ui.common.pdf

import android.content.Context

import com.ibm.health.ega.ui.common.util.Constants

import java.io.File

class PdfSaver(private val context: Context) {
  fun savePdf(pdf: A4PdfDocument, fileNameResId: Int): File {
    return savePdf(pdf, context.getString(fileNameResId))
  }

  fun savePdf(pdf: A4PdfDocument, fileName: String): File {
    val file = File(Constants.getCacheDir(context), "$fileName.pdf")
    file.outputStream().use { pdf.writeTo(it) }
    pdf.close()
    return file
  }
}
