/*
 * Serves dental claims with a cache-first lookup, building on StandardRepository for id-based
 * access with the main cache, the network data source and a shared ModelTransformer. Encounter and
 * quarter lookups each have their own cache: a hit is returned directly, while a miss fetches from
 * the network data source and passes the result through that cache's save.
 */
package com.ibm.ega.android.claim.data.repositories.dental

import arrow.core.Either
import com.ibm.ega.android.claim.models.items.DentalClaim
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.common.data.StandardRepository
import com.ibm.ega.android.common.model.Quarter
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

/**
 * DentalClaimRepository
 *
 * Repository for retrieving and caching dental claims
 */
@Singleton
class DentalClaimRepository @Inject constructor(
    val networkDataSource: DentalClaimNetworkDataSource,
    cache: Cache<in String, DentalClaim>,
    private val cacheSearch: Cache<in String, DentalClaim>,
    private val quarterCache: Cache<in Quarter, List<Either<EgaError, DentalClaim>>>
) : StandardRepository<String, DentalClaim, EgaError>(
    cache = cache,
    network = networkDataSource,
    transformer = transformer
) {
    /**
     * The emitted claim is what save returns, not the raw network result. Any error from the
     * cache, the network or decryption is caught at the end and becomes a Left, so this Maybe does
     * not signal errors. It can still complete empty if the network Maybe does.
     */
    fun getByEncounterId(encounterId: String): Maybe<Either<EgaError, DentalClaim>> {
        return cacheSearch.get(encounterId)
            .switchIfEmpty(networkDataSource.getByEncounterId(encounterId)
                .flatMap { cacheSearch.save(it).toMaybe() })
            .map<Either<EgaError, DentalClaim>> {
                Either.Right(it)
            }
            .onErrorResumeNext { e: Throwable ->
                Maybe.just(Either.Left(ErrorType.exception(e)))
            }
    }

    /**
     * There is no error mapping here, so a request failure arrives as a Single error. Left entries
     * from single claims are part of the list handed to quarterCache.save.
     */
    fun getByQuarter(quarter: Quarter): Single<List<Either<EgaError, DentalClaim>>> {
        return quarterCache.get(quarter)
            .switchIfEmpty(networkDataSource.getByQuarter(quarter)
                .flatMap { quarterCache.save(it) })
    }

    companion object {
        /**
         * This is kept in the companion because the superclass constructor call needs it before
         * any instance member exists.
         */
        internal val transformer = object : ModelTransformer<String, DentalClaim> {
            override fun isLocalId(id: String): Boolean {
                // Ids such as "local-7" count as local.
                return id.startsWith("local-")
            }

            override fun isValidId(id: String): Boolean {
                // "NONE" is the one id treated as invalid.
                return "NONE" != id
            }

            override fun itemIsComplete(item: DentalClaim): Boolean {
                // An item counts as complete unless its server flag reports an error.
                return !item.serverFlag.isError()
            }

            override fun itemIsEditing(item: DentalClaim): Boolean {
                return item.serverFlag.isEditing()
            }

            override fun itemIsNew(item: DentalClaim): Boolean {
                // An item whose identifier is "NONE" is treated as new even if its server flag
                // does not say so.
                return item.serverFlag.isNew() || !isValidId(item.identifier)
            }
        }
    }
}
