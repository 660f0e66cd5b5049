/*
 * Resumes the waiting coroutine with Unit on any dialog click, so it continues once the dialog is
 * acknowledged.
 */
package de.fendevia.serviceapp

import android.content.DialogInterface
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class RootWarningOkListener(val cont: Continuation<Unit>) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        cont.resume(Unit)
    }
}
