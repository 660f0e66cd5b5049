/*
 * Clears every injected cache by running each one's clear operation inside one combined
 * Completable, logging each cache's class name first.
 */
package com.ibm.health.ega.ui.authentication.cache

import com.ibm.ega.android.common.CacheClearable
import com.ibm.health.common.logging.Lumber
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.rxkotlin.toObservable

class ClearCacheUseCase(private val clearableCaches: List<CacheClearable>) {
    private fun clearOne(clearable: CacheClearable): CompletableSource {
        Lumber.v { cacheDescription(clearable) }
        return clearable.clearCache()
    }
    private fun cacheDescription(clearable: CacheClearable) = "clearing cache: ${clearable::class.java.simpleName}"
    /**
     * All clears run concurrently; the result completes after every one finishes, fails on the
     * first error, and completes at once for an empty list.
     */
    fun execute(): Completable = clearableCaches.toObservable().flatMapCompletable { clearOne(it) }
}
