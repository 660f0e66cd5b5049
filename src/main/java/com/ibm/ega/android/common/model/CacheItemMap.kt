package com.ibm.ega.android.common.model

/**
 * This map handles cache invalidation.
 */
class CacheItemMap<K, V : IdentifierProvider<K>> {
    internal val map = linkedMapOf<K, CacheItem<V>>()

    /**
     * Set [wasSynchronized] to true if you are only interested in synchronized values.
     */
    fun allValues(wasSynchronized: Boolean) =
        map.values.mapNotNull { it.value(wasSynchronized) }.toSet()

    fun clear() = map.clear()

    fun contains(item: V): Boolean =
        map.containsKey(item.identifier) || map.containsKey(item.localIdentifier)

    /**
     * CacheItem associated to the [item] will be set to synchronized state again. The [item] will be removed when
     * it is not synchronized.
     */
    fun discard(item: V) {
        (map[item.identifier]?.let { item.identifier to it } // look up by identifier
            ?: (map[item.localIdentifier]?.let { item.localIdentifier to it })) // fall back to the local identifier
            ?.also { (k, v) ->
                when (v) {
                    is CacheItem.NotSynchronized -> map.remove(k)
                    is CacheItem.PendingSynchronization -> map[k] =
                        CacheItem.Synchronized(v.synchronizedItem)
                    is CacheItem.Synchronized -> Unit
                }
            }
    }

    fun discardAll() {
        allValues(false).forEach(::discard)
    }

    operator fun get(identifier: K): V? = map[identifier]?.get()

    val size: Int
        get() = map.size

    fun remove(item: V): V =
        (map.remove(item.identifier)?.get() ?: map.remove(item.localIdentifier)?.get())
            ?: item

    /**
     * This method takes a new object to update the internal cache item with this updated value.
     * Its main purpose is to provide a [CacheItem] that will be stateful and can handle version
     * switches or decides when to drop an item.
     */
    fun update(item: V, isSynchronized: (V) -> Boolean): Boolean {
        val remove = map.remove(item.identifier) ?: map.remove(item.localIdentifier)
        val identifier = if (isSynchronized(item)) item.identifier else item.localIdentifier

        val updatedValue = remove.update(item, isSynchronized)
        map[identifier] = updatedValue
        return remove != null
    }
}
