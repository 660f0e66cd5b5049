// Stand-in for com.ensody.reactivestate (ErrorEvents, EventNotifier, CoroutineLauncher,
// ReactiveState, BaseReactiveState, WhileUsed, dispatchers), which no registry serves. Written
// from the app's calls; built on kotlinx.coroutines.
package com.ensody.reactivestate

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Events that can at least report an error. */
interface ErrorEvents {
    fun onError(error: Throwable)
}

/**
 * Queues event blocks (`eventNotifier { onSomething() }`) until a handler collects them; each block
 * reaches one handler, in order.
 */
class EventNotifier<out T> : Flow<(@UnsafeVariance T).() -> Unit> {
    private val events = Channel<T.() -> Unit>(Channel.UNLIMITED)

    operator fun invoke(block: T.() -> Unit) {
        events.trySend(block)
    }

    override suspend fun collect(collector: FlowCollector<(@UnsafeVariance T).() -> Unit>) =
        events.receiveAsFlow().collect(collector)
}

/** Launches coroutines in [launcherScope], counting them in a loading flow. */
interface CoroutineLauncher {
    val launcherScope: CoroutineScope

    /** Number of launched coroutines still running (those counted in it). */
    val loading: MutableValueFlow<Int>

    /**
     * Launches [block]; while it runs, [flow] is one higher. An error goes to [onError]; without one
     * it is thrown on to the scope.
     */
    fun launch(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        flow: MutableValueFlow<Int>? = loading,
        onError: (suspend (error: Throwable) -> Unit)? = null,
        block: suspend CoroutineScope.() -> Unit,
    ): Job = launcherScope.launch(context, start) {
        flow?.increment()
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            if (onError == null) throw e
            onError(e)
        } finally {
            flow?.decrement()
        }
    }
}

/** A launcher whose events are handled by a UI (see `handleEvents`). */
interface ReactiveState<out E : ErrorEvents> : CoroutineLauncher {
    val eventNotifier: EventNotifier<E>
}

/** A [ReactiveState] in [launcherScope]; errors with no onError of their own go to the events' onError. */
open class BaseReactiveState<E : ErrorEvents>(override val launcherScope: CoroutineScope) : ReactiveState<E> {
    override val eventNotifier: EventNotifier<E> = EventNotifier()

    override val loading: MutableValueFlow<Int> = MutableValueFlow(0)

    override fun launch(
        context: CoroutineContext,
        start: CoroutineStart,
        flow: MutableValueFlow<Int>?,
        onError: (suspend (error: Throwable) -> Unit)?,
        block: suspend CoroutineScope.() -> Unit,
    ): Job = super.launch(
        context,
        start,
        flow,
        onError ?: { error -> eventNotifier { this.onError(error) } },
        block,
    )
}

/**
 * Holds a value built by [builder] while at least one user scope is active: each call with a scope
 * uses it until that scope ends; when the last one has ended the value is dropped, and the next call
 * builds a new one.
 */
class WhileUsed<T>(private val builder: () -> T) {
    private class Holder<T>(val value: T)

    private var holder: Holder<T>? = null
    private var users = 0

    @Synchronized
    operator fun invoke(userScope: CoroutineScope): T {
        val current = holder ?: Holder(builder()).also { holder = it }
        val job = userScope.coroutineContext[Job]
        if (job != null) {
            users++
            job.invokeOnCompletion { release() }
        }
        return current.value
    }

    @Synchronized
    private fun release() {
        users--
        if (users == 0) holder = null
    }
}

/** The dispatchers the code runs blocking work and view calls on. */
object dispatchers {
    val main: CoroutineDispatcher get() = Dispatchers.Main
    val io: CoroutineDispatcher = Dispatchers.IO
    val default: CoroutineDispatcher = Dispatchers.Default
}
