/*
 * Prints an existing PDF file through PrintManager. An adapter copies the file's bytes unchanged
 * to the print framework, without rendering or paginating them. The print system calls onLayout on
 * the adapter first and then onWrite.
 */
package de.fendevia.serviceapp.tools.print

import android.content.Context
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.PrintManager
import android.widget.Toast
import de.fendevia.serviceapp.R
import java.io.File
import java.io.FileOutputStream

/**
 * Hands a PDF file to Android's print service; tells the user by a toast when there is nothing to
 * print.
 */
object PrintUtil {

    fun printPdfFileWithToasts(context: Context?, filePath: String?, title: String?) {
        if (context == null) return
        val file = filePath?.let { File(it) }
        // A null path and a path to a missing file both end here with a toast, and no print job is
        // started.
        if (file == null || !file.exists()) {
            Toast.makeText(context, R.string.generic_document_error_loading_file, Toast.LENGTH_LONG).show()
            return
        }
        // When no title is given, the job and document name fall back to the file name.
        val jobName = title ?: file.name
        val printManager = context.getSystemService(Context.PRINT_SERVICE) as PrintManager
        printManager.print(jobName, PdfFileAdapter(file, jobName), null)
    }

    private class PdfFileAdapter(private val file: File, private val name: String) : PrintDocumentAdapter() {

        override fun onLayout(oldAttributes: PrintAttributes?, newAttributes: PrintAttributes?, cancellationSignal: CancellationSignal?,
                              callback: LayoutResultCallback, extras: Bundle?) {
            if (cancellationSignal?.isCanceled == true) {
                callback.onLayoutCancelled()
                return
            }
            val info = PrintDocumentInfo.Builder(name).setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build()
            // No page count is set, so it stays unknown to the print system; true reports the
            // layout as changed.
            callback.onLayoutFinished(info, true)
        }

        override fun onWrite(pages: Array<out PageRange>?, destination: ParcelFileDescriptor, cancellationSignal: CancellationSignal?,
                             callback: WriteResultCallback) {
            try {
                // The requested page ranges are ignored: the whole file is copied and reported as
                // all pages.
                file.inputStream().use { input -> FileOutputStream(destination.fileDescriptor).use { input.copyTo(it) } }
                callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
            } catch (e: Exception) {
                // Any exception while reading or writing is reported with its message, which may
                // be null.
                callback.onWriteFailed(e.message)
            }
        }
    }
}
