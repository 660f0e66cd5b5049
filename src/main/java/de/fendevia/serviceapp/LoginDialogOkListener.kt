/*
 * Resumes a coroutine waiting for Unit on any dialog click, so it simply continues without a
 * value.
 */
package de.fendevia.serviceapp

import android.content.DialogInterface
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class LoginDialogOkListener(val cont: Continuation<Unit>) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        cont.resume(Unit)
    }
}
