/*
 * Extends Repository with a V2 interactor handle, a stream of updated items and live connections.
 * The connect methods and getEditCopy all default to an Rx error carrying
 * UnsupportedOperationException.
 */
package com.ibm.ega.android.common

import arrow.core.Either
import com.ibm.ega.android.common.data.StandardInteractorV2
import io.reactivex.Maybe
import io.reactivex.Observable

interface Interactor<K, V : Any, E : EgaError> : Repository<K, V, E> {
    fun getV2(): StandardInteractorV2<K, V, E>

    fun updatedItems(): Observable<V>

    fun connect(id: K): Observable<V> {
        return Observable.error(UnsupportedOperationException())
    }

    /**
     * Lists carry an Either per item, so a failed entry of type E is emitted beside the successful
     * values in the same list.
     */
    fun connectList(): Observable<List<Either<E, V>>> {
        return Observable.error(UnsupportedOperationException())
    }

    fun connectCacheOnly(): Observable<List<Either<E, V>>> {
        return Observable.error(UnsupportedOperationException())
    }

    fun getEditCopy(id: K): Maybe<V> {
        return Maybe.error(UnsupportedOperationException())
    }
}
