/*
 * Serves activity definition lists from a separate cache for each filter and fills a cache from
 * the network only when it yields nothing. Consent calls go straight to the network data source.
 */
package com.ibm.ega.android.communication.data.repositories.activitydefinition

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaFilteringList
import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter
import com.ibm.ega.android.communication.models.items.ConsentStatus
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/**Network Repository used for Activity Definitions which is driven by a network datasource and an internal Cache.*/
class ActivityDefinitionRepository(
    private val network: ActivityDefinitionNetworkDataSource,
    private val caches: MutableMap<ActivityDefinitionFilter, Cache<String, ActivityDefinition>>
) :
    EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition> {

    fun getConsent() = network.get()

    fun getConsentHistory() =
        network.getConsentHistory()

    /**
     * Posts consent only when the server reports it revoked; if it is already granted, the filter
     * leaves an empty Maybe and the Completable completes without a request.
     */
    fun grantConsent(): Completable = getConsent().filter { it == ConsentStatus.REVOKED }.flatMapCompletable { network.post() }

    fun revokeConsent() = network.delete()

    /**
     * Single.defer keeps the network call from being built until the cache comes back empty.
     */
    override fun list(filter: ActivityDefinitionFilter): Single<List<ActivityDefinition>> =
        listCacheOnly(filter).switchIfEmpty(Single.defer { listFromNetworkAndCache(filter) })

    /**
     * The unfiltered list bypasses every cache.
     */
    override fun list(): Single<List<ActivityDefinition>> = network.list(null)

    override fun listCacheOnly(filter: ActivityDefinitionFilter): Maybe<List<ActivityDefinition>> =
        cacheFor(filter).list()

    override fun refresh(filter: ActivityDefinitionFilter): Single<List<ActivityDefinition>> =
        cacheFor(filter).clear().andThen(list(filter))

    private fun listFromNetworkAndCache(filter: ActivityDefinitionFilter) = network.list(filter)
        .flatMap(cacheFor(filter)::save)

    /**
     * Creates a cache on the first use of a filter and stores it in the map, keyed by each
     * definition's url, so filters with equal keys share one cache.
     */
    private fun cacheFor(filter: ActivityDefinitionFilter) =
        caches[filter] ?: Cache.createStandardCache<String, ActivityDefinition>({ it.url.orEmpty() })
.also {
            caches[filter] = it
        }
}
