package com.ibm.health.ui.dialog

/**
 * Receives the button clicks of dialogs shown below it in the fragment hierarchy (see
 * [forwardDialogClickAction]).
 */
interface DialogListener {

    /**
     * @param dialogId the id of the dialog fragment.
     * @param dialogTag the action, that is the tag the dialog forwards.
     */
    fun onDialogAction(dialogId: Int, dialogTag: String)
}
