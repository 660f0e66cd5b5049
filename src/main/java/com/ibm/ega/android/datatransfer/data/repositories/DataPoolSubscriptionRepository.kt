/*
 * Gives cache-first access to data pool subscriptions, keyed by DataPool, with the network source
 * as fallback. Uploads are written to the cache only after the POST completes. refresh works by
 * clearing the cache so that list falls through to the network, while export always bypasses the
 * cache.
 */
package com.ibm.ega.android.datatransfer.data.repositories

import arrow.core.Either
import arrow.core.right
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.datatransfer.models.DataPoolSubscription
import com.ibm.ega.android.datatransfer.models.dto.DataExchangeConsentDTO
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DataPoolSubscriptionRepository @Inject constructor(
    private val network: DataPoolSubscriptionNetworkDataSource,
    cache: Cache<in DataPool, DataPoolSubscription>
) {

    private val cache = cache as Cache<DataPool, DataPoolSubscription>

    fun clearCache(): Completable = cache.clear()

    /**
     * Cached items are all wrapped as Right. The network is called inside defer, only when the
     * cache is empty, and the network list is emitted unchanged, Left entries included, after
     * saving sequence of it.
     */
    fun list(): Single<List<Either<EgaError, DataPoolSubscription>>> =
        cache.list().map<List<Either<EgaError, DataPoolSubscription>>> { it.map { it.right() } }
        .switchIfEmpty(
            Single.defer {
                network.list().flatMap { list ->
                    cache.save(list.sequence()).map { list }
                }
            })


    /**
     * If the POST fails, andThen never subscribes to the save, so the cache is left unchanged.
     */
    fun uploadMultiple(subscriptions: List<DataPoolSubscription>) =
        network.postMultiple(subscriptions).andThen(cache.save(subscriptions))

    /**
     * Clears the local cache, then fetches the remote list and stores it in the cache.
     */
    fun refresh() = clearCache().andThen(list())

    fun export(): Single<List<DataExchangeConsentDTO>> = network.exportList()
}
