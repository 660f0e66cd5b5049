/*
 * Declares backend loading for paginated data: single gets, the available filters, paged listing
 * and writes. Each defaults to an Rx error with UnsupportedOperationException, so a source
 * overrides only what its backend offers.
 */
package com.ibm.ega.android.common

import arrow.core.Either
import com.ibm.ega.android.common.model.PaginatedList
import com.ibm.ega.android.common.model.Pagination
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

/**
 * set of functions needed to load data from backend
 */
interface PaginatingDataSource<K, E, V, T, F : PaginatingFilter<V>> {
    fun get(id: K): Maybe<V> {
        return Maybe.error(UnsupportedOperationException())
    }

    fun availableFilters(): Observable<List<F>> {
        return Observable.error(UnsupportedOperationException())
    }

    /**
     * Each returned page holds an Either per item, so it can mix failed entries of type E with
     * values. T is the pagination type that is both passed in through Pagination and carried by
     * the returned PaginatedList.
     */
    fun list(filter: F, pagination: Pagination<out T>): Single<PaginatedList<Either<E, V>, T>> {
        return Single.error(UnsupportedOperationException())
    }

    fun create(item: V): Single<V> {
        return Single.error(UnsupportedOperationException())
    }

    fun update(item: V): Single<V> {
        return Single.error(UnsupportedOperationException())
    }

    fun remove(item: V): Single<V> {
        return Single.error(UnsupportedOperationException())
    }

    fun <P> removeAll(predicate: P): Single<Boolean> {
        return Single.error(UnsupportedOperationException())
    }

    /**
     * Unlike list, export yields a single Either for the whole result rather than one Either per
     * item.
     */
    fun export(): Single<Either<E, Any>> {
        return Single.error(UnsupportedOperationException())
    }
}
