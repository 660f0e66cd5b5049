package com.ibm.health.engine.util

import com.ibm.health.contract.SchedulerProvider
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Extension function used to apply a background thread for work then deliver in main thread
 */
fun <T> Single<T>.applySchedulers(scheduler: SchedulerProvider): Single<T> =
        subscribeOn(scheduler.io).observeOn(scheduler.main)

/**
 * Extension function used to apply a background thread for work then deliver in main thread
 */
fun <T> Observable<T>.applySchedulers(scheduler: SchedulerProvider): Observable<T> =
        subscribeOn(scheduler.io).observeOn(scheduler.main)

/**
 * Extension function used to apply a background thread for work then deliver in main thread
 */
fun <T> Maybe<T>.applySchedulers(scheduler: SchedulerProvider): Maybe<T> =
        subscribeOn(scheduler.io).observeOn(scheduler.main)

/**
 * Extension function used to apply a background thread for work then deliver in main thread
 */
fun Completable.applySchedulers(scheduler: SchedulerProvider): Completable =
        subscribeOn(scheduler.io).observeOn(scheduler.main)
