/*
 * Presenter base that runs coroutines in launcherScope while tracking loading and sending failures
 * to doOnError. Loading comes from two counters: the coroutine loading flow, and a counter driven
 * by setRxLoading for Rx work. isLoading is derived from their sum, so it stays true while either
 * side has work running.
 */
package com.ibm.health.ega.ui.common.presenter

import com.ensody.reactivestate.CoroutineLauncher
import com.ensody.reactivestate.MutableValueFlow
import com.ensody.reactivestate.decrement
import com.ensody.reactivestate.derived
import com.ensody.reactivestate.get
import com.ensody.reactivestate.increment
import com.ibm.health.common.android.utils.BaseEvents
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext

abstract class BaseCoroutinePresenter<T : BaseEvents>(
    compositeDisposable: CompositeDisposable = CompositeDisposable(),
    backgroundDisposables: CompositeDisposable = CompositeDisposable(),
    override val launcherScope: CoroutineScope
) : BasePresenter<T>(compositeDisposable, backgroundDisposables), CoroutineLauncher {

    /**
     * Counter for legacy loading, changed via [setRxLoading]; it is part of [isLoading].
     */
    private val loadingCounter = MutableValueFlow(AtomicInteger(0))

    override val loading: MutableValueFlow<Int> = MutableValueFlow(0)

    /**
     * The sum must exceed zero; for example, loading 0 and counter 1 gives true.
     */
    private val isLoadingState = derived {
        get(loading) + get(loadingCounter).get() > 0
    }

    val isLoading: StateFlow<Boolean> get() = isLoadingState

    abstract fun doOnError(throwable: Throwable)

    fun setRxLoading(isLoading: Boolean) {
        loadingCounter.update {
            if (isLoading) {
                it.incrementAndGet()
            } else {
                // Clamped at zero so an extra false cannot push the count negative: true, true,
                // false, false, false yields 1, 2, 1, 0, 0.
                it.set((it.get() - 1).coerceAtLeast(0))
            }
        }
    }

    override fun launch(
        context: CoroutineContext,
        start: CoroutineStart,
        loadingFlow: MutableValueFlow<Int>?,
        onError: (suspend (Throwable) -> Unit)?,
        f: suspend CoroutineScope.() -> Unit
    ): Job {
        return launcherScope.launch(context, start) {
            try {
                try {
                    loadingFlow?.increment()
                    f()
                } finally {
                    // Decrementing in finally keeps the counter balanced when f throws or is
                    // cancelled.
                    loadingFlow?.decrement()
                }
            } catch (t: CancellationException) {
                // Cancellation is rethrown so the coroutine still ends as cancelled instead of
                // reaching doOnError.
                throw t
            } catch (t: Throwable) {
                doOnError(t)
            }
        }
    }
}
