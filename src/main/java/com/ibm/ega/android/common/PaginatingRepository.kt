package com.ibm.ega.android.common

import arrow.core.Either
import com.ibm.ega.android.common.model.PaginatedList
import com.ibm.ega.android.common.model.Pagination
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

/**
 * A PaginatingRepository allows for loading data partially, using a [PaginatingFilter] and a [Pagination].
 *
 * @param K key identifier
 * @param F type of filter object used in requests
 * @param E wildcard to support error handling
 * @param V value type
 * @param T value type use as bases for the [Pagination] (e.g. this can be a date for an ordered list or just an index to identify position in list)
 */
interface PaginatingRepository<K : Any, E, V : Any, T : Any, F : PaginatingFilter<V>> :
    CacheClearable {

    /** Emits the filters available for this repository. */
    fun availableFilters(): Observable<List<F>> = Observable.error(
        UnsupportedOperationException()
    )

    /**
     * Returns the item with id [id].
     */
    fun get(
        id: K
    ): Maybe<Either<E, V>> = Maybe.error(UnsupportedOperationException())

    /**
     * Loads the cached elements matching the filter based on [Pagination].
     *
     * @param filter to query local data sources
     * @param pagination based on [T] to load a specific pagination
     */
    fun paginatedListCacheOnly(
        filter: F,
        pagination: Pagination<out T>? = null
    ): Maybe<Either<E, PaginatedList<Either<E, V>, T>>> =
        Maybe.error(UnsupportedOperationException())

    /**
     * Loads elements matching the filter based on [Pagination].
     *
     * @param filter to query remote/local data sources
     * @param pagination based on [T] to load a specific pagination
     *
     * @return a single [PaginatedList] of [V]
     */
    fun paginatedList(
        filter: F,
        pagination: Pagination<out T>
    ): Single<Either<E, PaginatedList<Either<E, V>, T>>> =
        Single.error(UnsupportedOperationException())

    /**
     * Fetches a list of data items [V] from the remote backend
     * based on the provided filter and pagination.
     *
     * @param filter to query remote data source
     * @param pagination based on [T] to load a specific pagination
     * @return [Single] with [PaginatedList] of [V]
     */

    fun refresh(
        filter: F,
        pagination: Pagination<out T>
    ): Single<Either<E, PaginatedList<Either<E, V>, T>>> =
        Single.error(UnsupportedOperationException())

    /**
     * Returns all entries. CacheOnly defines if this should query the remote data source, too (if [cacheOnly] = false)
     */
    fun allValuesCacheOnly(cacheOnly: Boolean = true): Maybe<Set<V>> =
        Maybe.error(UnsupportedOperationException())

    /**
     * Method to create a new item.
     */
    fun create(): Single<Either<E, V>> = Single.error(UnsupportedOperationException())

    /**
     * Upload item for long term storage.
     */
    fun upload(item: V): Single<Either<E, V>> = Single.error(UnsupportedOperationException())

    /**
     * Saves value [V] to repository.
     *
     * @return [Single] with saved value [V].
     */
    fun save(item: V): Single<Either<E, V>> = Single.error(UnsupportedOperationException())

    /**
     * Updates a value.
     */
    fun update(item: V): Single<Either<E, V>> = Single.error(UnsupportedOperationException())

    /**
     * Deletes a value.
     */
    fun delete(item: V): Single<Either<E, V>> = Single.error(UnsupportedOperationException())

    /**
     * Removes a value.
     */
    fun remove(item: V): Single<Either<E, V>> =  Single.error(UnsupportedOperationException())

    /**
     * Fails on subscribe with UnsupportedOperationException unless overridden. Because it is a
     * Completable, callers only get a completion or an error signal. Nothing is emitted to show
     * what was discarded.
     */
    fun discardAll(): Completable = Completable.error(UnsupportedOperationException())
    /**
     * Same default behaviour as discardAll. The item passed in is not used unless an
     * implementation overrides this. Until then, subscribers always get an error, whatever item is
     * given.
     */
    fun discard(item: V): Completable = Completable.error(UnsupportedOperationException())
    /**
     * Takes a filter, so an implementation can clear only the cached data for that filter. It is
     * separate from anything inherited from CacheClearable. The default fails with
     * UnsupportedOperationException on subscribe, so calling it on a repository that does not
     * override it ends in onError.
     */
    fun clearCache(filter: F): Completable = Completable.error(UnsupportedOperationException())

}
