/*
 * Defines two-way conversion between a DTO type D and a model type I.
 */
package com.ibm.ega.android.communication.converter

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType

interface ModelConverter<D, I> {

    fun from(objOf: I): D

    fun to(objFrom: D): I

    /**
     * Any Throwable from from or to, such as UnsupportedOperationException or MappingException,
     * becomes a Left through ErrorType.exception.
     */
    fun fromEither(objFrom: I): Either<EgaError, D> =
        try {
            Either.Right(from(objFrom))
        } catch (e: Throwable) {
            Either.Left(ErrorType.exception(e))
        }

    fun toEither(objFrom: D): Either<EgaError, I> =
        try {
            Either.Right(to(objFrom))
        } catch (e: Throwable) {
            Either.Left(ErrorType.exception(e))
        }
}
