package com.ibm.ega.android.communication.rx

import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.ServerFlagProvider

import io.reactivex.Single

/**
 * Make sure that the provider does not contain any error of type [ServerFlag].
 * If its server flag carries an error with a reason, this will break the current flow with an [IllegalStateException] caused by that reason.
 */
fun <T: ServerFlagProvider> Single<T>.errorIfServerFlagIsError(): Single<T> {
    fun <T: ServerFlagProvider> T.ensureNoServerError(): T {
        // Only an error flag carrying a non-null reason aborts the stream, with that reason as the
        // exception's cause; an error flag without a reason passes through.
        serverFlag.error()?.reason?.let { throw IllegalStateException("The ServerFlag is Error", it) }
        return this
    }

    return map {
        it.ensureNoServerError()
    }
}
