package com.ibm.health.container.common

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.ibm.health.common.annotations.Abortable
import com.ibm.health.contract.authservice.AuthService
import java.io.Serializable

/**
 * Health Engine Auth service.
 */
interface HealthAuthService {

    /**
     * @return Intent for re-login flow
     */
    fun doReloginWithIntent(): Intent

    /**
     * This method triggers the authentication flow for requesting an insurance auth code for the given
     * [forConfiguration].
     *
     * The Auth Service will call the given [onComplete] function when the auth code was successfully loaded or there
     * was an error.
     */
    fun requestInsuranceAuthCode(forConfiguration: String, onComplete: (Result<String>) -> Unit)

    /**
     * This method triggers the authentication flow for requesting an insurance token for the given
     * [forConfiguration].
     *
     * [forceReauth] Represents if the auth-flow has to be re-initialized even if session is alive or not
     *
     * The given [onComplete] function receives the resulting [AuthService.AuthResult] or the error.
     */
    fun requestInsuranceTokenIntent(
        forConfiguration: String,
        forceReauth: Boolean = false,
        onComplete: (Result<AuthService.AuthResult>) -> Unit,
    )

    /**
     * This method triggers the login refresh if needed.
     */
    suspend fun refreshLoginIfNeeded(skipSessionRefresh: Boolean = false): Abortable

    /**
     * Returns the millis utc timestamp on which the user last logged in.
     */
    fun getUtcTimestampInMillisOfLastLogin(): Long

    /**
     * Serializable Error as result for the Auth Service launcher.
     */
    class InsuranceTokenException(override val cause: Throwable) : Exception(cause), Serializable {
        /**
         * A fixed serialVersionUID keeps the exception readable from the result Intent after the
         * class changes.
         */
        companion object {
            const val serialVersionUID: Long = 1
        }
    }

    companion object {
        /**
         * Report failure result.
         *
         * @param error Contains details about the error that occurred.
         * @param activity to finish with the result.
         */
        fun reportFailure(error: Throwable, activity: AppCompatActivity) {
            // Failure is reported as RESULT_CANCELED with the error under the "error" extra.
            // Wrapping in the Serializable InsuranceTokenException lets putExtra accept any
            // Throwable. The wrapped cause must itself be serializable for the Intent to be
            // written.
            activity.setResult(
                Activity.RESULT_CANCELED,
                Intent().apply {
                    putExtra("error", InsuranceTokenException(error))
                }
            )
            // setResult has to run before finish, or the caller never receives the result.
            activity.finish()
        }

        /**
         * Report success result.
         *
         * @param code Result
         * @param activity to finish with the result.
         */
        fun reportSuccess(code: String, activity: AppCompatActivity) {
            // Success returns RESULT_OK with the code under the "code" extra. Callers tell the
            // outcomes apart by the result code and read "code" or "error" accordingly.
            activity.setResult(
                Activity.RESULT_OK,
                Intent().apply {
                    putExtra("code", code)
                }
            )
            activity.finish()
        }
    }
}
