/*
 * Wraps an OkHttp call as RxJava sources that run a blocking request when subscribed. `rxRequest`
 * creates a new call for each subscription. It then runs the call on the subscribing thread,
 * emitting one `Response` and completing. The other extensions convert that single-item
 * `Observable` into a `Single`, `Completable`, `Flowable` or `Maybe`. Because at most one item is
 * emitted, these conversions never see more than one response.
 */
package com.ibm.ega.android.communication.http.rx

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.Single
import io.reactivex.exceptions.CompositeException
import io.reactivex.exceptions.Exceptions
import io.reactivex.plugins.RxJavaPlugins

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Creates an [Observable] for a OkHttp [Request]
 */
fun OkHttpClient.rxRequest(request: Request): Observable<Response> = Observable.just(request)
    .map { createCall(this, it) }
    .flatMap { it.toObservableSource() }

/**
 * Creates a [Single] for a provided [Request]
 */
fun OkHttpClient.singleRequest(request: Request): Single<Response> = rxRequest(request).singleOrError()

/**
 * Creates a [Completable] for a provided [Request]. Any element will be ignored.
 */
fun OkHttpClient.completableRequest(request: Request): Completable =
    this.rxRequest(request).ignoreElements()

/**
 * Creates a [Flowable] for a provided [Request]
 */
fun OkHttpClient.flowableRequest(request: Request): Flowable<Response> =
    this.rxRequest(request).toFlowable(BackpressureStrategy.LATEST)

/**
 * Creates a [Maybe] for a provided [Request]
 */
fun OkHttpClient.maybeRequest(request: Request): Maybe<Response> =
    this.rxRequest(request).singleElement()

private fun createCall(client: OkHttpClient, request: Request) = client.newCall(request)

private fun Call.toObservableSource(): ObservableSource<Response> = toObservable()

fun Call.toObservable(): Observable<Response> {
    // `unsafeCreate` skips RxJava's safe-observer wrapper. This block therefore keeps the
    // one-terminal-event rule itself, using the `terminated` flag and the cancellation checks.
    return Observable.unsafeCreate { observer ->
        var terminated = false
        // An OkHttp `Call` can be executed only once. Working on a clone lets the same `Call` back
        // any number of subscriptions.
        val call = this.clone()
        // This is signalled before the blocking `execute`, so the observer holds the disposable
        // while the request is in flight.
        observer.onSubscribe(CallDisposable(call))
        try {
            val response = call.execute()
            // A response that arrives after cancellation is not delivered.
            if (!call.isCanceled()) {
                observer.onNext(response)
            }
            if (!call.isCanceled()) {
                // The flag is set before `onComplete`. If `onComplete` itself throws, the catch
                // block then reports the error globally instead of sending a second terminal
                // `onError`.
                terminated = true
                observer.onComplete()
            }
        } catch (t: Throwable) {
            // Fatal errors are rethrown at once rather than routed to the observer.
            Exceptions.throwIfFatal(t)
            if (terminated) {
                RxJavaPlugins.onError(t)
            } else if (!call.isCanceled()) {
                try {
                    observer.onError(t)
                } catch (inner: Throwable) {
                    Exceptions.throwIfFatal(inner)
                    // If `onError` itself throws, both throwables are reported together to the
                    // global error handler.
                    RxJavaPlugins.onError(CompositeException(t, inner))
                }

            }
        }
    }
}
