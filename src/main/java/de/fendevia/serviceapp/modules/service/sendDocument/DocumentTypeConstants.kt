package de.fendevia.serviceapp.modules.service.sendDocument

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import de.fendevia.serviceapp.R

object DocumentTypeConstants {

    /**
     * Tells the user that no more pages can be added to the documents; [onContinue] goes on with
     * the pages there are, [onCancel] only closes the dialog.
     */
    fun showGlobalCountMaxReached(
        context: Context,
        onContinue: DialogInterface.OnClickListener?,
        onCancel: DialogInterface.OnClickListener?
    ) {
        AlertDialog.Builder(context)
            .setTitle(R.string.document_upload_max_count_title)
            .setMessage(R.string.document_upload_max_count_message)
            .setPositiveButton(R.string.generic_ok, onContinue)
            .setNegativeButton(R.string.cancel_button, onCancel)
            .show()
    }
}
