package com.ibm.health.epa.ui.common.pdf

import android.content.Context

import androidx.annotation.StringRes

import com.ibm.health.epa.ui.util.Constants

import java.io.File
import java.io.FileOutputStream

/**
 * Writes the file
 */
class EpaPdfSaver(private val context: Context) {
    /**
     * Saves the given pdf document under the app's cache dir with the given file name resource id.
     *
     * @param a4PdfDocument The PDF document to be processed.
     * @param fileNameResId The resource id of the PDF file name.
     */
    fun savePdf(a4PdfDocument: EpaA4PdfDocument, @StringRes fileNameResId: Int) =
        savePdf(a4PdfDocument, context.getString(fileNameResId))

    /**
     * Saves the given pdf document under the app's cache dir with the given file name.
     *
     * @param a4PdfDocument The PDF document to be processed.
     * @param fileName The PDF file name.
     */
    fun savePdf(a4PdfDocument: EpaA4PdfDocument, fileName: String?): File =
        File(Constants.getCacheDir(context), "$fileName.pdf").run {
            // FileOutputStream replaces a file of the same name, and use closes the stream even
            // when writeTo throws. writeTo fails while a page is unfinished.
            FileOutputStream(this).use { a4PdfDocument.writeTo(it) }
            // This is reached only after a successful write. The closed document takes no further
            // pages or writes.
            a4PdfDocument.close()
            this
        }
}
