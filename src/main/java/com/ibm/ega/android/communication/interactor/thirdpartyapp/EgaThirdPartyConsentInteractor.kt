package com.ibm.ega.android.communication.interactor.thirdpartyapp

import io.reactivex.Completable

/**
 * [EgaThirdPartyConsentInteractor] delivers data related to third party consent.
 */
interface EgaThirdPartyConsentInteractor {
    /**
     * revoke third party consent.
     */
    fun revokeConsent(): Completable
}
