/*
 * Size classes for uploaded images, each with a largest height or width, plus byte limits and a
 * dialog shown when a file is too large.
 */
package de.fendevia.serviceapp.modules.service.sendDocument

import android.app.AlertDialog
import android.content.Context

import de.fendevia.serviceapp.R

enum class DocumentUploadSize(val maxHeighWidth: Int) {
    NORMAL(3000),
    SMALL(1000);

    companion object {
        /**
         * 20 MiB is 20,971,520 bytes; PDFs are capped lower, at 5,242,880 bytes.
         */
        const val MAX_UPLOAD_SIZE_BYTES = 1024 * 1024 * 20
        const val MAX_PDF_FILE_SIZE_BYTES = 1024 * 1024 * 5

        fun showMaxSizeReachedDialog(context: Context) {
            val builder = AlertDialog.Builder(context)
            builder.setTitle(R.string.generic_file_size_error_title)
            builder.setMessage(R.string.generic_file_size_error_text)
            // An empty handler is enough, because AlertDialog buttons dismiss the dialog after
            // their listener runs.
            builder.setPositiveButton(R.string.ok) { _, _ -> }
            builder.show()
        }
    }
}
