/*
 * Forwards every operation to a Repository and adds push streams on top of it. Writes through
 * save, update, upload, delete and remove publish their resulting value on updatesSubject via
 * emitItem, while clearCache, refresh and removeAll signal refreshSubject. The connect methods
 * merge an initial read with those subjects, so subscribers get a first result and then fresh
 * reads after each change. PublishSubjects deliver only to current subscribers, so changes made
 * earlier are not replayed.
 */
package com.ibm.ega.android.common.data

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.Repository
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

/**
 * Creates an Interactor
 * @param repository the repository to be interacted with
 * @param identifierProvider lambda to provide a unique identifier for V
 */
public open class StandardInteractor<K, V: Any, E: EgaError>(private val repository: Repository<K, V, E>, private val identifierProvider: (V) -> (K)): Interactor<K, V, E> {

    /**
     * Carries each value returned by a successful write; emitted only from emitItem.
     */
    private val updatesSubject: PublishSubject<V> = PublishSubject.create()
    /**
     * Ticks after cache clears, refreshes and removeAll calls, prompting cache-only re-reads.
     */
    private val refreshSubject = PublishSubject.create<Unit>()
    private val interactorV2 by lazy { StandardInteractorV2(this) }

    override fun clearCache(): Completable {
        return repository.clearCache().doOnComplete { refreshSubject.onNext(Unit) }
    }

    /**
     * Emits the repository value for id, if any, then every later written value whose derived
     * identifier equals id.
     */
    override fun connect(id: K): Observable<V> {
        return Observable.merge(
                get(id).toObservable(),
                updatesSubject.filter { identifierProvider(it) == id }
        )
    }

    /**
     * After an update the full list is reloaded through list(), whereas a refresh signal reads
     * only the cache.
     */
    override fun connectList(): Observable<List<Either<E, V>>> {
        return Observable.merge(
                list().toObservable(),
                updatesSubject.flatMap { list().toObservable() },
                refreshSubject.flatMap { listCacheOnly().toObservable() }
        )
    }

    /**
     * The leading Unit triggers one immediate cache read; each later signal reads the cache again,
     * and an empty Maybe emits nothing.
     */
    override fun connectCacheOnly(): Observable<List<Either<E, V>>> {
        return Observable.merge(
                Observable.just(Unit),
                updatesSubject.map { },
                refreshSubject.map { }
        ).flatMapMaybe { listCacheOnly() }
    }

    fun connectToFreshList(): Observable<List<Either<E, V>>> {
        // connectList is subscribed only after clearCache completes, so the refresh signal raised
        // by clearing reaches earlier subscribers, not this one.
        return clearCache().andThen(connectList())
    }

    override fun create(): Single<V> {
        return repository.create()
    }

    override fun createEditCopy(item: V): Single<V> {
        return repository.createEditCopy(item)
    }

    override fun delete(item: V): Single<V> {
        return repository.delete(item).flatMap(::emitItem)
    }

    override fun export(): Single<List<Either<E, Any>>> {
        return repository.export()
    }

    override fun get(id: K): Maybe<V> {
        return repository.get(id)
    }

    override fun getEditCopy(id: K): Maybe<V> {
        // Loads the item, makes an edit copy and saves that copy through the repository, without
        // publishing it on updatesSubject.
        return repository.get(id).flatMap {
            repository.createEditCopy(it).toMaybe().flatMap {
                repository.save(it).toMaybe()
            }
        }
    }

    override fun getV2(): StandardInteractorV2<K, V, E> {
        return interactorV2
    }

    override fun list(): Single<List<Either<E, V>>> {
        return repository.list()
    }

    override fun listCacheOnly(): Maybe<List<Either<E, V>>> {
        return repository.listCacheOnly()
    }

    override fun refresh(): Single<List<Either<E, V>>> {
        return repository.refresh().doOnSuccess { refreshSubject.onNext(Unit) }
    }

    override fun remove(item: V): Single<V> {
        return repository.remove(item).flatMap(::emitItem)
    }

    override fun <P> removeAll(predicate: P): Single<Boolean> {
        return repository.removeAll(predicate).doOnSuccess { refreshSubject.onNext(Unit) }
    }

    override fun removeFromCacheOnly(item: V): Single<V> {
        return repository.removeFromCacheOnly(item)
    }

    override fun save(item: V): Single<V> {
        return repository.save(item).flatMap(::emitItem)
    }

    override fun update(item: V): Single<V> {
        return repository.update(item).flatMap(::emitItem)
    }

    override fun updatedItems(): Observable<V> {
        return updatesSubject.map { it }
    }

    override fun upload(item: V): Single<V> {
        return repository.upload(item).flatMap(::emitItem)
    }

    /**
     * Publishes inside fromCallable, so nothing is emitted until the returned Single is
     * subscribed, and only after the repository call has succeeded.
     */
    private fun emitItem(newValue: V): Single<V> {
        return Single.fromCallable {
            updatesSubject.onNext(newValue)
            newValue
        }
    }
}
