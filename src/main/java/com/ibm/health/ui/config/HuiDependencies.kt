package com.ibm.health.ui.config

import android.app.Application
import androidx.fragment.app.FragmentManager
import com.ibm.health.common.android.utils.ResourceProvider
import com.ibm.health.common.android.utils.androidDeps
import com.ibm.health.ui.dialog.AlertDialogFragment
import com.ibm.health.ui.dialog.DeleteDataPoolDialogFragment
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment
import com.ibm.health.ui.dialog.TextDialogFragment
import com.ibm.health.ui.util.FileProcessor

/**
 * Holds references to all the dependencies needed to build the Health UI.
 */
open class HuiDependencies {

    open val application: Application
        get() = androidDeps.application

    val resourceProvider: ResourceProvider
        get() = androidDeps.resourceProvider

    fun fileProcessor(): FileProcessor {
        // Each call builds a new FileProcessor from the application's content resolver.
        return FileProcessor(application.contentResolver)
    }

    /**
     * Shows a [EgaDialog] on the screen.
     * @param egaDialog the dialog to show.
     * @param fragmentManager the fragment manager to use to show the dialog.
     */
    open fun showDialog(egaDialog: EgaDialog, fragmentManager: FragmentManager) {
        // Showing a dialog after state is saved, or on a destroyed manager, would throw, so in
        // those cases the dialog is silently dropped.
        if (!fragmentManager.isDestroyed && !fragmentManager.isStateSaved) {
            // Any EgaDialog other than Alert, Text or DeleteDataPool falls back to
            // InfoDialogFragment.
            val dialogFragment = when (egaDialog) {
                is EgaDialog.Alert -> AlertDialogFragment.newInstance(egaDialog)
                is EgaDialog.Text -> TextDialogFragment.newInstance(egaDialog)
                is EgaDialog.DeleteDataPool -> DeleteDataPoolDialogFragment.newInstance(egaDialog)
                else -> InfoDialogFragment.newInstance(egaDialog)
            }
            // The dialog's own tag is used, so callers can later look the fragment up by it.
            dialogFragment.show(fragmentManager, egaDialog.tag)
        }
    }
}
