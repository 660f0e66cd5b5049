package com.ibm.ega.android.common

import io.reactivex.Maybe
import io.reactivex.Single

/**
 * A list that is loaded and cached per filter [F].
 */
interface EgaFilteringList<F, V> {
    fun list(filter: F): Single<List<V>>

    fun listCacheOnly(filter: F): Maybe<List<V>>

    fun refresh(filter: F): Single<List<V>>

    fun list(): Single<List<V>> = Single.error(UnsupportedOperationException())
}
