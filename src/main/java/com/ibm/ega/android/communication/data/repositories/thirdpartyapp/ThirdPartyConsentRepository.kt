/*
 * Lets callers revoke the third-party app consent by passing the call unchanged to
 * ThirdPartyConsentNetworkDataSource, which sends the delete request.
 */
package com.ibm.ega.android.communication.data.repositories.thirdpartyapp

import io.reactivex.Completable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ThirdPartyConsentRepository @Inject constructor(
    private val network: ThirdPartyConsentNetworkDataSource) {
    /** Revoke an already granted consent. */
    fun revokeConsent(): Completable = network.revokeConsent()
}
