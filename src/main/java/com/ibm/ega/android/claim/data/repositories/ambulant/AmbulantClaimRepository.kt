/*
 * Puts caches in front of AmbulantClaimNetworkDataSource: a per-quarter cache of claim lists, a
 * search cache keyed by the id used for encounter search, and the single-claim cache passed to
 * StandardRepository. Reads try the cache first and fall back to the network on a miss, saving
 * what came back. The companion's transformer tells the base repository how to classify ids and
 * items.
 */
package com.ibm.ega.android.claim.data.repositories.ambulant

import arrow.core.Either
import com.ibm.ega.android.claim.models.items.AmbulantClaim
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.common.data.StandardRepository
import com.ibm.ega.android.common.model.Quarter
import com.ibm.ega.android.common.types.sequence
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

/**
 * On a quarter cache miss, the network list is returned whether or not it was saved, because
 * toSingle(finalList) supplies it whenever the filter and save step emits nothing.
 */
@Singleton
class AmbulantClaimRepository @Inject constructor(
    private val network: AmbulantClaimNetworkDataSource,
    cache: Cache<String, AmbulantClaim>,
    private val searchCache: Cache<String, AmbulantClaim>,
    private val quarterCache: Cache<Quarter?, List<Either<EgaError, AmbulantClaim>>>
) : StandardRepository<String, AmbulantClaim, EgaError>(
    cache,
    network,
    ambulantModelTransformer
) {
    /**
     * Loads the [AmbulantClaim]s of the requested [quarter]; the result is only cached
     * if at least one claim carries a date.
     */
    fun getByQuarter(quarter: Quarter?): Single<Either<EgaError, List<Either<EgaError, AmbulantClaim>>>> =
        quarterCache.get(quarter)
            .switchIfEmpty(
                network.getByQuarter(quarter).flatMap { finalList ->
                    Single.just(finalList.sequence())
                        .filter { claims -> claims.any { it.date != null } }
                        .flatMap { quarterCache.save(finalList).toMaybe() }
                        .toSingle(finalList)
                }
            )
            .map<Either<EgaError, List<Either<EgaError, AmbulantClaim>>>> { Either.Right(it) }
            .onErrorResumeNext {
                // Errors from the cache or the network are turned into a Left by
                // ErrorType.exception, so callers of getByQuarter get a value rather than a failed
                // Single.
                Single.just<Either<EgaError, List<Either<EgaError, AmbulantClaim>>>>(
                    Either.Left(ErrorType.exception(it))
                )
            }

    /**
     * Loads an [AmbulantClaim] based on the provided [ambulantId].
     */
    fun searchByAmbulantId(ambulantId: String): Maybe<AmbulantClaim> =
        searchCache.get(ambulantId)
            .switchIfEmpty(
                network.searchByAmbulantId(ambulantId)
                    .flatMap { searchCache.save(it).toMaybe() }
            )

    companion object {
        internal val ambulantModelTransformer: ModelTransformer<String, AmbulantClaim> =
            object : ModelTransformer<String, AmbulantClaim> {
                // Ids starting with "local-" are local, and the literal "NONE" is not a valid id.
                // An item whose identifier is "NONE" counts as new even when its server flag does
                // not.
                override fun isLocalId(id: String): Boolean = id.startsWith("local-")

                override fun isValidId(id: String): Boolean = "NONE" != id

                override fun itemIsEditing(item: AmbulantClaim): Boolean = item.serverFlag.isEditing()

                override fun itemIsNew(item: AmbulantClaim): Boolean =
                    item.serverFlag.isNew() || !isValidId(item.identifier)

                override fun itemIsComplete(item: AmbulantClaim): Boolean = true
            }
    }
}
