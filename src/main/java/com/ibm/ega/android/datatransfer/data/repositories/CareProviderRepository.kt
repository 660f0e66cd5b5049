/*
 * Serves care provider lists from a cache, falling back to the network, and posts new providers to
 * the network. Every failure comes back as a Left EgaError inside a successful Single rather than
 * as an Rx error. Export calls are forwarded to an ExportableDelegate built from the same network
 * source. Each generic Repository override shown here fails with UnsupportedOperationException, so
 * callers must use getCareProvider, listCareProvider and postCareProvider.
 */
package com.ibm.ega.android.datatransfer.data.repositories

import arrow.core.Either
import arrow.core.left
import arrow.core.right
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.common.Repository
import com.ibm.ega.android.common.delegates.ExportableDelegate
import com.ibm.ega.android.datatransfer.models.CareProvider
import com.ibm.ega.android.datatransfer.models.CareProviderResponse
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Singleton

/**
 * Repository which allows to list [CareProvider] items and creates new ones.
 */
@Singleton
class CareProviderRepository(
    private val network: CareProviderNetworkDataSource,
    cache: Cache<in String, CareProvider>,
    @Suppress("UNCHECKED_CAST") private val exportableDelegate: Exportable<EgaError, Any> =
        ExportableDelegate(
            network
        )
) : Repository<String, CareProvider, EgaError>,
    Exportable<EgaError, Any> by exportableDelegate {

    /**
     * Unchecked cast of the contravariant constructor cache, so that values read back from it are
     * typed as CareProvider.
     */
    private val cache = cache as Cache<String, CareProvider>

    /**
     * Reads only the cache and never the network, so it stays empty until listCareProvider has
     * filled the cache.
     */
    fun getCareProvider(providerId: String): Maybe<CareProvider> {
        return cache.get(providerId)
    }

    fun listCareProvider(): Single<Either<EgaError, List<CareProvider>>> {
        // When the cached list Maybe completes empty, the network list is fetched, saved through
        // cache.save, and the saved result is emitted.
        return cache.list()
            .switchIfEmpty(network.listCareProvider().flatMap { cache.save(it) })
            .map<Either<EgaError, List<CareProvider>>> { it.right() }
            .onErrorResumeNext {
                // Errors from the cache, the network or the save all end here, so subscribers
                // always see success carrying either Right or Left.
                Single.just(errorMapper(it).left())
            }
    }

    fun postCareProvider(
        careProvider: CareProvider,
        insuranceNumber: String
    ): Single<Either<EgaError,
        List<Either<EgaError, CareProviderResponse>>>> {
        // The outer Either reports a failed request, while the inner list keeps a per-provider
        // result from the network; nothing is cached.
        return network.postCareProvider(careProvider, insuranceNumber)
            .map<Either<EgaError, List<Either<EgaError, CareProviderResponse>>>> { it.right() }
            .onErrorResumeNext {
                Single.just(errorMapper(it).left())
            }
    }

    companion object {
        /**
         * Shared by both public calls, so every Throwable is mapped to an EgaError through
         * ErrorType.exception.
         */
        @JvmStatic
        private val errorMapper: (Throwable) -> EgaError = { ErrorType.exception(it) }
    }

    /**
     * These generic operations are deliberately rejected; each returns an error stream instead of
     * throwing at call time.
     */
    override fun get(id: String): Maybe<CareProvider> {
        return Maybe.error(UnsupportedOperationException())
    }

    override fun listCacheOnly(): Maybe<List<Either<EgaError, CareProvider>>> {
        return Maybe.error(UnsupportedOperationException())
    }

    override fun list(): Single<List<Either<EgaError, CareProvider>>> {
        return Single.error(UnsupportedOperationException())
    }

    override fun refresh(): Single<List<Either<EgaError, CareProvider>>> {
        return Single.error(UnsupportedOperationException())
    }

    override fun clearCache(): Completable {
        return Completable.error(UnsupportedOperationException())
    }

    override fun update(item: CareProvider): Single<CareProvider> {
        return Single.error(UnsupportedOperationException())
    }

    override fun save(item: CareProvider): Single<CareProvider> {
        return Single.error(UnsupportedOperationException())
    }

    override fun upload(item: CareProvider): Single<CareProvider> {
        return Single.error(UnsupportedOperationException())
    }
}
