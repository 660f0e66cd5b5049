package com.ibm.ega.android.common

import arrow.core.Either
import io.reactivex.Maybe
import io.reactivex.Single
import java.security.NoSuchAlgorithmException

/**
 *
 * @param K Unique key type. Used to identify entities, e.g. VSO ID, FHIR ID
 * @param V Value type. Generic data type used in the datasource.
 */
interface DataSource<K, V, E> {
    /**
     * Declares the checked exception for Java callers; the default itself only emits
     * UnsupportedOperationException.
     */
    @Throws(NoSuchAlgorithmException::class)
    fun get(id: K): Maybe<V> {
        return Maybe.error(UnsupportedOperationException())
    }

    /**
     * Each entry is an Either, so one failed item can be reported without failing the whole list.
     */
    fun list(): Single<List<Either<E, V>>> {
        return Single.error(UnsupportedOperationException())
    }

    fun create(item: V): Single<V> {
        return Single.error(UnsupportedOperationException())
    }

    fun update(item: V): Single<V> {
        return Single.error(UnsupportedOperationException())
    }

    fun remove(item: V): Single<V> {
        return Single.error(UnsupportedOperationException())
    }

    /**
     * P is unconstrained; each implementation decides what predicate it accepts.
     */
    fun <P> removeAll(predicate: P): Single<Boolean> {
        return Single.error(UnsupportedOperationException())
    }

    fun export(): Single<List<Either<E, Any>>> {
        return Single.error(UnsupportedOperationException())
    }
}
