/*
 * Tracks one cached value's sync state: a confirmed synchronized copy, a local unsynced copy, or
 * both while a local change awaits synchronization.
 */
package com.ibm.ega.android.common.model

sealed class CacheItem<V> {

    data class Synchronized<V>(val item: V) : CacheItem<V>()
    data class NotSynchronized<V>(val item: V) : CacheItem<V>()
    data class PendingSynchronization<V>(
        val synchronizedItem: V,
        val notSynchronizedItem: V
    ) : CacheItem<V>()

    /**
     * Returns the synchronized item, or null if there is none.
     */
    fun get(): V? =
        when (this) {
            is Synchronized -> item
            is NotSynchronized -> null
            is PendingSynchronization -> synchronizedItem
        }

    /**
     * A synchronized newItem replaces any state; otherwise an existing synchronized copy is kept
     * beside newItem, e.g. Synchronized(a) plus unsynced b gives PendingSynchronization(a, b).
     */
    fun update(newItem: V, isSynchronized: (V) -> Boolean): CacheItem<V> =
        if (isSynchronized(newItem))
            Synchronized(newItem)
        else {
            when (this) {
                is Synchronized -> PendingSynchronization(item, newItem)
                is PendingSynchronization -> PendingSynchronization(synchronizedItem, newItem)
                is NotSynchronized -> NotSynchronized(newItem)
            }
        }

    /**
     * Returns the copy matching the requested state, or null when this item holds no copy of that
     * kind.
     */
    fun value(wasSynchronized: Boolean) =
        when (this) {
            is Synchronized -> if (wasSynchronized) item else null
            is NotSynchronized -> if (!wasSynchronized) item else null
            is PendingSynchronization -> if (wasSynchronized) synchronizedItem else notSynchronizedItem
        }
}
