package com.ibm.health.epa.ui.common.base

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.common.logging.Lumber
import com.ibm.health.epa.ui.common.SchedulerProvider
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.Subject
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

/**
 * The base class for a presenter in this app.</br>
 * It provides some things like lifecycle hooks but also handles to manage
 * subscriptions to fire async operations.
 *
 * It creates a composite disposable and handles on everything to add this to the composite
 *
 * This makes disposing easier by just unsubscribing this instance of the presenter
 *
 * This class must be subclassed with a template parameter specifying
 * its view interface implementation - i.e.
 *
 * class MyPresenter<MyViewType : MyView> : BasePresenter<MyViewType>()
 */
abstract class BasePresenter<T : BaseEvents>(
    private val foregroundDisposables: CompositeDisposable = CompositeDisposable(),
    protected val backgroundDisposables: CompositeDisposable = CompositeDisposable()
) {

    /**
     * A non-null view means bound. bind and unbind check it, so repeated calls do nothing.
     */
    var view: T? = null
    private val unbindJobs: MutableList<Job> = mutableListOf()

    /**
     * Foreground disposables are cleared on every unbind. Background ones survive until cleanup.
     */
    protected fun addDisposable(disposable: Disposable): Disposable {
        foregroundDisposables.add(disposable)
        return disposable
    }

    /**
     * Jobs are cancelled and forgotten on the next unbind. A job added while unbound waits until a
     * later bind/unbind cycle.
     */
    fun cancelOnUnbind(job: Job) {
        unbindJobs.add(job)
    }

    fun Disposable.disposeOnUnbind() {
        addDisposable(this)
    }

    @JvmName("disposeDisposableOnUnbind")
    fun disposeOnUnbind(disposable: Disposable) {
        addDisposable(disposable)
    }

    /**
     * Only background disposables are cleared here. Foreground ones and jobs belong to unbind.
     * clear keeps the composite usable afterwards.
     */
    fun cleanup() {
        beforeCleanup()
        backgroundDisposables.clear()
    }

    open fun beforeCleanup() { }

    /**
     * Unlike bind, this skips logging and afterBind, and overwrites an already bound view.
     */
    fun simpleBind(view: T) {
        this.view = view
    }

    fun bind(view: T) {
        // Binding while already bound is ignored. Call unbind first to switch views.
        if (this.view == null) {
            this.view = view
            Lumber.d {
                val presenter = this
                "${presenter::class.java.name} - bind on ${view::class.java.name}"
            }
            afterBind(view)
        }
    }

    /**
     * For subclassing only! Contains the Presenter's code to perform before view detach
     */
    open fun beforeUnbind() { }

    /**
     * For subclassing only! Contains the Presenter's code to perform following view attach
     */
    abstract fun afterBind(view: T)

    fun unbind() {
        if (view != null) {
            Lumber.d {
                val presenter = this
                "${presenter::class.java.name} - unbind"
            }
            // Runs while the view is still set, before jobs and foreground subscriptions are
            // cancelled.
            beforeUnbind()
            unbindJobs.forEach {
                it.cancel()
            }
            unbindJobs.clear()
            foregroundDisposables.clear()
            view = null
        }
    }

    /**
     * Wraps the execution of a single in an ui state management.
     */
    fun <T> Single<T>.toggleLoading(loadingController: (Boolean) -> Unit) =
            doOnSubscribe { loadingController(true) }.doOnEvent { _, _ -> loadingController(false) }

    /**
     * Wraps the execution of an observable in an ui state management.
     */
    protected fun <T> Observable<T>.toggleLoading(loadingController: (Boolean) -> Unit) =
            doOnSubscribe { loadingController(true) }.doOnEach { loadingController(false) }

    /**
     * Wraps the execution of an maybe in an ui state management.
     */
    protected fun <T> Maybe<T>.toggleLoading(loadingController: (Boolean) -> Unit) =
            doOnSubscribe { loadingController(true) }.doOnEvent { _, _ -> loadingController(false) }

    /**
     * Wraps the execution of an completable in an ui state management.
     */
    protected fun Completable.toggleLoading(loadingController: (Boolean) -> Unit) =
            doOnSubscribe { loadingController(true) }.doOnEvent { loadingController(false) }

    /**
     * Composes the [this] observable with a delayer for a loading state message.
     *
     * Provide the observable and configure the observable with the parameters:
     * - [thresholdLoadingMs] = sets up a time threshold when loading indication should be displayed.
     *  It means: If the initial request takes at least more than this value (milliseconds) the emitted value will be "true".
     * - [loadingMinDurationMs] = sets up a minimum time the (visual) loading should be displayed.
     *  It means: If the initial request is fast and than this value in milliseconds the emitted value will be "false" only after this value is passed. Otherwise the loading will be displayed up to the first next emitted value.
     *  The loading observable will **emit only one time** when the provided [this] observable emits.
     *
     *  First will be the check with [thresholdLoadingMs] executed.
     *  When the initial request is fast: It will be checked if [loadingMinDurationMs] is violated.
     */
    protected fun <T> Observable<T>.wrapWithDelayedLoading(
        loadingSubject: Subject<Boolean>,
        scheduler: SchedulerProvider,
        keepLoadingOnError: Boolean = false,
        thresholdLoadingMs: Long = THRESHOLD_LOADING_MS_DEFAULT,
        loadingMinDurationMs: Long = LOADING_MIN_DURATION_MS_DEFAULT
    ): Observable<T> {
        // Set by the first item and never reset for this call, so later items cannot re-arm the
        // threshold.
        var emittedValue: Boolean = false
        // The threshold timer is created inside doOnSubscribe. This holder lets doOnError dispose
        // it.
        val thresholdTimer = Ref.ObjectRef<Disposable>()

        // timeInterval gives each item's time since the previous item, or since subscription for
        // the first one.
        return this
            .timeInterval()
            .doOnSubscribe {
                // initial Emit
                loadingSubject.onNext(false)

                // start timer
                thresholdTimer.element = Completable.timer(thresholdLoadingMs, TimeUnit.MILLISECONDS, scheduler.main)
                    .subscribeBy(
                        onError = { view?.onError(it) },
                        onComplete = {
                            if (!emittedValue) {
                                // Loading turns on only if no item arrived within
                                // thresholdLoadingMs.
                                loadingSubject.onNext(true)
                            }
                        }
                    )
            }
            .doOnNext {
                emittedValue = true

                // With a 1000 ms minimum, an item after 1200 ms turns loading off at once. An item
                // after 300 ms turns it off 700 ms later, even if loading was never shown.
                if (it.time() > loadingMinDurationMs) {
                    loadingSubject.onNext(false)
                } else {
                    Completable.timer(loadingMinDurationMs - it.time(), TimeUnit.MILLISECONDS, scheduler.main)
                        .subscribeBy(
                            onError = { view?.onError(it) },
                            onComplete = { loadingSubject.onNext(false) }
                        )
                }
            }
            .doOnError {
                // Stops a pending threshold timer from switching loading on after the failure.
                thresholdTimer.element?.dispose()
                // With keepLoadingOnError set, the indicator stays on after an error.
                loadingSubject.onNext(keepLoadingOnError)
            }
            .map { it.value() }
    }

    /**
     * Composes the [this] observable with a delayer for a loading state message.
     *
     * Provide the observable and configure the observable with the parameters:
     * - [thresholdLoadingMs] = sets up a time threshold when loading indication should be displayed.
     *  It means: If the initial request takes at least more than this value (milliseconds) the emitted value will be "true".
     * - [loadingMinDurationMs] = sets up a minimum time the (visual) loading should be displayed.
     *  It means: If the initial request is fast and than this value in milliseconds the emitted value will be "false" only after this value is passed. Otherwise the loading will be displayed up to the first next emitted value.
     *  The loading observable will **emit only one time** when the provided [this] observable emits.
     *
     *  First will be the check with [thresholdLoadingMs] executed.
     *  When the initial request is fast: It will be checked if [loadingMinDurationMs] is violated.
     */
    protected fun <T> Single<T>.wrapWithDelayedLoading(
        loadingSubject: Subject<Boolean>,
        scheduler: SchedulerProvider,
        keepLoadingOnError: Boolean = false,
        thresholdLoadingMs: Long = THRESHOLD_LOADING_MS_DEFAULT,
        loadingMinDurationMs: Long = LOADING_MIN_DURATION_MS_DEFAULT
    ): Single<T> {
        // Reuses the Observable logic. A Single yields one item, so exactly one delayed "false"
        // follows success.
        return this
            .toObservable()
            .wrapWithDelayedLoading(
                loadingSubject = loadingSubject,
                scheduler = scheduler,
                keepLoadingOnError = keepLoadingOnError,
                thresholdLoadingMs,
                loadingMinDurationMs
            )
            .firstOrError()
    }

    protected companion object {
        const val THRESHOLD_LOADING_MS_DEFAULT: Long = 16L
        const val LOADING_MIN_DURATION_MS_DEFAULT: Long = 1000L
    }

}
