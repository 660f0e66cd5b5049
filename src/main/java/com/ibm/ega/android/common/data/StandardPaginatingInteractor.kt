/*
 * Wraps a PaginatingRepository so callers can subscribe to live streams of single items and
 * paginated lists. Plain reads and writes pass straight to the repository. The write methods,
 * cache clearing, refresh and paginateList also push events into three PublishSubjects. The
 * connect, connectList and connectCacheOnly streams merge an initial load with those subjects and
 * query the repository again whenever a matching event arrives. A PublishSubject does not replay,
 * so a stream only reacts to events emitted after it subscribed.
 */
package com.ibm.ega.android.common.data

import arrow.core.Either
import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import arrow.core.none
import arrow.core.right
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.PaginatingFilter
import com.ibm.ega.android.common.PaginatingInteractor
import com.ibm.ega.android.common.PaginatingRepository
import com.ibm.ega.android.common.model.IdentifierProvider
import com.ibm.ega.android.common.model.PaginatedList
import com.ibm.ega.android.common.model.Pagination
import com.ibm.ega.android.common.types.getOrNull
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

@JvmDefaultWithoutCompatibility
open class StandardPaginatingInteractor<K: Any, E : EgaError, V : IdentifierProvider<K>, T : Any, F : PaginatingFilter<V>> constructor(
    private val repository: PaginatingRepository<K, E, V, T, F>
) : PaginatingInteractor<K, E, V, T, F> {
    /**
     * Receives each item that delete, remove, save or upload returns successfully; connect,
     * connectList and connectCacheOnly all consume it.
     */
    private val valueSubject = PublishSubject.create<V>()
    /**
     * None means the whole cache was cleared, and Some carries the filter that was cleared or
     * refreshed.
     */
    private val filterSubject = PublishSubject.create<Option<@UnsafeVariance F>>()
    /**
     * Holds page requests from paginateList, which are matched to list streams by filter identity.
     */
    private val paginationSubject = PublishSubject.create<Pair<@UnsafeVariance F, Pagination<T>>>()

    override fun allValuesCacheOnly(withPendingDelete: Boolean): Maybe<Set<V>> =
        repository.allValuesCacheOnly(withPendingDelete)

    /**
     * Every list stream maps the None event to its own filter, so all of them read the cache
     * again.
     */
    override fun clearCache(): Completable =
        repository.clearCache().doOnComplete { filterSubject.onNext(none()) }

    override fun create(): Single<Either<E, V>> =
        repository.create()

    override fun discardAll(): Completable = repository.discardAll()

    override fun get(id: K): Maybe<Either<E, V>> =
        repository.get(id)

    /**
     * Nothing is loaded here: the request only takes effect once the returned Completable is
     * subscribed, and then only in connectList streams whose filter has the same identity.
     */
    override fun paginateList(filter: @UnsafeVariance F, pagination: Pagination<T>): Completable =
        Completable.fromCallable { paginationSubject.onNext(filter to pagination) }

    override fun paginatedList(
        filter: @UnsafeVariance F,
        pagination: Pagination<T>
    ): Single<Either<E, PaginatedList<Either<E, V>, T>>> =
        repository.paginatedList(filter, pagination)

    override fun paginatedListCacheOnly(
        filter: @UnsafeVariance F,
        pagination: Pagination<T>?
    ): Maybe<Either<E, PaginatedList<Either<E, V>, T>>> =
        repository.paginatedListCacheOnly(filter, pagination)

    /**
     * doOnSuccess fires for both Left and Right results, so list streams for this filter read the
     * cache again even when the refresh returned an error.
     */
    override fun refresh(
        filter: @UnsafeVariance F,
        pagination: Pagination<T>
    ): Single<Either<E, PaginatedList<Either<E, V>, T>>> =
        repository.refresh(filter, pagination).doOnSuccess { filterSubject.onNext(Option(filter)) }

    @Deprecated("Not used as of now, all client implementations show all filter options")
    override fun availableFilters(): Observable<List<F>> =
        repository.availableFilters()

    override fun clearCache(filter: @UnsafeVariance F): Completable =
        repository.clearCache(filter).doOnComplete { filterSubject.onNext(Option.fromNullable(filter)) }

    override fun delete(item: V): Single<Either<E, V>> =
        repository.delete(item)
            .flatMap { either ->
                Single.fromCallable {
                    // A Left yields null and emits nothing; the Either is returned unchanged in
                    // both cases.
                    either.getOrNull { }?.let { valueSubject.onNext(it) }
                    either
                }
            }

    override fun discard(item: V): Completable =
        repository.discard(item)

    override fun remove(item: V): Single<Either<E, V>> =
        repository.remove(item)
            .flatMap { either ->
                Single.fromCallable {
                    either.getOrNull { /*swallow error */ }?.let { valueSubject.onNext(it) }
                    either
                }
            }

    override fun save(item: V): Single<Either<E, V>> =
        repository.save(item)
            .flatMap { either ->
                Single.fromCallable {
                    either.getOrNull { /*swallow error */ }?.let { valueSubject.onNext(it) }
                    either
                }
            }

    override fun upload(item: V): Single<Either<E, V>> =
        repository.upload(item)
            .flatMap { either ->
                Single.fromCallable {
                    either.getOrNull { /* swallow error */ }?.let { valueSubject.onNext(it) }
                    either
                }
            }

    /**
     * Emits the item from get once, if present, and then every later written item whose identifier
     * equals id.
     */
    override fun connect(id: K): Observable<Either<E, V>> =
        Observable.merge(
            get(id).toObservable(),
            valueSubject.filter { it.identifier == id }
                .map {
                    it.right()
                }
        )

    /**
     * Each event type triggers a different query: item writes rerun paginatedList with the
     * original page, cache clears and refreshes read the cache only, and page requests run
     * paginatedList with the requested page.
     */
    override fun connectList(
        filter: @UnsafeVariance F,
        pagination: Pagination<T>
    ): Observable<Either<E, PaginatedList<Either<E, V>, T>>> =
        Observable.merge(
            paginatedList(filter, pagination).toObservable(),
            valueSubject.flatMap { paginatedList(filter, pagination).toObservable() },
            filterSubject.map {
                // A full clear (None) is mapped to this stream's own filter, so it always passes
                // the identity check; a Some for a filter with a different identity is dropped.
                when (it) {
                    is None -> filter
                    is Some -> it.value
                }
            }.filter { it.identity() == filter.identity() }
                .flatMap { paginatedListCacheOnly(filter, pagination).toObservable() },
            paginationSubject.filter { (filt, _) -> filt.identity() == filter.identity() }
                .map { (_, page) -> page }
                .flatMap { paginatedList(filter, it).toObservable() }
        )


    /**
     * Emits once immediately, then on every item write whatever its filter, and on matching
     * clears; flatMapMaybe drops cache misses, so an empty cache result emits nothing.
     */
    override fun connectCacheOnly(
        filter: @UnsafeVariance F,
        pagination: Pagination<T>?
    ): Observable<Either<E, PaginatedList<Either<E, V>, T>>> =
        Observable.merge(
            Observable.just(filter),
            valueSubject.map { filter }, // doesn't qualify filter identity limitation
            filterSubject.map {
                when (it) {
                    is None -> filter
                    is Some -> it.value
                }
            }
        ).filter { it.identity() == filter.identity() }
            .flatMapMaybe { paginatedListCacheOnly(filter, pagination) }

}
