package de.fendevia.serviceapp.network.service.secureStore

import de.fendevia.serviceapp.network.Error
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Turns a Retrofit result into a [SecureStoreCallback] result: a 2xx body is a success, anything
 * else a server failure.
 */
class RetrofitSecureStoreCallback<T>(private val callback: SecureStoreCallback<T>) : Callback<T> {

    override fun onResponse(call: Call<T>, response: Response<T>) {
        val body = response.body()
        if (response.isSuccessful && body != null) {
            callback.onSuccess(body)
        } else {
            callback.onFailure(Error.SERVER_FAILURE)
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        callback.onFailure(Error.SERVER_FAILURE)
    }
}
