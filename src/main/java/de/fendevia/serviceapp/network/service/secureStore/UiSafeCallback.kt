package de.fendevia.serviceapp.network.service.secureStore

import de.fendevia.serviceapp.generic.CoreUi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Hands a response on to [callback] only once [coreUi] is active, so the result never reaches a
 * paused screen.
 */
class UiSafeCallback<T>(private val coreUi: CoreUi, private val callback: Callback<T>) : Callback<T> {

    override fun onResponse(call: Call<T>, response: Response<T>) {
        coreUi.callOnceWhenBecameActive { callback.onResponse(call, response) }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        coreUi.callOnceWhenBecameActive { callback.onFailure(call, t) }
    }
}
