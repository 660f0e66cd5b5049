package com.ibm.health.contract.authservice

import android.content.Intent
import com.ibm.health.common.annotations.Abortable
import io.reactivex.Single

interface AuthService {

    /**
     * String keys shared between implementations and their callers; changing a value breaks
     * anything that still reads the old string.
     */
    companion object {
        const val CODE_EXTRA = "code"
        const val ERROR_EXTRA = "error"

        const val CONFIGURATION_ALVI_CREATE = "alvi_create"
        const val CONFIGURATION_ALVI_AUTH = "alvi"
    }

    /**
     * Callers must handle both cases: Direct already holds the code, while Navigation holds an
     * intent that has to be started to get it.
     */
    sealed class AuthResult {
        data class Direct(val code: String) : AuthResult()
        data class Navigation(val intent: Intent) : AuthResult()
    }

    /**
     * Requests the insurance token for the given configuration.
     * The result is either the code itself or an intent to navigate to for obtaining it.
     */
    fun requestInsuranceTokenIntent(forConfiguration: String, forceReauth: Boolean = false): Single<AuthResult>

    /**
     * Requests the auth code for the given configuration.
     */
    fun requestAuthCode(forConfiguration: String): Single<String>

    /**
     * Refreshes the login if needed.
     */
    suspend fun refreshLoginIfNeeded(skipSessionRefresh: Boolean = false): Abortable

    /**
     * Restart application from auth activity
     */
    fun doReloginWithIntent(): Intent

    /**
     * Get utc time in millis of last login.
     */
    fun getUtcTimestampInMillisOfLastLogin(): Long
}
