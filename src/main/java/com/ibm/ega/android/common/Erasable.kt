/*
 * removeAll accepts a predicate of any type P and by default fails with
 * UnsupportedOperationException.
 */
package com.ibm.ega.android.common

import io.reactivex.Single

interface Erasable<E> {
    fun <P> removeAll(predicate: P): Single<Boolean> {
        return Single.error(UnsupportedOperationException())
    }
}
