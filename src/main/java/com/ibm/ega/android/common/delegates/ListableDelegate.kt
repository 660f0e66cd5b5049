/*
 * Lists items from the cache when it holds any, otherwise from the data source, and writes source
 * results into the cache. Callers always receive the source's list of Either values as returned,
 * errors included. Cached items are wrapped as Right values.
 */
package com.ibm.ega.android.common.delegates

import arrow.core.Either
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.DataSource
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.types.sequence
import io.reactivex.Observable
import io.reactivex.Single

@Suppress("UNCHECKED_CAST")
class ListableDelegate<V, E : EgaError>(
    private val cache: Cache<*, V>,
    private val dataSource: DataSource<*, V, E>
) : Listable<V, E> {
    /**
     * An empty cache makes listCacheOnly complete empty, which switches to the source. The defer
     * means the source is only queried when that happens.
     */
    override fun list(): Single<List<Either<E, V>>> =
        listCacheOnly().switchIfEmpty(Single.defer { listFromSource() })

    /**
     * The cache is cleared only after the source list succeeds, so a failed fetch leaves the old
     * cache intact. The cleared cache is then refilled from the new list.
     */
    override fun refresh(): Single<List<Either<E, V>>> {
        return dataSource.list().flatMap { eitherList ->
            cache.clear().toSingleDefault(eitherList)
                .map { it.sequence() }
                .flatMap { cache.save(it) }
                .map { eitherList }
        }
    }

    override fun listCacheOnly() = cache.list().flatMap(::toNonEmptyEither)

    private fun listFromSource() = dataSource.list().flatMap(::cacheList)

    /**
     * The list passes through sequence before being saved. The original Either list, not the saved
     * result, is what gets emitted.
     */
    private fun cacheList(eitherList: List<Either<E, V>>) = Single.just(eitherList)
        .map { it.sequence() }
        .flatMap { cache.save(it) }
        .map { eitherList }

    // Wraps every cached item as a Right value; an empty list yields no result
    private fun <K> toNonEmptyEither(list: List<K>) = Observable.fromIterable(list)
        .map<Either<E, K>> { Either.Right(it) }
        .toList()
        .filter(List<Either<E, K>>::isNotEmpty)
}
