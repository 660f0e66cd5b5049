package com.ibm.epa

import com.ibm.epa.auth.AuthenticationWithRelogin
import com.ibm.epa.concurrency.SchedulerProvider
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Kotlin entry to [AuthRetry]: an authentication failure logs out and in once and runs the
 * operation again.
 */
fun Completable.retrySmartCardOperation(
    authentication: AuthenticationWithRelogin,
    schedulers: SchedulerProvider
): Completable = AuthRetry.retryCompletable(this, authentication, schedulers)

fun <T> Single<T>.retrySmartCardOperation(
    authentication: AuthenticationWithRelogin,
    schedulers: SchedulerProvider
): Single<T> = AuthRetry.retrySingle(this, authentication, schedulers)
