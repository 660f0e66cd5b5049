/*
 * Declares three deletion variants, each defaulting to a Single that fails with
 * UnsupportedOperationException, so implementers override just those they support.
 */
package com.ibm.ega.android.common

import io.reactivex.Single

interface Deleteable<V> {
    fun delete(item: V): Single<V> {
        return Single.error(UnsupportedOperationException())
    }

    fun remove(item: V): Single<V> {
        return Single.error(UnsupportedOperationException())
    }

    fun removeFromCacheOnly(item: V): Single<V> {
        return Single.error(UnsupportedOperationException())
    }
}
