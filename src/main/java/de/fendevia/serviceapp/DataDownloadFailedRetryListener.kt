/*
 * Resumes the waiting coroutine with true on a dialog click; DataDownloadFailedCancelListener
 * resumes with false instead.
 */
package de.fendevia.serviceapp

import android.content.DialogInterface
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class DataDownloadFailedRetryListener(val cont: Continuation<Boolean>) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        cont.resume(true)
    }
}
