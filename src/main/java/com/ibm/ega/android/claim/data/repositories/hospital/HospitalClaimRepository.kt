/*
 * Combines the generic id-keyed StandardRepository with a second cache keyed by encounter id.
 * getByEncounterId reads that cache first. Only when it emits nothing does it query the network,
 * wrap the list with the encounter id and save it, and then it hands back just the claims list.
 * claimModelTransfer tells StandardRepository how to classify ids and items.
 */
package com.ibm.ega.android.claim.data.repositories.hospital

import arrow.core.Either
import com.ibm.ega.android.claim.models.items.HospitalClaim
import com.ibm.ega.android.claim.models.items.HospitalClaimsByEncounter
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.common.data.StandardRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.reflect.KProperty1

/**
 * Repository for [HospitalClaim] with [String] unique identifiers: [HospitalClaim.identifier].
 * Works as a module between [HospitalClaimNetworkDataSource] and the caches.
 */

@Singleton
class HospitalClaimRepository @Inject constructor(
    private val network: HospitalClaimNetworkDataSource,
    cache: Cache<in String, HospitalClaim>,
    private val claimByEncounterIdCache: Cache<String, HospitalClaimsByEncounter>
) : StandardRepository<String, HospitalClaim, EgaError>(cache, network, claimModelTransfer) {

    companion object {
        /**
         * "NONE" marks an id as invalid and a "local-" prefix marks it as local, so "local-42" is
         * local yet valid. An item whose identifier is "NONE" counts as new whatever its server
         * flag says. An item counts as complete only if isComplete is set and its flag is not an
         * error.
         */
        val claimModelTransfer = object : ModelTransformer<String, HospitalClaim> {
            override fun isValidId(id: String): Boolean {
                return "NONE" != id
            }

            override fun isLocalId(id: String): Boolean {
                return id.startsWith("local-")
            }

            override fun itemIsNew(item: HospitalClaim): Boolean {
                return item.serverFlag.isNew() || !isValidId(item.identifier)
            }

            override fun itemIsComplete(item: HospitalClaim): Boolean {
                return item.isComplete && !item.serverFlag.isError()
            }

            override fun itemIsEditing(item: HospitalClaim): Boolean {
                return item.serverFlag.isEditing()
            }
        }
    }

    /**
     * The list the network returns is stored as it is, Left entries included, and later calls for
     * the same encounter are served from the cache without a new request. The claims are unwrapped
     * from the cached HospitalClaimsByEncounter on both the cache and network paths.
     */
    fun getByEncounterId(encounterId: String) = claimByEncounterIdCache.get(encounterId)
        .switchIfEmpty(
            network.getByEncounterId(encounterId).map { toClaimsByEncounter(encounterId, it) }
                .flatMap(::saveEncounter)
        ).map(extractClaims(HospitalClaimsByEncounter::hospitalClaims))

    private fun saveEncounter(encounter: HospitalClaimsByEncounter) =
        claimByEncounterIdCache.save(encounter)

    /**
     * Returns a function rather than a value, so it can be passed directly to map.
     */
    private fun extractClaims(property: KProperty1<HospitalClaimsByEncounter, List<Either<EgaError, HospitalClaim>>>) =
        { encounter: HospitalClaimsByEncounter -> property.get(encounter) }

    private fun toClaimsByEncounter(
        encounterId: String,
        it: List<Either<EgaError, HospitalClaim>>
    ) = HospitalClaimsByEncounter(encounterId, it)
}
