package com.ibm.ega.android.communication.data.repositories.thirdpartyapp

import com.ibm.ega.android.communication.http.EgaNetworkConnector
import com.ibm.ega.android.communication.http.toResponseOrError
import io.reactivex.Completable

/**
 * This class communicates with our backend (over the internet with the help of our [connector]) and performs operations
 * on consent data.
 */
class ThirdPartyConsentNetworkDataSource(
    private val baseUrl: String,
    private val connector: EgaNetworkConnector) {
    /**
     * One fixed path with no consentType query, unlike ConsentNetworkDataSource.
     */
    companion object {
        const val MODULE_PATH = "consent"
    }

    /** Tells the backend that we want that the consent will be deleted */
    fun revokeConsent(): Completable {
        // Same request shape as ConsentNetworkDataSource.delete: a "0" body with application/json.
        // Only the error outcome matters, and the body is discarded.
        return connector.doDelete("$baseUrl${MODULE_PATH}",
            "0",
            "application/json")
            .toResponseOrError(connector)
            .ignoreElement()
    }
}
