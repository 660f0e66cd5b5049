/*
 * Resumes the waiting coroutine with true on any dialog click, as which is ignored.
 */
package de.fendevia.serviceapp

import android.content.DialogInterface
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class FreshRegistrationRetryListener(val cont: Continuation<Boolean>) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        cont.resume(true)
    }
}
