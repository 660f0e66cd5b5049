/*
 * Gives typed access to one entity stored in a MasterStore under its class name, and republishes
 * each value saved here to watchers.
 */
package com.ibm.health.ega.ui.common.persistence

import com.ibm.ega.android.common.rx.SchedulerProvider
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

class EgaEntityStore<T : StoreEntity>(
    val masterStore: MasterStore,
    val klass: Class<T>,
    val schedulerProvider: SchedulerProvider
) : EntityStore<T> {

    private val updates = BehaviorSubject.create<T>()

    override fun load(): Maybe<T> =
        masterStore.load(klass.name, klass)

    /**
     * An empty load makes toSingle fail, and any load failure switches to initializer; either
     * value is then saved, so watchers receive it.
     */
    override fun loadOrInitialize(initializer: Single<T>): Single<T> =
        load()
            .toSingle()
            .onErrorResumeNext(initializer)
            .flatMap { save(it) }

    override fun loadOrInitializeDefault(entity: T): Single<T> =
        loadOrInitialize(Single.just(entity))

    override fun remove(): Completable =
        masterStore.remove(klass.name)

    override fun save(data: T): Single<T> =
        masterStore.save(klass.name, data)
            .doOnSuccess {
                updates.onNext(it)
            }

    /**
     * With nothing stored, the empty Maybe makes the result fail without calling modifier.
     */
    override fun update(modifier: (T) -> T): Single<T> =
        load()
            .map { modifier(it) }
            .flatMapSingle(::save)

    override fun watch(): Observable<T> =
        updates
}
