package com.ibm.health.ui.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ibm.health.common.navigation.android.NoSuchElementInHierarchy
import com.ibm.health.common.navigation.android.findInHierarchy
import com.ibm.health.ui.config.huiDeps

/**
 * Searching through the hierarchy of the fragment inside the activity for a listener to
 * forward the ui action to.
 *
 * The receiver is the dialog that contains the action.
 * @param action the action of the button clicked.
 */
fun DialogFragment.forwardDialogClickAction(action: String) =
    try {
        // Yields true when the search completes and false when it throws NoSuchElementInHierarchy.
        // id tells the listener which dialog sent the action.
        findInHierarchy {
            (it as? DialogListener)?.onDialogAction(id, action)
        }
        true
    } catch (noSuchElementInHierarchy: NoSuchElementInHierarchy) {
        false
    }

/**
 * Shows the provided [egaDialog] within the [fragmentManager].
 *
 * @param egaDialog the dialog to be configured and shown.
 * @param fragmentManager the fragment manager the dialog will be attached to.
 */
internal fun showDialog(egaDialog: EgaDialog, fragmentManager: FragmentManager) {
    // Which fragment is shown for each model is decided by huiDeps.showDialog.
    huiDeps.showDialog(egaDialog, fragmentManager)
}
