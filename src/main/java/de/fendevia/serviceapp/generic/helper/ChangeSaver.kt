/*
 * Guards the back action of a screen whose inputs sit in an HEKTextInputCollection. While inputs
 * have changed, a back press shows a save-or-discard dialog and is consumed. Either button sets a
 * flag that lets later presses through. Without a call to init, nothing is intercepted.
 */
package de.fendevia.serviceapp.generic.helper

import android.app.Activity
import android.app.AlertDialog

import de.fendevia.serviceapp.generic.views.HEKTextInputCollection

class ChangeSaver(
    val dialogTitle: Int,
    val dialogMessage: Int,
    val positiveButton: Int,
    val negativeButton: Int,
) {

    var hekTextInputCollection: HEKTextInputCollection? = null
    var doSave = false
    var forceIgnore = false

    fun init(hekTextInputCollection: HEKTextInputCollection) {
        this.hekTextInputCollection = hekTextInputCollection
    }

    fun onBackPressed(
        activity: Activity,
        doSaveCallback: () -> Unit,
    ): Boolean {
        if (hekTextInputCollection != null) {
            // Once doSave or forceIgnore is set, nothing here clears it, so every later press on
            // this instance returns false.
            if (!forceIgnore && !doSave) {
                if (hekTextInputCollection!!.hasChanged()) {
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle(dialogTitle)
                    builder.setMessage(dialogMessage)
                    // Add the buttons
                    builder.setPositiveButton(positiveButton) { _, _ ->
                        doSave(doSaveCallback)
                    }
                    builder.setNegativeButton(negativeButton) { _, _ ->
                        ignoreSaveAndPressBack(activity)
                    }
                    // Create the AlertDialog
                    builder.show()
                    // True tells the caller the press was consumed; going back happens only after
                    // a button is chosen.
                    return true
                }
            }
        }
        return false
    }

    fun ignoreSaveAndPressBack(activity: Activity) {
        forceIgnore = true
        activity.onBackPressed()
    }

    fun doSave(doSaveCallback: () -> Unit) {
        doSave = true
        doSaveCallback.invoke()
    }

}
