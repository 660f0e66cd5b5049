/*
 * Lets a missing entry start a cache item, which is Synchronized or NotSynchronized according to
 * isSynchronized(newItem).
 */
@file:JvmName("CacheItemKt")

package com.ibm.ega.android.common.model

fun <V> CacheItem<V>?.update(
    newItem: V,
    isSynchronized: (V) -> Boolean
): CacheItem<V> =
    this?.update(newItem, isSynchronized)
        ?: if (isSynchronized(newItem)) CacheItem.Synchronized(newItem) else CacheItem.NotSynchronized(
            newItem
        )
