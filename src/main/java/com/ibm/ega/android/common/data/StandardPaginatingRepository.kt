package com.ibm.ega.android.common.data

import arrow.core.Either
import arrow.core.right
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.common.PaginatingCache
import com.ibm.ega.android.common.PaginatingDataSource
import com.ibm.ega.android.common.PaginatingFilter
import com.ibm.ega.android.common.PaginatingRepository
import com.ibm.ega.android.common.model.PaginatedList
import com.ibm.ega.android.common.model.Pagination
import com.ibm.ega.android.common.model.either
import com.ibm.ega.android.common.model.uneither
import com.ibm.ega.android.common.rx.toEither
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Provides an implementation of [PaginatingRepository]
 * Cache first, external data source second.
 * Default [errorConverter] will use [ErrorType] converter.
 */
open class StandardPaginatingRepository<K: Any, E : EgaError, V : Any, T: Any, F : PaginatingFilter<V>> constructor(
    private val cache: PaginatingCache<K, V, T, F>,
    private val dataSource: PaginatingDataSource<K, E, V, T, F>,
    private val transformer: ModelTransformer<K, V>,
    private val errorConverter: (Throwable) -> E = ErrorType.converter()
) : PaginatingRepository<K, E, V, T, F> {

    /**
     * An empty cache gives an empty Maybe rather than an empty set.
     */
    override fun allValuesCacheOnly(withPendingDelete: Boolean): Maybe<Set<V>> =
        cache.allValues(withPendingDelete).filter { it.isNotEmpty() }

    @Deprecated("Not used as of now, all client implementations show all filter options")
    override fun availableFilters(): Observable<List<F>> = dataSource.availableFilters()

    override fun clearCache(): Completable = cache.clear()

    override fun clearCache(filter: @UnsafeVariance F): Completable = cache.clear(filter)

    override fun discardAll(): Completable = cache.discardAll()

    /**
     * An invalid id completes empty, and a cache hit wins. Local ids are never fetched remotely,
     * and a remote result is stored in the cache before it is emitted.
     */
    override fun get(id: K): Maybe<Either<E, V>> =
        Single.just(id)
            .filter { transformer.isValidId(it) } // check if id is correct at all
            .flatMap {
                cache
                    .get(it) // check if item is in cache
                    .switchIfEmpty( // if not, fetch from remote
                        Single.just(id)
                            .filter { !transformer.isLocalId(it) } // check for local items
                            .flatMap {
                                dataSource.get(it) // fetch from remote
                            }
                            .flatMap {
                                cache.save(it).toMaybe() // store in cache
                            }
                    )
            }
            .toEither(errorConverter)

    /**
     * The defer delays dataSource.list until subscription. paginatedList builds this Single
     * eagerly as its switchIfEmpty argument, so without it the remote call would happen even on a
     * cache hit.
     */
    private fun paginatedListWithFallback(
        filter: F,
        pagination: Pagination<T>
    ): Single<Either<E, PaginatedList<Either<E, V>, T>>> = Single.defer {
        dataSource.list(filter, pagination)
    }
        .flatMap {
            // The last argument is true unless this pagination is the end token.
            cache.extend(filter, it.uneither(), pagination.isEndToken.not())
                .map {
                    it.either<E, V, T>()
                }
        }
        .toEither(errorConverter)

    /**
     * PaginatedByCursor list from cache.
     * If list retrieved from cache is not empty list is beginning from the beginning of cache.
     * If list retrieved from cache is empty data source is called.
     */
    override fun paginatedList(
        filter: @UnsafeVariance F,
        pagination: Pagination<T>
    ): Single<Either<E, PaginatedList<Either<E, V>, T>>> =
        paginatedListCacheOnly(filter, pagination)
            .flatMap {
                // The requested page only proves the cache holds data; the result is re-read from
                // the start (null pagination), so the caller gets the list from the beginning of
                // the cache.
                paginatedListCacheOnly(filter, null)
            }
            .switchIfEmpty(paginatedListWithFallback(filter, pagination))

    override fun paginatedListCacheOnly(
        filter: @UnsafeVariance F,
        pagination: Pagination<T>?
    ): Maybe<Either<E, PaginatedList<Either<E, V>, T>>> = cache.paginatedList(filter, pagination)
        .map {
            it.either<E, V, T>()
        }
        .map { it.right() }

    override fun refresh(
        filter: @UnsafeVariance F,
        pagination: Pagination<T>
    ): Single<Either<E, PaginatedList<Either<E, V>, T>>> =
        cache.clear(filter).andThen(paginatedList(filter, pagination))


    /**
     * A complete new item is marked pending create and a complete existing one pending update. An
     * incomplete item is stashed. Every outcome is then saved to the cache.
     */
    override fun save(item: V): Single<Either<E, V>> = Single.just(item)
        .filter { transformer.itemIsComplete(item) } // check if item is really complete
        .flatMap {
            Single.just(it)
                .filter { transformer.itemIsNew(it) }
                .flatMap {
                    transformer.markAsPendingCreate(it).toMaybe() // try to mark as pending create (if it is new)
                }
                .switchIfEmpty(
                    transformer.markAsPendingUpdate(item).toMaybe() // try to mark as pending update (if it is existing)
                )
        }
        .switchIfEmpty(
            transformer.stash(item) // try to mark as stashed (item is incomplete, but there is something of value)
        )
        .flatMap { cache.save(it) }
        .toEither(errorConverter)

    /**
     * An incomplete item leaves the Maybe empty, so flatMapSingle fails with
     * NoSuchElementException. New items are created remotely and others updated.
     */
    override fun upload(item: V): Single<Either<E, V>> = Single.just(item)
        .filter { transformer.itemIsComplete(item) } // check if item is really complete
        .flatMap { item ->
            Single.just(item)
                .filter { transformer.itemIsNew(it) } // check if it is really new
                .flatMap {
                    dataSource.create(it) // create
                        .flatMap {
                            transformer.processUploadedNew(item, it)
                        } // map to cache item
                        .toMaybe()
                }
                .switchIfEmpty(
                    Maybe.defer {
                        dataSource.update(item) // update
                            .flatMap {
                                transformer.processUploadedExisting(item, it)
                            } // map to cache item
                            .toMaybe()
                    }
                )
        }
        .flatMapSingle { cache.save(it) }
        .toEither(errorConverter)

    /**
     * Only marks the item and stores it in the cache; the data source is not called here.
     */
    override fun delete(item: V): Single<Either<E, V>> = Single.just(item)
        .flatMap {
            transformer.markPendingDelete(item)
        }.flatMap { cache.save(it) }
        .toEither(errorConverter)

    override fun discard(item: V): Completable = cache.discard(item)

    /**
     * New items never reach the data source and go straight to cache removal. An item the cache
     * does not hold still resolves to the removed item.
     */
    override fun remove(item: V): Single<Either<E, V>> = Single.just(item).filter { transformer.itemIsNew(item).not() }
        .flatMap {
            dataSource.remove(it).toMaybe()
        }.defaultIfEmpty(item)
        .flatMap {
            cache.remove(it).defaultIfEmpty(it)
        }
        .toSingle()
        .toEither(errorConverter)

    /**
     * Only complete items that are being edited are marked pending update. Anything else leaves
     * the Maybe empty, so flatMapSingle fails with NoSuchElementException.
     */
    override fun update(item: V): Single<Either<E, V>> = Single.just(item)
        .filter { transformer.itemIsComplete(it) } // we must have all values set for the item
        .flatMap {
            Maybe.just(it)
                .filter { transformer.itemIsEditing(it) }
                .flatMap {
                    transformer.markAsPendingUpdate(item).toMaybe()
                }
        }
        .flatMapSingle {
            cache.save(it)
        }
        .toEither(errorConverter)
}
