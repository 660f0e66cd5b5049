/*
 * Recovers an RxJava Single from any Throwable by emitting a successful Left that holds the
 * wrapped exception, so callers receive failures as values.
 */
package com.ibm.ega.appointment.data.repositories.appointment

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

class AppointmentRepositoryToEitherLeft<T, R> : Function<Throwable, SingleSource<out Either<EgaError, T>>> {

    override fun apply(t: Throwable) = Single.just(Either.Left((ErrorType.exception(t))))
}
