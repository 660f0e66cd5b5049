package com.ibm.ega.android.datatransfer

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.datatransfer.models.CareProvider
import com.ibm.ega.android.datatransfer.models.CareProviderResponse
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Care providers (hospitals) the user can ask to send their documents into the record.
 */
interface EgaCareProviderUseCase : Exportable<EgaError, Any> {
    fun getCareProvider(providerId: String): Maybe<CareProvider>

    fun listCareProvider(): Single<Either<EgaError, List<CareProvider>>>

    /** Sends the insurance number, encrypted for the care provider, and returns its responses. */
    fun post(careProvider: CareProvider, insuranceNumber: String): Single<Either<EgaError, List<Either<EgaError, CareProviderResponse>>>>
}
