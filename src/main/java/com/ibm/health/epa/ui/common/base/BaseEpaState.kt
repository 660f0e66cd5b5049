/*
 * Base reactive state that runs every launch through the EPA authentication handler, which can
 * defer errors from the login flow and relaunch the work later.
 */
package com.ibm.health.epa.ui.common.base

import com.ensody.reactivestate.BaseReactiveState
import com.ensody.reactivestate.MutableValueFlow
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.epa.ui.login.EpaAuthenticationHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/**
 * @see [epaLaunchBlock] and [epaOnError] where most magic lies
 */
abstract class BaseEpaState<T : BaseEvents>(
    scope: CoroutineScope,
    private val epaAuthenticationHandler: EpaAuthenticationHandler =
        EpaAuthenticationHandler.getInstance()
) : BaseReactiveState<T>(scope) {

    /**
     * Keeps the caller's context, start and flow but wraps both block and onError; the original
     * onError and block are passed along so a deferred relaunch can rebuild the same job.
     */
    override fun launch(
        context: CoroutineContext,
        start: CoroutineStart,
        flow: MutableValueFlow<Int>?,
        onError: (suspend (error: Throwable) -> Unit)?,
        block: suspend CoroutineScope.() -> Unit
    ): Job = super.launch(
        context = context,
        start = start,
        flow = flow,
        onError = { epaOnError(error = it, epaAuthenticationHandler, context, start, flow, onError, block) },
        block = { epaLaunchBlock(epaAuthenticationHandler, block) }
    )
}
