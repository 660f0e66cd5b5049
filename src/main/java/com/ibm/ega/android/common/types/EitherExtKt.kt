/*
 * Collapses Eithers into plain values, passing each discarded side to a caller-supplied handler
 * instead of failing. getOrNull is the base step, sequence maps it over a list, and flatten
 * unwraps an outer Either before sequencing its inner list.
 */
package com.ibm.ega.android.common.types

import arrow.core.Either

fun <A, B> Either<A, List<Either<A, B>>>.flatten(leftHandler: (A) -> Unit): List<B> = flatten(leftHandler, leftHandler)

fun <A, B> Either<A, B>.getOrNull(leftHandler: (A) -> Unit): B? = when (this) {
    is Either.Right -> value
    is Either.Left -> {
        leftHandler(value)
        null
    }
}

/**
 * Rights holding null are dropped too; e.g. [Right(1), Left(e), Right(2)] gives [1, 2] with the
 * handler called once for e.
 */
fun <A, B> List<Either<A, B>>.sequence(leftHandler: (A) -> Unit): List<B> = mapNotNull { it.getOrNull(leftHandler) }

fun <A, B> List<Either<A, B>>.sequenceLeft(rightHandler: (B) -> Unit = {}): List<A> = mapNotNull {
    when (it) {
        is Either.Right -> {
            rightHandler(it.value)
            null
        }
        is Either.Left -> it.value
    }
}

/**
 * An outer left yields an empty list after outerLeftHandler runs, while inner lefts reach only
 * innerLeftHandler.
 */
fun <A, B, C> Either<C, List<Either<A, B>>>.flatten(innerLeftHandler: (A) -> Unit, outerLeftHandler: (C) -> Unit): List<B> = when (this) {
    is Either.Right -> value.sequence(innerLeftHandler)
    is Either.Left -> listOf<B>().also { outerLeftHandler(value) }
}

// allows to create pipelines of Eithers and only execute when a left appears
fun <A : AA, AA, B : BB, BB> Either<A, B>.orElse(left: (A) -> Either<AA, BB>): Either<AA, BB> = when (this) {
    is Either.Right -> Either.Right(value)
    is Either.Left -> left(this.value)
}

/**
 * A right holding null counts as empty, so f also runs for Right(null).
 */
inline fun <A, AA : A, B> Either<A, B>.ifEmpty(f: () -> Either<AA, B>): Either<AA, B> = when (this) {
    is Either.Right -> (value?.let { Either.Right(it) } ?: f())
    is Either.Left -> f()
}

fun <A, B, C> List<A>.toEitherMap(f: (A) -> B): Either<C, List<B>> = Either.Right(map(f))

fun <A, B, E, EE> List<A>.toEitherFlatMap(f: (A) -> Either<EE, B>): Either<E, List<Either<EE, B>>> = Either.Right(map(f))
