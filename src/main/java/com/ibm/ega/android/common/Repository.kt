package com.ibm.ega.android.common

import io.reactivex.Single

/**
 * Basic repository. A [Repository] is the entity which triggers the data source queries
 * (cache and remote) based on the information which is passed by consecutive calls.
 *
 * @param K key identifier
 * @param V value type
 * @param E wildcard to support error handling
 */
interface Repository<K, V, E> : Exportable<E, Any>,
    Erasable<E>, Listable<V, E>, Gettable<K, V>,
    Savable<V, E>, CacheClearable,
    Createable<V>, Deleteable<V> {

    /**
     * By default this fails with UnsupportedOperationException on subscribe. It does not throw
     * when called.
     */
    fun createEditCopy(item: V): Single<V> = Single.error(UnsupportedOperationException())
}
