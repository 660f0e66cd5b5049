/*
 * Builds ObservableTransformers. stopGap delays each item until its successor arrives.
 * replayAdapted passes items through and also re-emits the latest one, adapted with a token's
 * value, whenever the valve subject sends a token that is not ValveToken.Close. Both publish the
 * source, so their combined branches share one upstream subscription.
 */
package com.ibm.ega.android.common.rx

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.Subject

object Transformers {
    // Emits each item once its successor has arrived; the last item is never emitted.
    private fun <T> pairwise(observable: Observable<T>): ObservableSource<T> =
        Observable.zip(observable, observable.skip(1), BiFunction<T, T, T> { o, _ -> o })

    /**
     * publish lets zip's two inputs share one subscription instead of subscribing to the source
     * twice.
     */
    private fun <T> pairwisePublish(observable: Observable<T>): ObservableSource<T> =
        observable.publish { pairwise(it) }

    fun <T> stopGap(): ObservableTransformer<T, T> = ObservableTransformer(Transformers::pairwisePublish)

    /**
     * Pushing a close token into the same subject after each gated emission stops further replays
     * from that token.
     */
    private fun <T, U> sendClose(subject: Subject<ValveToken<U>>, o: T): Unit {
        subject.onNext(ValveToken.close())
    }

    private fun <U> isNotClose(token: ValveToken<U>): Boolean = token != ValveToken.Close

    private fun <T, U> applyAdaptor(adaptor: (T, U) -> T, o: T, token: ValveToken<U>) =
        adaptor(o, token.value)

    /**
     * Tokens equal to ValveToken.Close are dropped; each other token yields adaptor(o,
     * token.value).
     */
    private fun <T, U> valveGate(
        subject: Subject<ValveToken<U>>,
        adaptor: (T, U) -> T,
        o: T
    ): Observable<T> =
        subject
            .filter(Transformers::isNotClose)
            .map { applyAdaptor(adaptor, o, it) }

    // Re-emits the latest item adapted with each open valve token and closes the valve after each such emission.
    private fun <T, U> Observable<T>.valveMerge(
        subject: Subject<ValveToken<U>>,
        adaptor: (T, U) -> T
    ): Observable<T> =
        Observable.merge(
            replay(1)
                .autoConnect()
                .switchMap { valveGate(subject, adaptor, it) }
                .doOnNext { sendClose(subject, it) },
            this
        )

    private fun <T, U> Observable<T>.applyValve(
        subject: Subject<ValveToken<U>>,
        adaptor: (T, U) -> T
    ): Observable<T> = publish { it.valveMerge(subject, adaptor) }

    /**
     * Upstream items pass through unchanged; switchMap gates only the newest item, so a new item
     * replaces the gate of the older one.
     */
    fun <T, U> replayAdapted(
        valve: Subject<ValveToken<U>>,
        adaptor: (T, U) -> T
    ): ObservableTransformer<T, T> =
        ObservableTransformer { it.applyValve(valve, adaptor) }
}
