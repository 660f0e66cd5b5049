/*
 * Lets a component drop its cached data, signalled through a Completable.
 */
package com.ibm.ega.android.common

import io.reactivex.Completable

interface CacheClearable {
    fun clearCache(): Completable
}
