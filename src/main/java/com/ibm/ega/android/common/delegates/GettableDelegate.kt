/*
 * Looks up single items cache first, falling back to the data source and caching whatever it
 * fetches.
 */
package com.ibm.ega.android.common.delegates

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.DataSource
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.Gettable
import com.ibm.ega.android.common.ModelTransformer
import io.reactivex.Single

class GettableDelegate<K, V, E : EgaError>(
    private val cache: Cache<K, V>,
    private val dataSource: DataSource<K, V, E>,
    private val transformer: ModelTransformer<K, V>,
    private val errorConverter: (Throwable) -> E = ErrorType.converter()
) : Gettable<K, V> {

    /**
     * An id the transformer rejects as invalid yields an empty result. On a cache miss, a local id
     * also ends empty, because it is never requested from the source. Otherwise the fetched item
     * is saved, and the cache's save result is emitted.
     */
    override fun get(id: K) =
        Single.just(id).filter(transformer::isValidId).flatMap { id ->
            cache.get(id).switchIfEmpty(
                Single.just(id).filter { !transformer.isLocalId(it) }
                    .flatMap { dataSource.get(it) }
                    .flatMap { cache.save(it).toMaybe() }
            )
        }
}
