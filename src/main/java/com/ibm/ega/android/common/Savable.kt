/*
 * Saves an item. upload and update fail with UnsupportedOperationException unless an
 * implementation overrides them.
 */
package com.ibm.ega.android.common

import io.reactivex.Single

interface Savable<V, E> {
    fun save(item: V): Single<V>

    fun upload(item: V): Single<V> = Single.error(UnsupportedOperationException())

    fun update(item: V): Single<V> = Single.error(UnsupportedOperationException())
}
