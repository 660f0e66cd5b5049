/*
 * Looks up one value by its key, as a Maybe that may complete empty.
 */
package com.ibm.ega.android.common

import io.reactivex.Maybe

interface Gettable<K, V> {
    fun get(id: K): Maybe<V>
}
