package de.fendevia.serviceapp.network.security.safetynet

import android.app.Activity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.safetynet.SafetyNet
import com.google.android.gms.safetynet.SafetyNetApi
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import de.fendevia.serviceapp.network.service.secureStore.dto.SafetyNetCheckResult
import de.fendevia.serviceapp.network.service.secureStore.dto.SafetyNetNonceResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * Implementation of SafetyNet on server and client side
 */
class SafetyNetImplementation {
    /**
     * FAILED_RETRY_POSSIBLE marks transient errors (network, server or nonce problems). FAILED
     * marks a final negative verdict or a non-retryable error.
     */
    enum class SafetyNetResult {
        FAILED_RETRY_POSSIBLE,
        FAILED,
        SUCCESS
    }

    companion object {

        /**
         * Checks the SafetyNet for an Activity asynchronously
         * @param activity The Activity that calls the SafetyNet check
         * @param kvnr The KVNR of currently active user
         * @param nrOfRetrys The number of retries already made after retryable failures
         * @return A result describing if the check has been successful, failed or retry is possible
         */
        suspend fun checkSafety(
            activity: Activity,
            kvnr: String,
            nrOfRetrys: Int = 0
        ): SafetyNetResult {
            // Attempts run with counts 0 through 3, four in all. Once they are spent the result is
            // FAILED_RETRY_POSSIBLE, not FAILED, so the caller may start a fresh round later.
            if (nrOfRetrys > MAX_RETRIES) {
                return SafetyNetResult.FAILED_RETRY_POSSIBLE
            }

            // waiting 1, 4, 9 seconds for retries
            val retryDelayMs = RETRY_DELAY_BASE_MS * nrOfRetrys * nrOfRetrys
            // The wait grows with the square of the retry count: 0 ms before the first attempt,
            // then 1000, 4000 and 9000 ms.
            delay(retryDelayMs)

            return when (checkSafetyWithoutRetry(activity, kvnr)) {
                SafetyNetResult.SUCCESS -> SafetyNetResult.SUCCESS
                // Only retryable outcomes recurse, and MAX_RETRIES bounds the depth. FAILED ends
                // the chain at once.
                SafetyNetResult.FAILED_RETRY_POSSIBLE -> checkSafety(
                    activity,
                    kvnr,
                    nrOfRetrys + 1
                )
                else -> SafetyNetResult.FAILED
            }
        }

        /**
         * Conducts SafetyNet check with Google's API
         * @param activity The Activity that calls for the SafetyNet check
         * @param kvnr The KVNR of the currently active user
         * @return A result describing if the check has been successful, failed or retry is possible
         */
        private suspend fun checkSafetyWithoutRetry(
            activity: Activity,
            kvnr: String
        ): SafetyNetResult {
            // A missing nonce means the server could not be reached or answered badly, so a retry
            // is allowed.
            val requestNonce: ByteArray = getRequestNonce(kvnr)
                ?: return SafetyNetResult.FAILED_RETRY_POSSIBLE

            val client = SafetyNet.getClient(activity)
            val task = client.attest(requestNonce, "YOUR_SAFETYNET_API_KEY")

            // The continuation is resumed by whichever listener fires. The listeners are not tied
            // to the activity's lifecycle, so they still fire after it stops.
            return suspendCoroutine { cont ->
                task.addOnSuccessListener { response -> onSafetyNetSuccess(response, cont) }
                task.addOnFailureListener { exception -> onSafetyNetFailure(exception, cont) }
            }
        }

        /**
         * Callback function for a failed SafetyNet check with Google's API
         * @param exception The exception
         * @param cont The continuation on where to resume to
         */
        private fun onSafetyNetFailure(
            exception: Exception,
            cont: Continuation<SafetyNetResult>
        ) {
            if (exception is ApiException) {
                Timber.e(
                    "Error when requesting SafetyNet attestation: " + CommonStatusCodes.getStatusCodeString(
                        exception.statusCode
                    ) + ": " + exception.status.statusMessage
                )
                when (exception.statusCode) {
                    // These status codes are treated as transient. Any other ApiException status,
                    // or any non-ApiException, is final.
                    CommonStatusCodes.NETWORK_ERROR,
                    18, // CommonStatusCodes.DEAD_CLIENT, gone from play-services-basement 18
                    CommonStatusCodes.INTERRUPTED,
                    CommonStatusCodes.TIMEOUT,
                    CommonStatusCodes.CANCELED -> cont.resume(SafetyNetResult.FAILED_RETRY_POSSIBLE)
                    else -> cont.resume(SafetyNetResult.FAILED)
                }
            } else {
                Timber.e("Error when requesting SafetyNet attestation: " + exception.message)
                cont.resume(SafetyNetResult.FAILED)
            }
        }

        /**
         * Callback function for a successful SafetyNet check with Google's API
         * @param attestationResponse The API response object (SafetyNet JWS)
         * @param cont The continuation on where to resume to
         */
        private fun onSafetyNetSuccess(
            attestationResponse: SafetyNetApi.AttestationResponse,
            cont: Continuation<SafetyNetResult>
        ) {
            val jwsResult = attestationResponse.jwsResult
            SecureStoreService.conductSafetyNetCheck(jwsResult, object : Callback<SafetyNetCheckResult> {
                override fun onResponse(
                    call: Call<SafetyNetCheckResult>,
                    response: Response<SafetyNetCheckResult>
                ) {
                    // A non-2xx status, a missing body or a missing evaluationResult all count as
                    // transient and allow a retry. Only an explicit false from the server gives
                    // FAILED.
                    val safetyNetResult =
                        if (response.isSuccessful) response.body()?.evaluationResult else null
                    when {
                        safetyNetResult == null -> {
                            Timber.e("Error when conducting SafetyNet check")
                            cont.resume(SafetyNetResult.FAILED_RETRY_POSSIBLE)
                        }
                        else -> cont.resume(
                            if (safetyNetResult) SafetyNetResult.SUCCESS else SafetyNetResult.FAILED
                        )
                    }
                }

                // A transport failure to the server counts as transient, the same as a missing
                // result.
                override fun onFailure(call: Call<SafetyNetCheckResult>, t: Throwable) {
                    cont.resume(SafetyNetResult.FAILED_RETRY_POSSIBLE)
                }
            })
        }

        /**
         * Fetches a nonce for SafetyNet asynchronously from server
         * @param kvnr The KVNR of the currently active user
         * @return The nonce (as byte array) or null
         */
        private suspend fun getRequestNonce(kvnr: String): ByteArray? {
            val nonceString = suspendCoroutine<String?> { cont ->
                SecureStoreService.getSafetyNetNonce(kvnr, object : Callback<SafetyNetNonceResult> {
                    override fun onResponse(
                        call: Call<SafetyNetNonceResult>,
                        response: Response<SafetyNetNonceResult>
                    ) {
                        val nonce = if (response.isSuccessful) response.body()?.nonce else null
                        when {
                            // An empty nonce is treated like no nonce, so an empty byte array is
                            // never passed to attest.
                            nonce.isNullOrEmpty() -> {
                                Timber.e("Error when requesting SafetyNet nonce")
                                cont.resume(null)
                            }
                            else -> cont.resume(nonce)
                        }
                    }

                    override fun onFailure(call: Call<SafetyNetNonceResult>, t: Throwable) {
                        Timber.e("Error when requesting SafetyNet nonce: " + t.message)
                        cont.resume(null)
                    }
                })
            }

            if (nonceString == null) {
                return null
            }

            // toByteArray uses UTF-8, so the server's string is sent as its raw UTF-8 bytes, not
            // decoded from any encoding.
            return nonceString.toByteArray()
        }

        private const val MAX_RETRIES = 3
        private const val RETRY_DELAY_BASE_MS = 1000L
    }
}
