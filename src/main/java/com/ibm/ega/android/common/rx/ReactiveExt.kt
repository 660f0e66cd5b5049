/*
 * Adapts RxJava Single, Maybe and Observable streams to work with arrow Either values. fold turns
 * a Left into an error signal through toException, and filterRight reuses fold but sends that
 * error to a callback and drops the item. toEither goes the other way: it captures upstream errors
 * as Left values. flatMapEither chains further work only on Right values.
 */
package com.ibm.ega.android.common.rx

import arrow.core.Either
import com.ibm.ega.android.common.ErrorType
import com.ibm.health.common.logging.Lumber
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.SingleSource

/**
 * Returns a SingleSource so errorIf can use it inside flatMap; error is only called when onlyIf
 * returns true.
 */
private fun <T> errorIfPredicate(
    onlyIf: (T) -> Boolean,
    error: (T) -> Exception,
    o: T
): SingleSource<T> =
    if (onlyIf(o)) Single.error(error(o)) else Single.just(o)

/**
 * The error factory comes before the predicate, so errorIf({ IllegalStateException() }) { it < 0 }
 * fails on -1 and passes 5 through.
 */
fun <T> Single<T>.errorIf(
    error: (T) -> java.lang.Exception,
    onlyIf: (T) -> Boolean
): Single<T> = flatMap { errorIfPredicate(onlyIf, error, it) }

/**
 * Converts to Maybe first, so a Left ends as an empty completion after its Throwable is passed to
 * error, which defaults to Lumber.e.
 */
fun <E, V> Single<Either<E, V>>.filterRight(
    error: (Throwable) -> Unit = { Lumber.e(it) }
): Maybe<V> =
    toMaybe().filterRight(error)

/**
 * A Left payload is turned into a Throwable by toException, so a Left holding an ErrorType fails
 * with its asException() result.
 */
fun <E, V> Single<Either<E, V>>.fold(): Single<V> =
    flatMap { either ->
        when (either) {
            is Either.Right -> Single.just(either.value)
            is Either.Left -> Single.error(toException(either.value))
        }
    }

/**
 * Emits the original result only after the completable completes; if the completable errors, the
 * Single errors and the result is not emitted.
 */
fun <T> Single<T>.runCompletableOnSuccess(completable: (T) -> Completable) =
    flatMap { result -> completable(result).andThen(Single.just(result)) }

/**
 * The explicit Either type on map lets onErrorResumeNext supply a Left of the same type, so
 * subscribers never get onError from upstream.
 */
fun <T> Single<T>.toEither(): Single<Either<Throwable, T>> =
    map<Either<Throwable, T>> { Either.Right(it) }
        .onErrorResumeNext { error: Throwable -> Single.just(Either.Left(error)) }

inline fun <E, T> Single<T>.toEither(crossinline onError: (Throwable) -> E): Single<Either<E, T>> =
    map<Either<E, T>> { Either.Right(it) }
        .onErrorResumeNext { error: Throwable -> Single.just(Either.Left(onError(error))) }

/**
 * Each item is folded in its own inner Maybe, so only that inner error is reported and replaced by
 * empty; an error from upstream itself still terminates the stream.
 */
fun <E, V> Maybe<Either<E, V>>.filterRight(
    error: (Throwable) -> Unit = { Lumber.e(it) }
): Maybe<V> =
    flatMap { either ->
        Maybe.just(either).fold()
            .doOnError(error)
            .onErrorResumeNext(Maybe.empty())
    }

fun <E, V> Maybe<Either<E, V>>.fold(): Maybe<V> =
    flatMap { either ->
        when (either) {
            is Either.Right -> Maybe.just(either.value)
            is Either.Left -> Maybe.error(toException(either.value))
        }
    }

/**
 * An empty Maybe completes without calling completable.
 */
fun <T> Maybe<T>.runCompletableOnSuccess(completable: (T) -> Completable) =
    flatMap { result -> completable(result).andThen(Maybe.just(result)) }

fun <T> Maybe<T>.toEither(): Maybe<Either<Throwable, T>> =
    map<Either<Throwable, T>> { Either.Right(it) }
        .onErrorResumeNext { error: Throwable -> Maybe.just(Either.Left(error)) }

inline fun <E, T> Maybe<T>.toEither(crossinline onError: (Throwable) -> E): Maybe<Either<E, T>> =
    map<Either<E, T>> { Either.Right(it) }
        .onErrorResumeNext { error: Throwable -> Maybe.just(Either.Left(onError(error))) }

/**
 * The Throwable is created once by the caller and reused for every subscription that finds the
 * Maybe empty.
 */
fun <T> Maybe<T>.toSingleOrError(exceptionWhenEmpty: Throwable): Single<T> =
    switchIfEmpty(Single.error(exceptionWhenEmpty))

/**
 * Because flatMap handles each item separately, a Left removes only that item and later Right
 * values still flow.
 */
fun <E, V> Observable<Either<E, V>>.filterRight(error: (Throwable) -> Unit = { Lumber.e(it) }): Observable<V> =
    flatMap { either ->
        Observable.just(either).fold()
            .doOnError(error)
            .onErrorResumeNext(Observable.empty())
    }

fun <E, V> Observable<Either<E, V>>.fold(): Observable<V> =
    flatMap { either ->
        when (either) {
            is Either.Right -> Observable.just(either.value)
            is Either.Left -> Observable.error(toException(either.value))
        }
    }

fun <T> Observable<T>.toEither(): Observable<Either<Throwable, T>> =
    map<Either<Throwable, T>> { Either.Right(it) }
        .onErrorResumeNext { error: Throwable -> Observable.just(Either.Left(error)) }

inline fun <E, T> Observable<T>.toEither(crossinline onError: (Throwable) -> E): Observable<Either<E, T>> =
    map<Either<E, T>> { Either.Right(it) }
        .onErrorResumeNext { error: Throwable -> Observable.just(Either.Left(onError(error))) }

/**
 * Checks run in order, so a value that is both a Throwable and an ErrorType is returned unchanged;
 * any other type is wrapped in EitherError.
 */
fun <E> toException(errorType: E): Throwable =
    when (errorType) {
        is Throwable -> errorType
        is ErrorType -> errorType.asException()
        else -> EitherError(errorType)
    }

/**
 * A Left short-circuits: mapper is not called and the same Left is re-emitted, which is why mapper
 * must keep the E and V types.
 */
inline fun <E, V> Single<Either<E, V>>.flatMapEither(
    crossinline mapper: (V) -> Single<Either<E, V>>
): Single<Either<E, V>> =
    flatMap { either ->
        when (either) {
            is Either.Right -> mapper(either.value)
            is Either.Left -> Single.just(either)
        }
    }

inline fun <E, V> Maybe<Either<E, V>>.flatMapEither(
    crossinline mapper: (V) -> MaybeSource<Either<E, V>>
): Maybe<Either<E, V>> =
    flatMap {
        when (it) {
            is Either.Right -> mapper(it.value)
            is Either.Left -> Maybe.just(it)
        }
    }

inline fun <E, V> Observable<Either<E, V>>.flatMapEither(
    crossinline mapper: (V) -> ObservableSource<Either<E, V>>
): Observable<Either<E, V>> =
    flatMap {
        // flatMap merges inner sources, so the outputs of mapper for successive Right values may
        // interleave.
        when (it) {
            is Either.Right -> mapper(it.value)
            is Either.Left -> Observable.just(it)
        }
    }
