package com.ibm.health.ega.ui.common.presenter

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.common.util.asItemNotFound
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
 * Base class for all presenters. Manages lifecycle like binding/unbinding. Designed for use with [RxJava].
 * In the invariant/idle state the associated fragment is:
 * - bound ==> view != null && disposables has no active disposable
 * - created && !started (until STARTED lifecycle callback) ==> view != null && disposables may
 * have active disposables
 * - else ==> view == null && disposables has no active disposable
 *
 * [afterBind] is used to re-create a disposable that was disposed in [unbind].
 * The naming is critical as we want a repeatable Rx contract (until complete)
 * "bind" : "unbind" =:= "prepare" : "dispose"
 * NEVER EVER EXPOSE "dispose" as method name. This is solely replaced by [unbind].
 *
 * @param disposables all disposables created with [afterBind] are registered by default and disposed with [unbind].
 * [backgroundDisposables] manages disposables not disposed with [unbind].
 */
abstract class BasePresenter<T : BaseEvents>(
    private val disposables: CompositeDisposable = CompositeDisposable(),
    protected val backgroundDisposables: CompositeDisposable = CompositeDisposable()
) {

    var view: T? = null

    /**
     * The same disposable is returned so it can be stored or chained.
     */
    protected fun addDisposable(disposable: Disposable): Disposable {
        disposables.add(disposable)
        return disposable
    }

    /**
     * Binds the [view] of type [T].
     * If there is an already bound view, this operation is a "no operation" as the Android lifecycle actually ensures that
     * no two views were created.
     */
    fun bind(view: T) {
        // Repeated bind calls do nothing, so afterBind runs at most once per bind/unbind cycle.
        if (this.view != null) {
            // This is a NO-OP as the most recent bound did what we need as the Android lifecycle ensures
            // View#1 creates), View#2 creates, View#1 destroys.
            // Therefore it is impossible that an older view calls the bind after a more recent view did it,
            // as it the destroy would have been called before and the most recent view destroyed.
            return
        }

        // The view is stored before afterBind so code run from afterBind can already use it.
        this.view = view
        afterBind(view)
    }

    fun cleanup() {
        beforeCleanup()
        // Background work survives unbind and is only released here, after the beforeCleanup hook.
        backgroundDisposables.clear()
    }

    /**
     * Construct things here which may be called by the binder itself (like installing listeners, creating reactive chains, etc.)
     */
    abstract fun afterBind(view: T)


    /**
     * Hook that is called before the [unbind] releases the view and disposables.
     * Base does nothing. Clean up things here which where construct previously in [afterBind].
     */
    open fun beforeUnbind() {
    }

    open fun beforeCleanup(){
    }

    /**
     * Unbinds this presenter. A consecutive "bind" reconstructs resources (like [Disposable]) which have been destroyed by this function.
     * The semantic [unbind] is to release resources owned by this presenter. Idempotent: Only releases resources if presenter was previously
     * bound.
     */
    open fun unbind() {
        // Unbinding an unbound presenter does nothing, and beforeUnbind is only called while a
        // view is bound.
        if (view == null) {
            return
        }

        beforeUnbind()
        // clear() disposes the registered disposables but keeps the container usable for the next
        // bind. dispose() would make every later add dispose immediately, which breaks the
        // repeatable bind/unbind contract.
        disposables.clear()
        view = null
    }

    /**
     * Workaround to create subscriptions immediately on construction as the Android lifecycle makes bind/unbind pretty complicated.
     * See [unbind] for the semantic.
     * Registers this disposable till the next [unbind].
     * See [bind] what does during [afterBind].
     */
    fun Disposable.disposeOnUnbind() {
        // The disposable is released by the next unbind, even when it was created before any bind.
        addDisposable(this)
    }

    /** The plain-function form of [disposeOnUnbind] that most presenters call. */
    @JvmName("disposeOnUnbindPlain")
    fun disposeOnUnbind(disposable: Disposable) = disposable.disposeOnUnbind()

    /**
     * Binds the view of type [T].
     * Should be used sparingly, as it prevents unbind to "clean up" all resources by a call to
     * dispose on [BasePresenter.disposables]. All [Disposable] as members used
     * with this call are responsible to be disposed by [disposables] or to get bound with their valid Android LifeCycle.
     * The caller of this function is in that case responsible to avoid multiple instances of the same presenter.
     */
    fun simpleBind(view: T) {
        // This skips the already-bound check and afterBind, and replaces any bound view.
        this.view = view
    }

    protected fun runIfItemNotFoundOrLogAndShow(exception: Throwable, action: () -> Unit) {
        // Not-found errors go to the action and every other error goes to the view. With no view
        // bound, those other errors are dropped.
        if (exception.asItemNotFound() != null) {
            action()
        } else {
            view?.onError(exception)
        }
    }

    /**
     * Toggles a loadingController lambda with (Boolean) -> Unit, so that it gets called with True on subscribe and false on result.
     *
     * @param loadingController the loadingController which may be a presentation logic to show/hide a loading indicator.
     */
    protected fun <T> Observable<T>.toggleLoading(loadingController: (Boolean) -> Unit): Observable<T> =
        this
            .doOnSubscribe { loadingController(true) }
            .doOnEach { loadingController(false) }

    /**
     * Delays the start event of the loading in order to bypass fast http calls.
     * Arms a disposable with a completable which only runs for [thresholdLoadingMs].
     * If an observable started and finished within this timeframe, the loading has never been shown. The delay
     * would be not noticed by the underlying HTTP call.
     * If the delay is exceeded, the onNext is true. A second disposable is armed:
     * - minimum loading time is reached OR
     * - Observable fired value/fired error
     * is reached.
     *
     * @receiver The underlying observable which defines the loading range.
     * @param loadingSubject The [Subject] which posts the loading on/off
     * @param scheduler The scheduler which should be used for the timers
     * @param keepLoadingOnError If true, the loadingSubject will be called with "true" if the observable fires an error.
     * This is in most cases the desired case (load/reload semantic) as you do not want to have the loading
     * animation stop if some error happens. Instead you display alongside an error message.
     * For atomic save actions ignoring the disposable is preferred.
     * @param thresholdLoadingMs the duration we wait for a loading to finish till a delay of the loading being shown is introduced.
     * @param loadingMinDurationMs the min duration for which a loading at least should be shown.
     *
     * @return The observable with the same range.
     *
     * @see wrapWithDelayedLoading(Completable...)
     */
    protected fun <T> Observable<T>.wrapWithDelayedLoading(
        loadingSubject: Subject<Boolean>,
        scheduler: SchedulerProvider,
        keepLoadingOnError: Boolean = false,
        thresholdLoadingMs: Long = THRESHOLD_LOADING_MS_DEFAULT,
        loadingMinDurationMs: Long = LOADING_MIN_DURATION_MS_DEFAULT
    ): Observable<T> {

        var loaded = false
        var timerDisposable: Disposable? = null
        var minimumTimerDisposable: Disposable? = null

        return this
            .timeInterval()
            .doOnSubscribe {
                // Subscribers first see false, so loading is never shown before the threshold
                // passes.
                loadingSubject.onNext(false)
                // The threshold timer sends true only if no item arrived first. A result within
                // thresholdLoadingMs therefore never shows loading.
                timerDisposable = Completable.timer(thresholdLoadingMs, TimeUnit.MILLISECONDS, scheduler.main).subscribeBy(
                    onError = Lumber::e,
                    onComplete = {
                        if (!loaded) {
                            loadingSubject.onNext(true)
                        }
                    }
                )
            }
            .doOnNext { timed ->
                loaded = true // Ignore the case it was not started.
                // Just check if "loadingMinDurationMs" was not exceeded and wait for the item only.
                // Exceeded is == than oversetting the event.
                if (timed.time() > loadingMinDurationMs) {
                    // The item came after the minimum duration, so loading is switched off at
                    // once.
                    loadingSubject.onNext(false)
                } else {
                    // The remaining time is measured from subscription, because the first interval
                    // of timeInterval runs from subscribe to the first item. With the defaults, an
                    // item after 400 ms keeps loading on for another 1000 - 400 = 600 ms, so an
                    // indicator shown at 16 ms stays up until 1000 ms.
                    minimumTimerDisposable = Completable.timer(loadingMinDurationMs - timed.time(), TimeUnit.MILLISECONDS, scheduler.main)
                        .subscribeBy(
                            onError = Lumber::e,
                            onComplete = {
                                loadingSubject.onNext(false)
                            }
                        )
                }
            }
            .doOnError { error ->
                timerDisposable?.dispose()
                minimumTimerDisposable?.dispose()
                // Both timers are disposed first, so a late event cannot override this
                // value. With keepLoadingOnError the indicator stays on beside the error.
                loadingSubject.onNext(keepLoadingOnError)
            }.doOnComplete {
                if (!loaded) {
                    timerDisposable?.dispose()
                    loadingSubject.onNext(false)
                }
            }.map { timed ->
                timed.value()
            }
    }

    /**
     * @see wrapWithDelayedLoading(Observable)
     */
    protected fun Completable.wrapWithDelayedLoading(
        loadingSubject: Subject<Boolean>,
        scheduler: SchedulerProvider,
        keepLoadingOnError: Boolean = false,
        thresholdLoadingMs: Long = THRESHOLD_LOADING_MS_DEFAULT,
        loadingMinDurationMs: Long = LOADING_MIN_DURATION_MS_DEFAULT
    ): Completable {
        var loaded = false
        var loadingExceededMinimumLoading = false
        var thresholdTimerDisposable: Disposable? = null
        var minimumLoadingTimerDisposable: Disposable? = null

        return this
            .doOnSubscribe {
                loadingSubject.onNext(false)
                thresholdTimerDisposable = Completable.timer(thresholdLoadingMs, TimeUnit.MILLISECONDS, scheduler.main).subscribeBy(
                    onError = Lumber::e,
                    onComplete = {
                        if (!loaded) {
                            loadingSubject.onNext(true)
                        }
                    }
                )

                // The minimum timer runs from subscription, not from when loading was shown. With
                // the defaults it fires at 16 + 1000 = 1016 ms and turns loading off. Completing
                // earlier leaves the indicator up until then, and completing before 16 ms only
                // re-sends false.
                minimumLoadingTimerDisposable = Completable.timer(thresholdLoadingMs + loadingMinDurationMs, TimeUnit.MILLISECONDS, scheduler.main)
                    .subscribeBy(
                        onError = Lumber::e,
                        onComplete = {
                            loadingExceededMinimumLoading = true
                            loadingSubject.onNext(false)
                        }
                    )
            }
            .doOnComplete {
                loaded = true
                // Past the minimum, the timer has already sent false, so completion only re-sends
                // it. Before that point nothing is emitted here and the pending timer hides the
                // indicator.
                if (loadingExceededMinimumLoading) {
                    loadingSubject.onNext(false)
                    minimumLoadingTimerDisposable?.dispose()
                }
            }
            .doOnError { error ->
                thresholdTimerDisposable?.dispose()
                minimumLoadingTimerDisposable?.dispose()
                // Both timers are disposed before this, so no later timer event can override the
                // error state.
                loadingSubject.onNext(keepLoadingOnError)
            }
    }

    /**
     * @see wrapWithDelayedLoading(Observable)
     */
    protected fun <T> Single<T>.wrapWithDelayedLoading(
        loadingSubject: Subject<Boolean>,
        scheduler: SchedulerProvider,
        keepLoadingOnError: Boolean = false,
        thresholdLoadingMs: Long = THRESHOLD_LOADING_MS_DEFAULT,
        loadingMinDurationMs: Long = LOADING_MIN_DURATION_MS_DEFAULT
    ): Single<T> =
        toObservable().wrapWithDelayedLoading(
            loadingSubject,
            scheduler,
            keepLoadingOnError,
            thresholdLoadingMs,
            loadingMinDurationMs
        ).firstOrError()


    /**
     * Toggles a loadingController lambda with (Boolean) -> Unit, so that it gets called with True on subscribe and false on result.
     *
     * @param loadingController the loadingController which may be a presentation logic to show/hide a loading indicator.
     */
    protected fun <T> Single<T>.toggleLoading(loadingController: (Boolean) -> Unit): Single<T> = this
        .doOnSubscribe { loadingController(true) }
        .doOnEvent { _, _ -> loadingController(false) }

    /**
     * Toggles a loadingController lambda with (Boolean) -> Unit, so that it gets called with True on subscribe and false on result.
     *
     * @param loadingController the loadingController which may be a presentation logic to show/hide a loading indicator.
     */
    protected fun <T> Maybe<T>.toggleLoading(loadingController: (Boolean) -> Unit): Maybe<T> = this
        .doOnSubscribe { loadingController(true) }
        .doOnEvent { _, _ -> loadingController(false) }


    protected companion object {
        /**
         * These are the defaults used by every wrapWithDelayedLoading variant.
         */
        const val LOADING_MIN_DURATION_MS_DEFAULT = 1000L
        const val THRESHOLD_LOADING_MS_DEFAULT = 16L
    }
}
