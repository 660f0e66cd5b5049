package com.ibm.health.ega.ui.common.util

import com.ibm.ega.android.common.rx.SchedulerProvider
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

/** Applies general purpose schedulers to reactive chain */
fun <T> Single<T>.applySchedulers(scheduler: SchedulerProvider): Single<T> =
    this.subscribeOn(scheduler.io).observeOn(scheduler.main)

/** Applies general purpose schedulers to reactive chain */
fun <T> Observable<T>.applySchedulers(scheduler: SchedulerProvider): Observable<T> =
    this.subscribeOn(scheduler.io).observeOn(scheduler.main)

/** Applies general purpose schedulers to reactive chain */
fun <T> Maybe<T>.applySchedulers(scheduler: SchedulerProvider): Maybe<T> =
    this.subscribeOn(scheduler.io).observeOn(scheduler.main)

/** Applies general purpose schedulers to reactive chain */
fun Completable.applySchedulers(scheduler: SchedulerProvider): Completable =
    this.subscribeOn(scheduler.io).observeOn(scheduler.main)
