/*
 * Combines a cache, a remote data source and a model transformer into one repository. Listing,
 * getting, saving, export and cache clearing go to delegate objects built over the same cache and
 * source. Removal, deletion and bulk removal are written out here. Items the transformer reports
 * as new are never sent to the source for removal.
 */
package com.ibm.ega.android.common.data

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.CacheClearable
import com.ibm.ega.android.common.DataSource
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.common.Gettable
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.common.Repository
import com.ibm.ega.android.common.Savable
import com.ibm.ega.android.common.delegates.CacheClearableDelegate
import com.ibm.ega.android.common.delegates.ExportableDelegate
import com.ibm.ega.android.common.delegates.GettableDelegate
import com.ibm.ega.android.common.delegates.ListableDelegate
import com.ibm.ega.android.common.delegates.SavableDelegate
import io.reactivex.Completable
import io.reactivex.Single

open class StandardRepository<K, V, E : EgaError> private constructor(
    private val cache: Cache<K, V>,
    private val dataSource: DataSource<K, V, E>,
    private val transformer: ModelTransformer<K, V>,
    private val errorConverter: (Throwable) -> E,
    private val listableDelegate: Listable<V, E>,
    private val gettableDelegate: Gettable<K, V>,
    private val savableDelegate: Savable<V, E>,
    private val exportableDelegate: Exportable<E, Any>,
    private val cacheClearableDelegate: CacheClearable
) : Repository<K, V, E>,
    Listable<V, E> by listableDelegate,
    Gettable<K, V> by gettableDelegate,
    Savable<V, E> by savableDelegate,
    Exportable<E, Any> by exportableDelegate,
    CacheClearable by cacheClearableDelegate {

    /**
     * Overrides the delegated clearCache to call cache.clear() directly, and both reach the same
     * cache.
     */
    override fun clearCache(): Completable = cache.clear()

    override fun remove(item: V): Single<V> {
        // An existing item is removed at the source first, and the source's returned item is then
        // removed from the cache. A new item skips the source and is removed from the cache as
        // given. If the cache emits nothing, the removed item is still emitted.
        return Single.just(item)
            .filter { !transformer.itemIsNew(it) }
            .flatMap { dataSource.remove(it).toMaybe() }
            .defaultIfEmpty(item)
            .flatMap { removed -> cache.remove(removed).map { removed }.defaultIfEmpty(removed) }
            .toSingle()
    }

    override fun removeFromCacheOnly(item: V): Single<V> {
        // Emits the cache's removal result, or the given item when the cache emits nothing.
        return Single.just(item)
            .flatMapMaybe { cache.remove(it) }
            .toSingle(item)
    }

    override fun delete(item: V): Single<V> {
        // Nothing is sent to the source: the item is marked pending delete, and that marked copy
        // is saved to the cache.
        return Single.just(item)
            .flatMap { transformer.markPendingDelete(it) }
            .flatMap { cache.save(it) }
    }

    override fun <P> removeAll(predicate: P): Single<Boolean> = dataSource.removeAll(predicate)
        .flatMap {
            // Only a true result from the source clears the whole cache. The boolean is emitted
            // unchanged either way, so false leaves cached items in place.
            Single.just(it).filter { it }.flatMapCompletable { clearCache() }.toSingleDefault(it)
        }

    /**
     * Builds every delegate over the same cache and network source, so reads, writes and clears
     * all see one cache.
     */
    constructor(
        cache: Cache<K, V>,
        network: DataSource<K, V, E>,
        transformer: ModelTransformer<K, V>,
        errorTypeConverter: (Throwable) -> E = ErrorType.converter()
    ) : this(
        cache,
        network,
        transformer,
        errorTypeConverter,
        listableDelegate = ListableDelegate(cache, network),
        gettableDelegate = GettableDelegate(
            cache,
            network,
            transformer,
            errorTypeConverter
        ),
        savableDelegate = SavableDelegate(
            cache,
            network,
            transformer
        ),
        exportableDelegate = ExportableDelegate(network),
        cacheClearableDelegate = CacheClearableDelegate(cache)
    )

    companion object {
        const val LOCAL_PREFIX = "local-"
    }
}
