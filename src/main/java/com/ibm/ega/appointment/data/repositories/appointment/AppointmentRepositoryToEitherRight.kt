/*
 * Wraps each emitted value in Either.Right, the success counterpart of the Left mapper. INSTANCE
 * is one shared copy typed with Any?.
 */
package com.ibm.ega.appointment.data.repositories.appointment

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import io.reactivex.functions.Function

class AppointmentRepositoryToEitherRight<T, R> : Function<T, Either<EgaError, T>> {

    override fun apply(t: T & Any) = Either.Right(t)

    companion object {
        @JvmField
        val INSTANCE = AppointmentRepositoryToEitherRight<Any?, Any?>()
    }
}
