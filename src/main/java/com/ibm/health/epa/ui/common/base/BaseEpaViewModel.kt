/*
 * Deprecated view-model base that sends every coroutine started through launch past the EPA
 * authentication handler. The block runs inside epaLaunchBlock, and failures are passed to
 * epaOnError.
 */
package com.ibm.health.epa.ui.common.base

import com.ensody.reactivestate.MutableValueFlow
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.epa.ui.login.EpaAuthenticationHandler
import com.ibm.health.ui.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

@Deprecated("Use BaseEpaState instead")
abstract class BaseEpaViewModel<T : BaseEvents>(
    private val authenticationHandler: EpaAuthenticationHandler = EpaAuthenticationHandler.instance
) : BaseViewModel<T>() {

    override fun launch(
        context: CoroutineContext,
        start: CoroutineStart,
        loadingCallback: MutableValueFlow<Int>?,
        onError: (suspend (Throwable) -> Unit)?,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        // The caller's onError and block go to epaOnError along with every other launch argument,
        // so the error path has everything this launch started with.
        return super.launch(context, start, loadingCallback, onError = { epaOnError(it, authenticationHandler, context, start, loadingCallback, onError, block) } ) {
            this.epaLaunchBlock(authenticationHandler, block)
        }
    }
}
