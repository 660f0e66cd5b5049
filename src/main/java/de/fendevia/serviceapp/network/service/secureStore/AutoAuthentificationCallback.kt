package de.fendevia.serviceapp.network.service.secureStore

import android.util.Log
import de.fendevia.serviceapp.generic.CoreUi
import de.fendevia.serviceapp.network.Error
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Retrofit callback that sends 401 and 400 responses to re-authorization and retry. Every other
 * result reaches the SecureStoreCallback through callOnceWhenBecameActive.
 */
class AutoAuthentificationCallback<T> constructor(
    private val coreUi: CoreUi,
    private val callback: SecureStoreCallback<T>
) : Callback<T> {

    override fun onFailure(call: Call<T>, t: Throwable) {
        coreUi.callOnceWhenBecameActive {
            callback.onFailure(Error.SERVER_FAILURE)
        }
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        // This check must come before isFailure, because 400 and 401 are also outside 2xx and
        // would otherwise be reported as SERVER_FAILURE.
        if (isUnauthorized(response)) {
            Log.d(AutoAuthentificationCallback::class.java.name, "unauthorized")
            Authenticator.getAuthorisationAndRetry(coreUi, call, callback)
        } else if (isFailure(response)) {
            Log.d(AutoAuthentificationCallback::class.java.name, "auth failure")
            coreUi.callOnceWhenBecameActive {
                callback.onFailure(Error.SERVER_FAILURE)
            }
        } else {
            Log.d(AutoAuthentificationCallback::class.java.name, "success")
            // Only the success path passes 600 and an IAM_TIMEOUT fallback to
            // callOnceWhenBecameActive. The failure paths pass neither.
            coreUi.callOnceWhenBecameActive(600, { callback.onFailure(Error.IAM_TIMEOUT) }) {
                callback.onSuccess(response.body())
            }
        }
    }

    /**
     * Check if this response has any  unauthorized code
     *
     * @param response Http response object
     * @return If value has any unauthorized code
     */
    private fun isUnauthorized(response: Response<T>): Boolean {
        // A 400 is treated like a 401, so it triggers authorization and retry rather than a
        // failure.
        return response.code() == 401 || response.code() == 400
    }

    /**
     * Check if this response has a not 2xx code
     *
     * @param response Http response object
     * @return If value not has a successful code
     */
    private fun isFailure(response: Response<T>): Boolean {
        return response.code() < 200 || response.code() > 299
    }
}
