/*
 * Serves data-transfer states from two caches backed by the network source: one holds the default
 * list, the other holds lists keyed by filter string. Reads check the cache first and, only when
 * it is empty, fetch from the network and save the result. refresh skips the caches, then clears
 * both before saving. Results are wrapped in Either.Right. Single-item get, save and update always
 * fail with UnsupportedOperationException.
 */
package com.ibm.ega.android.datatransfer.data.repositories

import arrow.core.Either
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Repository
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.datatransfer.models.DataTransferState
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DataTransferRepository @Inject constructor(
    private val network: DataTransferNetworkDataSource,
    private val cache: Cache<in String, DataTransferState>,
    private val createDataSource: DataTransferCreateDataSource,
    cacheListWithFilter: Cache<in String, List<DataTransferState>>
) : Repository<String, DataTransferState, EgaError> {

    private val listCache = cacheListWithFilter

    /**
     * andThen clears the item cache first, and the list cache is cleared only if that succeeds.
     */
    override fun clearCache(): Completable = cache.clear().andThen(listCache.clear())

    override fun export(): Single<List<Either<EgaError, Any>>> =
        network.export() as Single<List<Either<EgaError, Any>>>

    /**
     * Single items cannot be read or written directly. Callers use list, upload or refresh
     * instead.
     */
    override fun get(id: String): Maybe<DataTransferState> =
        Maybe.error(UnsupportedOperationException())

    override fun save(item: DataTransferState): Single<DataTransferState> =
        Single.error(UnsupportedOperationException())

    override fun update(item: DataTransferState): Single<DataTransferState> =
        Single.error(UnsupportedOperationException())

    /**
     * The network fallback uses the default NOT_DELIVERED filter, and its result is cached,
     * including the NoInitialDataTransfer placeholder.
     */
    override fun list(): Single<List<Either<EgaError, DataTransferState>>> {
        return cache.list()
            .switchIfEmpty(
                network.list()
                    .flatMap { list -> cache.save(list) }
            )
            .map { list -> list.map { Either.Right(it) as Either<EgaError, DataTransferState> } }
    }

    /**
     * Never calls the network, and emits nothing when the cache is empty.
     */
    override fun listCacheOnly(): Maybe<List<Either<EgaError, DataTransferState>>> {
        return cache.list()
            .map { list -> list.map { Either.Right(it) as Either<EgaError, DataTransferState> } }
    }

    /**
     * Only real transfer items can be marked as read. The item returned by the network is saved
     * back into the item cache.
     */
    override fun upload(item: DataTransferState): Single<DataTransferState> {
        return if (item is DataTransferState.DataTransferItem) {
            network.markAsRead(item)
                .flatMap { Single.just(it).flatMap { cache.save(it) } }
        } else {
            Single.error(IllegalArgumentException("NoInitialDataTransfer cannot be marked as read"))
        }
    }

    /**
     * List with a specific filter, e.g. not delivered.
     */
    fun listWithFilter(exportFilter: String): Single<List<Either<EgaError, DataTransferState>>> {
        // Each filter string has its own cache entry, so an empty entry triggers a network request
        // with that filter, and the result is saved under the cache's own keying.
        return listCache.get(exportFilter)
            .switchIfEmpty(
                Single.just(exportFilter)
                    .flatMap { network.list(it) }
                    .flatMap { Single.just(it).flatMap { listCache.save(it) } }
            )
            .map { list -> list.map { Either.Right(it) as Either<EgaError, DataTransferState> } }
    }

    /**
     * The caches are cleared only after the network call succeeds, so a failed refresh leaves them
     * untouched. Only the item cache is refilled, so the filter cache fills again on the next
     * listWithFilter.
     */
    override fun refresh(): Single<List<Either<EgaError, DataTransferState>>> =
        network.list()
            .flatMap { list ->
                clearCache()
                    .toSingleDefault(list)
                    .flatMap { cache.save(it) }
            }
            .map { list -> list.map { Either.Right(it) as Either<EgaError, DataTransferState> } }

    /**
     * Creates data transfers for the given data pools.
     *
     * @param dataPools list of [DataPool].
     */
    fun create(dataPools: List<DataPool>, externalAccessToken: String? = null): Single<Either<EgaError, List<DataPool>>> {
        // Delegates unchanged to the create data source, and does not touch either cache.
        return createDataSource.create(dataPools, externalAccessToken)
    }
}
