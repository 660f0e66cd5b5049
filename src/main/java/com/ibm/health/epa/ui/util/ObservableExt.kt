package com.ibm.health.epa.ui.util

import com.ibm.health.epa.ui.common.SchedulerProvider
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Applies the schedulers for subscribing and observing operations.
 *
 * @param scheduler the [SchedulerProvider] to be used in this case
 */
fun <T : Any> Single<T>.applySchedulers(scheduler: SchedulerProvider): Single<T> {
    // subscribeOn sets where upstream work starts; observeOn moves everything after it to main, so
    // operators chained after this call also run on main. Put heavy work before it.
    return this.subscribeOn(scheduler.io)
        .observeOn(scheduler.main)
}

/**
 * Applies the schedulers for subscribing and observing operations.
 *
 * @param scheduler the [SchedulerProvider] to be used in this case
 */
fun <T : Any> Observable<T>.applySchedulers(scheduler: SchedulerProvider): Observable<T> {
    return this.subscribeOn(scheduler.io)
        .observeOn(scheduler.main)
}

/**
 * Applies the schedulers for subscribing and observing operations.
 *
 * @param scheduler the [SchedulerProvider] to be used in this case
 */
fun <T : Any> Maybe<T>.applySchedulers(scheduler: SchedulerProvider): Maybe<T> {
    return this.subscribeOn(scheduler.io)
        .observeOn(scheduler.main)
}

/**
 * Applies the schedulers for subscribing and observing operations.
 *
 * @param scheduler the [SchedulerProvider] to be used in this case
 */
fun Completable.applySchedulers(scheduler: SchedulerProvider): Completable {
    return this.subscribeOn(scheduler.io)
        .observeOn(scheduler.main)
}
