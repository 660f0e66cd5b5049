package com.ibm.health.engine.util

import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.SchedulerProvider
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.Subject
import java.util.concurrent.TimeUnit

/**
 * A base presenter class with common facilities body to all presenters.
 */
abstract class BasePresenter<T>(
        compositeDisposable: CompositeDisposable = CompositeDisposable(),
        backgroundDisposables: CompositeDisposable = CompositeDisposable()
) {

    /**
     * Set between bind and unbind. While it is non-null, further bind calls are ignored.
     */
    var view: T? = null

    private val disposables = compositeDisposable

    /** Non-binding disposables. */
    protected val backgroundDisposables = backgroundDisposables

    /**
     * Returns the same disposable so calls can be chained. It is cleared on unbind, unlike
     * backgroundDisposables.
     */
    protected fun addDisposable(disposable: Disposable) = disposable.apply { disposables.add(disposable) }

    /**
     * See [bind].
     *
     * This method is called once the view has been bound.
     *
     * @param view The bound view.
     */
    abstract fun afterBind(view: T)

    /** An optional method that is called prior to running through unbinding flow. */
    open fun beforeUnbind() {}

    /** An optional method that is called prior to running through clean up flow. */
    open fun beforeCleanup() {}

    /**
     * Disposes this disposable when the view is unbound.
     */
    protected fun disposeOnUnbind(disposable: Disposable) {
        addDisposable(disposable)
    }

    /**
     * Called after the view has been created and before it is shown.
     *
     * Does nothing if a view is already bound.
     *
     * @param view The view that is currently in the process of being shown.
     *
     */
    fun bind(view: T) {
        // A second bind while a view is bound neither replaces the view nor repeats afterBind.
        if (this.view != null) return
        this.view = view
        afterBind(view)
    }

    /** Final chance to clean up anything before the presenter is removed. */
    fun cleanup() {
        beforeCleanup()
        // Background work outlives unbind and is cleared only here. The view and the bound
        // disposables are left as they are.
        backgroundDisposables.clear()
    }

    /**
     * Sets the view without calling [afterBind].
     *
     * @param view The view that is currently in the process of being shown.
     *
     */
    fun simpleBind(view: T) {
        // This skips the already-bound guard and overwrites any bound view. A later bind is then
        // ignored until unbind.
        this.view = view
    }

    /**
     * Called when the view is no longer being shown.
     */
    fun unbind() {
        // Unbinding with no view does nothing. beforeUnbind runs while the view and subscriptions
        // are still live.
        if (this.view == null) return
        beforeUnbind()
        // clear rather than dispose, so the composite accepts new disposables after the next bind.
        disposables.clear()
        this.view = null
    }

    /**
     * Toggles the loading state of the view. Starts loading upon subscription and finishes loading upon each event.
     *
     * If you do not want the loading state to be finished at completion, just use doOnSubscribe instead.
     *
     * @param loadingController The function that controls the view loading state.
     */
    protected fun <T> Observable<T>.toggleLoading(loadingController: (isLoading: Boolean) -> Unit): Observable<T> =
            doOnSubscribe { loadingController(true) }
                    .doOnEach { loadingController(false) }

    /**
     * Toggles the loading state of the view. Starts loading upon subscription and finishes loading upon completion.
     *
     * If you do not want the loading state to be finished at completion, just use doOnSubscribe instead.
     *
     * @param loadingController The function that controls the view loading state.
     */
    protected fun <T> Single<T>.toggleLoading(loadingController: (isLoading: Boolean) -> Unit): Single<T> =
            doOnSubscribe { loadingController(true) }
                    .doOnEvent { _, _ -> loadingController(false) }

    /**
     * Toggles the loading state of the view. Starts loading upon subscription and finishes loading upon completion.
     *
     * If you do not want the loading state to be finished at completion, just use doOnSubscribe instead.
     *
     * @param loadingController The function that controls the view loading state.
     */
    protected fun <T> Maybe<T>.toggleLoading(loadingController: (isLoading: Boolean) -> Unit): Maybe<T> =
            doOnSubscribe { loadingController(true) }
                    .doOnEvent { _, _ -> loadingController(false) }

    /**
     * Toggles the loading state of the view. Starts loading upon subscription and finishes loading upon completion.
     *
     * If you do not want the loading state to be finished at completion, just use doOnSubscribe instead.
     *
     * @param loadingController The function that controls the view loading state.
     */
    protected fun Completable.toggleLoading(loadingController: (isLoading: Boolean) -> Unit): Completable =
            doOnSubscribe { loadingController(true) }
                    .doOnEvent { loadingController(false) }

    /**
     * Wraps an [Observable] to semantically delay the start of the first view loading state if loading
     * doesn't take too long, and the extend the minimum amount of time that the view is in a loading state.
     *
     * The loading state finishes when an item is emitted, and finishes on error only if [keepLoadingOnError] is false.
     *
     * @param loadingSubject The subject for [Boolean] type on which the start and end loading state will be emitted.
     * @param scheduler The scheduler, typically the main thread scheduler, to delay the [thresholdLoadingMs] on.
     * @param keepLoadingOnError Whether to keep loading the loading screen onError completion.
     * @param thresholdLoadingMs The threshold at which we should assume that loading is taking too long.
     * @param loadingMinDurationMs The minimum amount of time we should be loading if we show the loading screen.
     */
    protected fun <T> Observable<T>.wrapWithDelayedLoading(
            loadingSubject: Subject<Boolean>,
            scheduler: SchedulerProvider,
            keepLoadingOnError: Boolean = false,
            thresholdLoadingMs: Long = THRESHOLD_LOADING_MS_DEFAULT,
            loadingMinDurationMs: Long = LOADING_MIN_DURATION_MS_DEFAULT
    ): Observable<T> {
        // These locals are shared by every subscription to the returned Observable.
        var showedLoadingScreen = false
        var delayedLoadingDisposable: Disposable? = null

        // Each item is paired with the milliseconds since the previous item, or since subscription
        // for the first.
        return timeInterval()
                .doOnSubscribe {
                    // Loading starts hidden. It is shown only if nothing arrives within
                    // thresholdLoadingMs (16 ms by default).
                    loadingSubject.onNext(false)
                    delayedLoadingDisposable = Completable
                            .timer(thresholdLoadingMs, TimeUnit.MILLISECONDS, scheduler.main)
                            .subscribeBy(
                                    onError = { e -> Lumber.e(e) },
                                    onComplete = { if (!showedLoadingScreen) loadingSubject.onNext(true) }
                            )
                }
                .doOnNext {
                    // Once an item arrives, the threshold timer can no longer show loading, even
                    // if it is still pending.
                    showedLoadingScreen = true
                    // Minimum duration counts from subscription for the first item, not from when
                    // loading appeared. With 1000 ms: an item at 300 ms hides loading after 700
                    // more ms, and an item at 1200 ms hides it at once. Later items measure the
                    // gap since the previous item.
                    if (it.time() > loadingMinDurationMs) {
                        loadingSubject.onNext(false)
                    } else {
                        Completable
                                .timer(
                                        loadingMinDurationMs - it.time(),
                                        TimeUnit.MILLISECONDS,
                                        scheduler.main
                                )
                                .subscribeBy(
                                        onError = { e -> Lumber.e(e) },
                                        onComplete = { loadingSubject.onNext(false) }
                                )
                    }
                }
                .doOnError {
                    // Cancels a pending threshold timer so loading cannot appear after the error.
                    // true leaves loading shown.
                    delayedLoadingDisposable?.dispose()
                    loadingSubject.onNext(keepLoadingOnError)
                }
                .map { it.value() }
    }

    /**
     * Wraps an [Single] to semantically delay the start of the first view loading state if loading
     * doesn't take too long, and the extend the minimum amount of time that the view is in a loading state.
     *
     * The loading state finishes on success, and finishes on error only if [keepLoadingOnError] is false.
     *
     * @param loadingSubject The subject for [Boolean] type on which the start and end loading state will be emitted.
     * @param scheduler The scheduler, typically the main thread scheduler, to delay the [thresholdLoadingMs] on.
     * @param keepLoadingOnError Whether to keep loading the loading screen onError completion.
     * @param thresholdLoadingMs The threshold at which we should assume that loading is taking too long.
     * @param loadingMinDurationMs The minimum amount of time we should be loading if we show the loading screen.
     */
    protected fun <T> Single<T>.wrapWithDelayedLoading(
            loadingSubject: Subject<Boolean>,
            scheduler: SchedulerProvider,
            keepLoadingOnError: Boolean = false,
            thresholdLoadingMs: Long = THRESHOLD_LOADING_MS_DEFAULT,
            loadingMinDurationMs: Long = LOADING_MIN_DURATION_MS_DEFAULT
    ): Single<T> =
            toObservable()
                    .wrapWithDelayedLoading(
                            loadingSubject,
                            scheduler,
                            keepLoadingOnError,
                            thresholdLoadingMs,
                            loadingMinDurationMs
                    )
                    .firstOrError()

    /**
     * With these defaults, loading appears only for sources slower than 16 ms. It then stays until
     * at least 1000 ms after subscription.
     */
    protected companion object {
        /** The default threshold we wait to show the loading screen. */
        const val THRESHOLD_LOADING_MS_DEFAULT: Long = 16L

        /** The default minimum duration we show the loading screen upon when it shows up. */
        const val LOADING_MIN_DURATION_MS_DEFAULT: Long = 1_000L
    }
}
