/*
 * Keeps values in a synchronized map keyed by whatever keyProvider derives from each value, and
 * wraps every operation in a lazy Rx source that touches the map only on subscription.
 */
package com.ibm.ega.android.common.data

import com.ibm.ega.android.common.Cache
import com.ibm.health.common.logging.Lumber
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Collections
import java.util.LinkedHashMap

/**
 * A Map<K,V> implementation of Cache<K,V>
 */
class StandardCache<K, V: Any>(private val keyProvider: (V) -> K, map: Map<K, V>? = null): Cache<K, V> {
    private val store = Collections.synchronizedMap<K, V>(map ?: LinkedHashMap<K, V>())

    override fun clear(): Completable = Completable.fromAction { store.clear() }

    /**
     * A missing key makes the Maybe complete empty; any error is logged and also turned into empty
     * completion.
     */
    override fun get(id: K): Maybe<V> = Maybe.fromCallable<V> { store[id] }
            .doOnError(Lumber::e)
            .onErrorComplete()

    override fun list(): Maybe<List<V>> {
        // An empty store completes empty instead of emitting an empty list.
        return Maybe.fromCallable { store.values }
                .filter { it.isNotEmpty() }
                .map(Collection<V>::toList)
    }

    /**
     * Completes empty when the derived key is absent, otherwise emits the value removed.
     */
    override fun remove(item: V): Maybe<V> = Maybe.fromCallable { keyProvider(item) }
            .filter { store.containsKey(it) }
            .map { store.remove(it) }

    override fun save(item: V): Single<V> {
        return Single.fromCallable {
            store[keyProvider(item)] = item
            item
        }
    }

    override fun save(list: List<V>): Single<List<V>> {
        return Observable.fromIterable(list)
            .concatMap { item ->
                save(item).toObservable()
            }
            .toList()
    }
}
