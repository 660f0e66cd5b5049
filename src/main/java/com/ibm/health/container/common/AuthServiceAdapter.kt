/*
 * Exposes a HealthAuthService through the AuthService contract. Synchronous and suspending calls
 * are forwarded directly. The two callback-based requests are wrapped so that each returns an Rx
 * Single. Each Single suspends on a cancellable continuation, and a callback object resumes it
 * once the service reports its Result.
 */
package com.ibm.health.container.common

import android.content.Intent
import com.ibm.health.common.annotations.Abortable
import com.ibm.health.contract.authservice.AuthService
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Adapter to convert coroutines and callbacks to rx as consumed by contract interface.
 */
public class AuthServiceAdapter(
    private val service: HealthAuthService
) : AuthService {
    override fun doReloginWithIntent(): Intent = service.doReloginWithIntent()

    override fun getUtcTimestampInMillisOfLastLogin(): Long =
        service.getUtcTimestampInMillisOfLastLogin()

    override suspend fun refreshLoginIfNeeded(skipSessionRefresh: Boolean): Abortable {
        return service.refreshLoginIfNeeded(skipSessionRefresh)
    }

    override fun requestAuthCode(code: String): Single<String> {
        // rxSingle runs this block only when the Single is subscribed, so every subscription
        // starts a new service request instead of sharing an earlier one.
        return rxSingle {
            suspendCancellableCoroutine { continuation ->
                service.requestInsuranceAuthCode(code, StringCodeCallback(continuation))
            }
        }
    }

    override fun requestInsuranceTokenIntent(code: String, forceReauth: Boolean): Single<AuthService.AuthResult> {
        return rxSingle {
            suspendCancellableCoroutine { continuation ->
                service.requestInsuranceTokenIntent(code, forceReauth, AuthResultCallback(continuation))
            }
        }
    }
}
