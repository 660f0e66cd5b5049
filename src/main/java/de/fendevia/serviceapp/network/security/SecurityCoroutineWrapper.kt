/*
 * Turns the callback-based login of SecuritySerializer into a suspend call that returns true on
 * success and false on any error. It runs on the main thread, which the toasts need, and suspends
 * until one callback resumes it.
 */
package de.fendevia.serviceapp.network.security

import android.widget.Toast
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.generic.CoreUi
import de.fendevia.serviceapp.network.Error
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object SecurityCoroutineWrapper {
    suspend fun login(
        coreUi: CoreUi
    ): Boolean = withContext(Dispatchers.Main) {
        suspendCoroutine { continuation ->
            SecuritySerializer.login(coreUi, object : SecurityCore.IamCallback<Unit> {
                override fun onError(error: Error) {
                    when (error) {
                        // Only the five-wrong-passwords error shows its own message; every other
                        // error shows the generic canceled text.
                        Error.IAM_LOGIN_FIVE_TIMES_WRONG_PASSWORD -> Toast.makeText(
                            coreUi.uiContext,
                            error.message,
                            Toast.LENGTH_SHORT
                        ).show()
                        else -> Toast.makeText(
                            coreUi.uiContext,
                            R.string.generic_login_canceled,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    // Resumes only after the toast, so callers just see false.
                    continuation.resume(false)
                }

                override fun onSuccess(result: Unit) {
                    continuation.resume(true)
                }
            })
        }
    }
}
