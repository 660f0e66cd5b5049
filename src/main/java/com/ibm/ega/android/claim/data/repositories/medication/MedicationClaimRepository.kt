package com.ibm.ega.android.claim.data.repositories.medication

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.common.data.StandardRepository
import com.ibm.ega.android.communication.models.items.MedicationClaim
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MedicationClaimRepository @Inject constructor(
    private val network: MedicationClaimNetworkDataSource,
    cache: Cache<in String, MedicationClaim>,
    claimByMedicationIdCache: Cache<in String, MedicationClaim>
) : StandardRepository<String, MedicationClaim, EgaError>(cache, network, MedicationClaimRepository.claimModelTransfer) {

    /**
     * Drops the `in` projection so every Cache member is typed with String keys.
     */
    private val claimByMedicationIdCache = claimByMedicationIdCache as Cache<String, MedicationClaim>

    companion object {
        /**
         * Decides which ids are local or valid and in which state a [MedicationClaim] is.
         */
        internal val claimModelTransfer: ModelTransformer<String, MedicationClaim> = object : ModelTransformer<String, MedicationClaim> {
            // Only ids with the exact "local-" prefix count as local.
            override fun isLocalId(id: String) = id.startsWith("local-")

            // Only the literal "none" is invalid; a null id passes this check.
            override fun isValidId(id: String) = "none" != id

            // An item flagged as a server error is never complete, even if isComplete is true.
            override fun itemIsComplete(item: MedicationClaim) = item.isComplete && !item.serverFlag.isError()

            override fun itemIsEditing(item: MedicationClaim) = item.serverFlag.isEditing()

            // An item whose identifier is "none" counts as new whatever its server flag says.
            override fun itemIsNew(item: MedicationClaim) = item.serverFlag.isNew() || !isValidId(item.identifier)
        }
    }

    /**
     * @return the cached [MedicationClaim] for the given Medication Dispense ID or, if the cache has none, the claim
     * fetched from the server, which is then saved to the cache.
     */
    fun getByMedicationId(id: String): Maybe<MedicationClaim> = Single.just(id).flatMapMaybe { medicationDispenseId ->
        claimByMedicationIdCache.get(medicationDispenseId)
            .switchIfEmpty(
                network
                    .getByMedicationId(medicationDispenseId)
                    .flatMap {
                        // The caller gets what save emits, so a failing save also fails the lookup
                        // even though the network call succeeded.
                        claimByMedicationIdCache
                            .save(it)
                            .toMaybe()
                    }
            )
    }
}
