package com.ibm.health.ega.ui.common.persistence

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Marker for the objects a [MasterStore] keeps (one object per class, keyed by the class name).
 */
interface StoreEntity

/**
 * One stored object of type [T] in a [MasterStore] (see [EgaEntityStore]).
 */
interface EntityStore<T : StoreEntity> {
    fun load(): Maybe<T>
    fun loadOrInitialize(initializer: Single<T>): Single<T>
    fun loadOrInitializeDefault(entity: T): Single<T>
    fun remove(): Completable
    fun save(data: T): Single<T>
    fun update(modifier: (T) -> T): Single<T>
    fun watch(): Observable<T>
}
