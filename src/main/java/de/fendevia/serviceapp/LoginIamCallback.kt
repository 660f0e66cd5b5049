/*
 * Turns SecurityCore's login callback into a coroutine result: success shows a short toast and
 * resumes with null, so null means no error.
 */
package de.fendevia.serviceapp

import android.widget.Toast
import de.fendevia.serviceapp.network.Error
import de.fendevia.serviceapp.network.security.SecurityCore
import kotlin.coroutines.Continuation

class LoginIamCallback internal constructor(private val cont: Continuation<Error?>, private val activity: MainActivity) : SecurityCore.IamCallback<Unit> {
    override fun onSuccess(result: Unit) {
        Toast.makeText(activity, R.string.generic_login_success, Toast.LENGTH_SHORT).show()
        cont.resumeWith(Result.success(null))
    }

    override fun onError(error: Error) {
        // The failure is delivered as a successful result that carries the Error, so no exception
        // is thrown where the coroutine is suspended.
        cont.resumeWith(Result.success(error))
    }
}
