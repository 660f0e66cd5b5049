/*
 * Looks up the interactor stored under K's class, casts it unchecked to the requested types, and
 * throws UnsupportedOperationException when that key is absent.
 */
package com.ibm.ega.android.timeline.data.repositories

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
inline fun <reified K : Any, I, E : EgaError> Map<KClass<*>, Interactor<in I, *, E>>.getInteractor(): Interactor<I, K, E> =
    (get(K::class) as Interactor<I, K, E>?)
        ?: throw UnsupportedOperationException("Interactor not available")
