/*
 * Turns the auth service's callback-style result into a suspended coroutine's result. The service
 * calls this object as its completion function, and that call resumes the waiting continuation
 * with either the value or the error.
 */
package com.ibm.health.container.common

import com.ibm.health.contract.authservice.AuthService
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Resume callback with [AuthService.AuthResult] from the auth service and resolve suspending.
 */
internal class AuthResultCallback(
    private val continuation: CancellableContinuation<AuthService.AuthResult>,
) : (Result<AuthService.AuthResult>) -> Unit {

    override fun invoke(result: Result<AuthService.AuthResult>) {
        resume(result)
    }

    private fun resume(result: Result<AuthService.AuthResult>) {
        try {
            // getOrThrow rethrows the exception of a failed Result, so the catch below passes that
            // failure on through resumeWithException.
            continuation.resume(result.getOrThrow())
        } catch (exception: Exception) {
            continuation.resumeWithException(exception)
        }
    }
}
