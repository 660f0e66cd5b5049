/*
 * A practitioner repository built on StandardRepository with the cache, network source and model
 * transformer. It adds practitioners created with local numbered identifiers, and a search whose
 * results pass through the cache before they are returned.
 */
package com.ibm.ega.android.practitioner.data.repositories.practitioner

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.common.data.StandardRepository
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.communication.models.items.Practitioner

import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PractitionerRepository @Inject constructor(
        private val cache: Cache<String, Practitioner>,
        private val network: PractitionerNetworkDataSource,
        modelTransformer: ModelTransformer<String, Practitioner>)
    : StandardRepository<String, Practitioner, EgaError>(cache, network, modelTransformer) {

    /**
     * Counts up from 0 for each repository instance, which gives "local-0", "local-1" and so on;
     * it lives only in memory.
     */
    private var localIdCounter = 0

    private fun createLocalPractitioner(integer: Int) = Practitioner.create("local-$integer")

    override fun create(): Single<Practitioner> {
        // The counter advances when create() is called, not on subscription, so each call uses up
        // a number even if its Single is never subscribed.
        val increment = localIdCounter++
        return Single.just(increment).map(::createLocalPractitioner)
    }

    /**
     * The emitted list is whatever cache.save returns for the sequenced search results.
     */
    fun search(mailHash: String): Single<List<Practitioner>> =
            network.search(mailHash).map { it.sequence() }.flatMap { cache.save(it) }
}
