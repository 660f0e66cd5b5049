/*
 * Turns the raw Retrofit answer of the active-features request into a yes/no SecureStoreCallback
 * result by checking each requested feature against the returned body.
 */
package de.fendevia.serviceapp.network.service.secureStore

import de.fendevia.serviceapp.enums.BackEndFeature
import de.fendevia.serviceapp.network.Error
import de.fendevia.serviceapp.network.service.secureStore.dto.ActiveFeaturesResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Answers whether every one of [requested] is active in the backend's feature list.
 */
class IsFeatureAvailableCallback(
    private val callback: SecureStoreCallback<Boolean>,
    private val requested: List<BackEndFeature>
) : Callback<ActiveFeaturesResult?> {

    override fun onResponse(call: Call<ActiveFeaturesResult?>, response: Response<ActiveFeaturesResult?>) {
        // A non-2xx status reports SERVER_FAILURE rather than a false result, and so does a
        // transport failure below.
        if (!response.isSuccessful) {
            callback.onFailure(Error.SERVER_FAILURE)
            return
        }
        val available = response.body()
        // all() is true for an empty requested list, so asking for no features answers true.
        callback.onSuccess(requested.all { SecureStoreService.isFeatureFlagSet(it, available) })
    }

    override fun onFailure(call: Call<ActiveFeaturesResult?>, t: Throwable) {
        callback.onFailure(Error.SERVER_FAILURE)
    }
}
