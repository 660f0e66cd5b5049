/*
 * Declares a keyed store whose calls all return Rx types, with get, remove and list as Maybe so a
 * miss can complete empty.
 */
package com.ibm.ega.android.common

import com.ibm.ega.android.common.data.StandardCache
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

interface Cache<in K, V> {
    fun save(item: V): Single<V>
    fun save(list: List<V>): Single<List<V>>
    operator fun get(id: K): Maybe<V>
    fun remove(item: V): Maybe<V>
    fun list(): Maybe<List<V>>
    fun clear(): Completable

    companion object {
        /**
         * The key function derives each item's key, for example { it.id }, and initialItems is
         * handed to StandardCache as given.
         */
        fun <K, V : Any> createStandardCache(key: (V) -> K, initialItems: Map<K, V>? = null): Cache<K, V> =
                StandardCache<K, V>(key, initialItems)
    }
}
