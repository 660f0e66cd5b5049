/*
 * Resumes the waiting coroutine with false on a dialog click, whichever button it is, since which
 * is ignored.
 */
package de.fendevia.serviceapp

import android.content.DialogInterface
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class DataDownloadFailedCancelListener(val cont: Continuation<Boolean>) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        cont.resume(false)
    }
}
