package de.fendevia.serviceapp.network.service.secureStore

import de.fendevia.serviceapp.network.Error
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

interface SecureStoreCallback<in T> {
  fun onSuccess(result: T?)
  fun onFailure(error: Error)
  fun onCancel()

  companion object {
    /**
     * Wrapper to suspend the rest of the coroutine function while waiting for [SecureStore]
     * to be ready executing. If it returns without a result it will return null instead.
     * A failure or cancel resumes with null.
     */
    suspend fun <T> suspend(function: (SecureStoreCallback<T>) -> Unit): T? =
      suspendCoroutine { continuation ->
        function(object : SecureStoreCallback<T> {
          // Each callback object wraps one continuation, so only one of these three methods may be
          // called, and only once; resuming twice throws IllegalStateException.
          override fun onSuccess(result: T?) {
            continuation.resume(result)
          }

          override fun onFailure(error: Error) {
            // Callers cannot tell a failure or cancel from a successful null result.
            continuation.resume(null)
          }

          override fun onCancel() {
            continuation.resume(null)
          }
        })
      }
  }
}
