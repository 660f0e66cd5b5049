/*
 * Declares a cache that keeps items in paginated lists selected by filter. Its results are Rx
 * types, so lookups and pages may complete empty.
 */
package com.ibm.ega.android.common

import com.ibm.ega.android.common.model.PaginatedList
import com.ibm.ega.android.common.model.Pagination
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * cache values in paginated list
 * use filter as parameter for pagination
 */
interface PaginatingCache<in K, V, T, in F : PaginatingFilter<V>> {
    fun save(item: V): Single<V>
    /**
     * pageForward gives the direction of the page being added, and the out projections let lists
     * of subtypes of V and T be passed in.
     */
    fun extend(filter: F, list: PaginatedList<out V, out T>, pageForward: Boolean): Single<PaginatedList<V, T>>
    fun get(id: K): Maybe<V>
    fun allValues(update: Boolean = true): Maybe<Set<V>>
    fun remove(item: V): Maybe<V>
    /**
     * Called without pagination, the method receives null and leaves the choice of page to the
     * implementer.
     */
    fun paginatedList(filter: F, pagination: Pagination<out T>? = null): Maybe<PaginatedList<V, T>>
    fun clear(filter: F? = null): Completable
    fun discardAll(): Completable
    fun discard(item: V): Completable
}
