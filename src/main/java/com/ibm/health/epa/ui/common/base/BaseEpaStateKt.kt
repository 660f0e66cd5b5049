/*
 * Shared launch and error logic for EPA states, coordinated through two mutable fields on the
 * authentication handler.
 */
@file:JvmName("BaseEpaStateKt")

package com.ibm.health.epa.ui.common.base

import com.ensody.reactivestate.MutableValueFlow
import com.ensody.reactivestate.ReactiveState
import com.ibm.epa.client.model.error.EpaException
import com.ibm.epa.client.model.error.InvalidSecurityTokenException
import com.ibm.epa.client.model.error.RateLimitExceededException
import com.ibm.epa.client.model.error.UserCancelledException
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.common.logging.Lumber
import com.ibm.health.epa.ui.login.EpaAuthenticationHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlin.coroutines.CoroutineContext

/**
 * Clears the handler's deferred-error hook and login-flow flag before running the block, so state
 * left by an earlier launch cannot capture this job's errors.
 */
suspend fun CoroutineScope.epaLaunchBlock(
    epaAuthenticationHandler: EpaAuthenticationHandler,
    block: suspend CoroutineScope.() -> Unit
) {
    epaAuthenticationHandler.errorHandler = null
    epaAuthenticationHandler.wasInLoginFlow = false
    block()
}

suspend fun ReactiveState<out BaseEvents>.epaOnError(
    error: Throwable,
    epaAuthenticationHandler: EpaAuthenticationHandler,
    context: CoroutineContext,
    start: CoroutineStart,
    flow: MutableValueFlow<Int>?,
    onError: (suspend (Throwable) -> Unit)?,
    block: suspend CoroutineScope.() -> Unit
) {
    // EPA errors raised during the login flow are deferred: the handler can relaunch the block later.
    if (error is EpaException &&
        error !is InvalidSecurityTokenException &&
        error !is RateLimitExceededException &&
        error !is UserCancelledException &&
        epaAuthenticationHandler.wasInLoginFlow
    ) {
        Lumber.e(error)
        // Stores a relaunch with the same arguments instead of reporting the error; if the
        // receiver is a BaseEpaState, its launch override wraps the block again.
        epaAuthenticationHandler.errorHandler = {
            launch(context, start, flow, onError, block)
        }
    } else {
        // Other errors, and any error outside the login flow, go to the caller's onError, or else
        // to the events' onError through eventNotifier.
        if (onError != null) {
            onError(error)
        } else {
            eventNotifier {
                this.onError(error)
            }
        }
    }
}
