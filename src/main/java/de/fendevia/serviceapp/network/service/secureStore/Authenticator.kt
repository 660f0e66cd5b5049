/*
 * Queues secure-store calls that need a fresh token, runs one authorization round for the whole
 * queue, and then either retries or fails every queued call. The public getAuthorisationAndRetry
 * queues the call and checks that the IAM feature is available. The private overload then sends an
 * auth request keyed by a transaction id and, after a delay, approves that request through
 * SecuritySerializer. When the token arrives, onAuthTokenCallSuccess stores it and onAuthSuccess
 * re-sends the queued calls. The queue and the in-progress flag are shared state, changed only
 * inside the @Synchronized methods.
 */
package de.fendevia.serviceapp.network.service.secureStore

import android.os.Handler
import android.util.Log
import de.fendevia.serviceapp.data.repository.insurants.GlobalInsurantRepository
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.enums.BackEndFeature
import de.fendevia.serviceapp.generic.CoreUi
import de.fendevia.serviceapp.network.Error
import de.fendevia.serviceapp.network.security.SecurityCore
import de.fendevia.serviceapp.network.security.SecuritySerializer
import de.fendevia.serviceapp.network.service.secureStore.dto.AuthResponse
import java.util.Locale
import java.util.UUID
import kotlin.experimental.xor
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object Authenticator {

    /**
     * Keeps the original call, its UI and its callback together so the call can be re-sent and
     * answered after authorization ends.
     */
    private class WaitingCall<T>(val coreUi: CoreUi, val call: Call<T>, val callback: SecureStoreCallback<T>)

    private val waitingCalls: MutableList<WaitingCall<*>> = mutableListOf()
    /**
     * Makes sure only the first queued call starts a round; calls queued while it is true just
     * wait for that round's outcome.
     */
    private var isAuthorisationInProgress: Boolean = false
    private const val CALL_RETRY_DELAY_MS: Long = 500
    private const val AUTH_APPROVE_CALL_DELAY_MS: Long = 1000

    /**
     * Set to true just before a pending auth call is cancelled because approval failed or threw.
     */
    internal var isAuthCallCanceled: Boolean = false

    /**
     * Each queued callback gets FEATURE_IN_MAINTENANCE if IAM was reported unavailable, otherwise
     * AUTH_FAILURE, once its UI is active. The queue is then emptied and a new round may start.
     */
    @Synchronized
    internal fun onAuthFailed(isIamNotAvailable: Boolean = false) {
        waitingCalls.forEach { call ->
            call.coreUi.callOnceWhenBecameActive {
                call.callback.onFailure(if(isIamNotAvailable) Error.FEATURE_IN_MAINTENANCE else Error.AUTH_FAILURE)
            }
        }
        waitingCalls.clear()
        isAuthorisationInProgress = false
    }

    @Synchronized
    private fun onAuthSuccess() {
        // Each queued call is re-sent 500 ms later through a Handler bound to the calling thread's
        // Looper. Clearing the queue right after is fine because each lambda holds its own entry.
        waitingCalls.forEach { call ->
            Handler().postDelayed({ retryCall(call) }, CALL_RETRY_DELAY_MS)
        }
        waitingCalls.clear()
        isAuthorisationInProgress = false
    }

    @Synchronized
    fun <T> getAuthorisationAndRetry(coreUi: CoreUi, originalCall: Call<T>, callback: SecureStoreCallback<T>) {
        // The call is queued before the in-progress check so it is also served by a round that is
        // already running.
        waitingCalls.add(WaitingCall(coreUi, originalCall, callback))
        if (isAuthorisationInProgress) return
        isAuthorisationInProgress = true
        // A failed or cancelled availability check still goes on to authorize. Only a result that
        // is not true, including null, fails the queue as maintenance.
        SecureStoreService.isFeatureAvailable(
            listOf(BackEndFeature.SERVICE_IAM),
            object : SecureStoreCallback<Boolean> {
                override fun onFailure(error: Error) {
                    getAuthorisationAndRetry<Nothing>(coreUi)
                }

                override fun onCancel() {
                    getAuthorisationAndRetry<Nothing>(coreUi)
                }

                override fun onSuccess(result: Boolean?) {
                    if (result == true) {
                        getAuthorisationAndRetry<Nothing>(coreUi)
                    } else {
                        onAuthFailed(true)
                    }
                }

            }
        )
    }

    private fun <T> getAuthorisationAndRetry(coreUi: CoreUi) {
        val primaryInsurant = GlobalInsurantRepository.primaryKvNr
        val transactionId = generateTransactionId()
        // The key is the 36-character uppercase UUID, so a KvNr of up to 36 characters yields two
        // hex digits per character.
        val cryptedKvNr = calculateChecksum(transactionId, primaryInsurant!!)

        // Only a transport failure or a cancellation fails the queue here. Any HTTP response, even
        // an error status, goes to onAuthTokenCallSuccess, which checks for a jwt.
        val authTokenCall = object : Callback<AuthResponse> {
            override fun onFailure(callAuth: Call<AuthResponse>, t: Throwable) {
                Log.d(AutoAuthentificationCallback::class.java.name, "auth token call failed")
                onAuthFailed()
            }

            override fun onResponse(callAuth: Call<AuthResponse>, response: Response<AuthResponse>) {
                Log.d(AutoAuthentificationCallback::class.java.name, "auth token call success")
                onAuthTokenCallSuccess(coreUi, response)
            }
        }

        val call = SecureStoreService.authIam(primaryInsurant!!, "", transactionId, cryptedKvNr, authTokenCall)
        // Approval runs 1000 ms after the auth request is sent, while that request is still
        // pending. If approval fails, the request is cancelled, and Retrofit then reports
        // onFailure, which fails the queue.
        android.os.Handler().postDelayed({ approveAuthTokenCall(coreUi, transactionId, call) }, AUTH_APPROVE_CALL_DELAY_MS)
    }

    // XORs each character of notCoded with the key byte at the same position, hex-encoded
    private fun calculateChecksum(key: String, notCoded: String): String {
        val binKvNrBytes = key.toByteArray(Charsets.UTF_8)
        var encrypt = ""

        var xorCounter = 0

        // The key byte is taken at the same index as the character, so the key must be at least as
        // long as notCoded. Only the first UTF-8 byte of each character is used. Example: 'A'
        // (0x41) with key byte '3' (0x33) gives 0x72, which is written as "72".
        for (i in 0 until notCoded.length) {

            val byte = notCoded.substring(i, i + 1)
                .toByteArray(Charsets.UTF_8)[0] xor binKvNrBytes[xorCounter]
            encrypt += String.format("%02X", *java.lang.Byte.valueOf(byte).let { arrayOf(it) })
            xorCounter++
        }
        return encrypt
    }

    private fun generateTransactionId() = UUID.randomUUID().toString().uppercase(Locale.ROOT)

    /**
     * An exception thrown while starting the approval is handled the same way as an onError
     * result.
     */
    private fun approveAuthTokenCall(coreUi: CoreUi, transactionId: String, call: Call<AuthResponse>) {
        try {
            Log.d(AutoAuthentificationCallback::class.java.name, "approving auth token call")
            SecuritySerializer.getAndApproveAuthRequest(coreUi, transactionId, object : SecurityCore.IamCallback<Unit> {
                override fun onSuccess(result: Unit) {
                    Log.d(AutoAuthentificationCallback::class.java.name, "approving auth token call success")
                }

                override fun onError(error: Error) {
                    Log.d(AutoAuthentificationCallback::class.java.name, "approving auth token call failed $error")
                    isAuthCallCanceled = true
                    call.cancel()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            isAuthCallCanceled = true
            call.cancel()
        }
    }

    /**
     * A missing or empty jwt fails the queue. Otherwise the token and timestamp are stored, and
     * the device hash is set the first time if it is still "NOT SET". The hash is sent to the
     * server without waiting for its result, and the queue is retried at once.
     */
    internal fun onAuthTokenCallSuccess(coreUi: CoreUi, response: Response<AuthResponse>) {
        val jwt = response.body()?.jwt
        if (jwt.isNullOrEmpty()) {
            onAuthFailed()
        } else {
            Preferences.setAuthToken(jwt)
            Preferences.lastAuthSuccessTimestamp = System.currentTimeMillis()
            if (Preferences.getDeviceKvHash() == "NOT SET") {
                Preferences.updateDeviceKvHash(GlobalInsurantRepository.primaryKvNr!!)
            }

            SecureStoreService.setDeviceKvHash(
                coreUi,
                GlobalInsurantRepository.primaryKvNr!!,
                Preferences.getDeviceKvHash(),
                object : SecureStoreCallback<ResponseBody> {
                    override fun onFailure(error: Error) {
                        Log.e(Authenticator::class.java.name, "failed to update device kv hash")
                    }

                    override fun onSuccess(result: ResponseBody?) {
                        Log.d(Authenticator::class.java.name, "device kv hash updated")
                    }

                    override fun onCancel() {}
                }
            )
            onAuthSuccess()
        }
    }

    /**
     * The call is cloned because a Retrofit call can run only once. A non-2xx response gives
     * AUTH_FAILURE and a transport error gives SERVER_FAILURE. A success is handed over together
     * with a 600 value and an IAM_TIMEOUT fallback.
     */
    private fun <T> retryCall(waitingCall: WaitingCall<T>) {
        waitingCall.call.clone().enqueue(object : Callback<T> {

            override fun onResponse(call: Call<T>, response: Response<T>) {
                if (!response.isSuccessful) {
                    waitingCall.coreUi.callOnceWhenBecameActive {
                        waitingCall.callback.onFailure(Error.AUTH_FAILURE)
                    }
                } else {
                    waitingCall.coreUi.callOnceWhenBecameActive(
                        600,
                        { waitingCall.callback.onFailure(Error.IAM_TIMEOUT) },
                        {
                            waitingCall.callback.onSuccess(response.body())
                        })
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                waitingCall.coreUi.callOnceWhenBecameActive {
                    waitingCall.callback.onFailure(Error.SERVER_FAILURE)
                }
            }

        })

    }
}
