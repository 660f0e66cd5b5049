package com.ibm.ega.android.common

import arrow.core.Either
import com.ibm.ega.android.common.model.PaginatedList
import com.ibm.ega.android.common.model.Pagination
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Interactor to simplify the BusinessLogic (BL) module. Extend this interface
 * if you plan to define BL logic. For details please check [PaginatingRepository].
 *
 * @param K key identifier
 * @param F type of filter object used in requests
 * @param E wildcard to support error handling
 * @param V value type
 * @param T value type use as bases for the pagination (e.g. this can be a date for an ordered list or just an index to identify position in list)
 */
interface PaginatingInteractor<K : Any, E, V : Any, T : Any, F : PaginatingFilter<V>> :
    PaginatingRepository<K, E, V, T, F> {

    /**
     * Emits updates on a list of data items [V] matching the given filter and pagination.
     */
    fun connectList(
        filter: F,
        pagination: Pagination<out T>
    ): Observable<Either<E, PaginatedList<Either<E, V>, T>>> =
        Observable.error(UnsupportedOperationException())

    /**
     * Loads more data for the given filter and pagination.
     */
    fun paginateList(
        filter: F,
        pagination: Pagination<out T>
    ): Completable =
        Completable.error(UnsupportedOperationException())

    /**
     * Emits updates on a list of cached data items [V] matching the given filter and pagination.
     */
    fun connectCacheOnly(
        filter: F,
        pagination: Pagination<out T>? = null
    ): Observable<Either<E, PaginatedList<Either<E, V>, T>>> =
        Observable.error(UnsupportedOperationException())

    /**
     * Like the other defaults here, this does not throw when called. It returns an Observable that
     * fails with UnsupportedOperationException once subscribed. Callers therefore see the failure
     * in onError, not as an Either left value. Implementations that support it override it.
     */
    fun connect(id: K): Observable<Either<E, V>> = Observable.error(UnsupportedOperationException())
}
