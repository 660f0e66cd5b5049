/*
 * Resumes the waiting coroutine with false whenever the dialog is dismissed, not only through a
 * button.
 */
package de.fendevia.serviceapp

import android.content.DialogInterface
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class FreshRegistrationDismissListener(val cont: Continuation<Boolean>) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        cont.resume(false)
    }
}
