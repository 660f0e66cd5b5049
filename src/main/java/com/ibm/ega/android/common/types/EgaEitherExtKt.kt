/*
 * Specialises the generic Either helpers to EgaError lefts: either turns a throwing block into a
 * left, and flatten, getOrNull and sequence pass a handler that logs each dropped left's exception
 * through Lumber.e.
 */
package com.ibm.ega.android.common.types

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.health.common.logging.Lumber

/**
 * Only Exception subclasses become a left via ErrorType.exception; other Throwables such as Errors
 * still propagate.
 */
fun <V> either(action: () -> V): Either<EgaError, V> = try {
    Either.Right(action.invoke())
} catch (e: Exception) {
    Either.Left(ErrorType.exception(e))
}

// lefts are always kept, rights only if their value is present and matches the predicate
fun <V> List<Either<EgaError, V>>.filterRight(predicate: (V) -> Boolean): List<Either<EgaError, V>> =
    filter { it.isLeft() || (it.getOrNull()?.let(predicate) ?: false) }

fun <V> Either<EgaError, List<Either<EgaError, V>>>.flatten(): List<V> =
    this.flatten { Lumber.e(it.asException()) }

fun <V> Either<EgaError, V>.getOrNull(): V? =
    this.getOrNull { Lumber.e(it.asException()) }

fun <V> List<Either<EgaError, V>>.sequence(): List<V> =
    this.sequence { Lumber.e(it.asException()) }

/**
 * EgaLeft and EgaRight fix the left type to EgaError, so callers give just one type argument.
 */
fun <R> EgaLeft(left: EgaError): Either<EgaError, R> = Either.Left(left)
fun <R> EgaRight(right: R): Either<EgaError, R> = Either.Right(right)
