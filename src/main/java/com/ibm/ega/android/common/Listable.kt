/*
 * Lists values with per-entry errors. refresh and listCacheOnly fail with
 * UnsupportedOperationException unless an implementation overrides them.
 */
package com.ibm.ega.android.common

import arrow.core.Either
import io.reactivex.Maybe
import io.reactivex.Single

interface Listable<V, E> {
    fun list(): Single<List<Either<E, V>>>

    fun refresh(): Single<List<Either<E, V>>> = Single.error(UnsupportedOperationException())

    fun listCacheOnly(): Maybe<List<Either<E, V>>> = Maybe.error(UnsupportedOperationException())
}
