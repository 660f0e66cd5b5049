/*
 * Exposes care-provider lookup, listing, posting and export as a singleton that forwards every
 * call unchanged to the injected CareProviderRepository, with no caching, mapping or error
 * handling of its own.
 */
package com.ibm.ega.android.datatransfer.interactor

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.datatransfer.EgaCareProviderUseCase
import com.ibm.ega.android.datatransfer.data.repositories.CareProviderRepository
import com.ibm.ega.android.datatransfer.models.CareProvider
import com.ibm.ega.android.datatransfer.models.CareProviderResponse
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CareProviderUseCase @Inject constructor(private val repository: CareProviderRepository) :
        EgaCareProviderUseCase,
        Exportable<EgaError, Any> {

    override fun getCareProvider(providerId: String): Maybe<CareProvider> = repository.getCareProvider(providerId)

    override fun listCareProvider(): Single<Either<EgaError, List<CareProvider>>> = repository.listCareProvider()

    /**
     * The result type holds errors at two levels: the outer Either covers the operation as a
     * whole, and each entry in the response list has its own Either. Both are passed through
     * exactly as the repository produces them.
     */
    override fun post(careProvider: CareProvider, insuranceNumber: String): Single<Either<EgaError, List<Either<EgaError, CareProviderResponse>>>> {
        return repository.postCareProvider(careProvider, insuranceNumber)
    }

    override fun export(): Single<List<Either<EgaError, Any>>> = repository.export()
}
