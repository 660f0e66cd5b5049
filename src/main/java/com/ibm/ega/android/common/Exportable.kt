/*
 * Exports items as a list whose entries each hold either an error or a value.
 */
package com.ibm.ega.android.common

import arrow.core.Either
import io.reactivex.Single

interface Exportable<E, V> {
    fun export(): Single<List<Either<E, V>>>
}
