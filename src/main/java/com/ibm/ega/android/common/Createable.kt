/*
 * By default create fails with UnsupportedOperationException, so only implementers that override
 * it can create.
 */
package com.ibm.ega.android.common

import io.reactivex.Single

interface Createable<V> {
    fun create(): Single<V> {
        return Single.error(UnsupportedOperationException())
    }
}
