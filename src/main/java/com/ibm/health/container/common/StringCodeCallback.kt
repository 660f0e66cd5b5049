/*
 * Bridges the auth service's String callback to a suspended coroutine. Invoking it resumes the
 * continuation with the code, or with the exception that getOrThrow takes from a failed Result.
 */
package com.ibm.health.container.common

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Resume callback with [String] from the auth service and resolve suspending.
 */
internal class StringCodeCallback(
    private val continuation: CancellableContinuation<String>,
) : (Result<String>) -> Unit {

    override fun invoke(result: Result<String>) {
        resume(result)
    }

    private fun resume(result: Result<String>) {
        try {
            continuation.resume(result.getOrThrow())
        } catch (exception: Exception) {
            continuation.resumeWithException(exception)
        }
    }
}
