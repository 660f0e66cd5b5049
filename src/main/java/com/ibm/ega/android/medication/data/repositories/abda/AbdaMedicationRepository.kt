/*
 * Serves AbdaMedication lookups by identifier through a GettableDelegate that combines the
 * injected cache, the network data source and an AbdaModelTransformer. Searches go straight to the
 * network source. The same network instance backs the delegate's fetches and is kept separately
 * for search, so search results never pass through the cache.
 */
package com.ibm.ega.android.medication.data.repositories.abda

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.Gettable
import com.ibm.ega.android.common.delegates.GettableDelegate
import com.ibm.ega.android.medication.models.abda.AbdaMedication
import com.ibm.ega.android.medication.models.abda.AbdaMedicationInfo
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Repository loading AbdaMedication data through a cache and a network data source.
 */
@Singleton
class AbdaMedicationRepository private constructor(
    private val delegate: Gettable<in String, AbdaMedication>,
    private val network: AbdaMedicationNetworkDataSource
) :
    Gettable<String, AbdaMedication> {

    /**
     * Injection entry point that builds the delegate here, so callers supply only the cache and
     * the network source.
     */
    @Inject
    constructor(
        cache: Cache<in String, AbdaMedication>,
        network: AbdaMedicationNetworkDataSource
    ) : this(
        GettableDelegate(
            cache,
            network,
            AbdaModelTransformer()
        ),
        network
    )

    override fun get(id: String): Maybe<AbdaMedication> = delegate.get(id)

    /**
     * See [AbdaMedicationNetworkDataSource.search]
     */
    fun search(query: String): Single<List<AbdaMedicationInfo>> = network.search(query)
}
