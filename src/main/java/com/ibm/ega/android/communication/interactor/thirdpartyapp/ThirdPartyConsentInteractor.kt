/*
 * Revokes third-party consent by returning the repository's `Completable` directly, with no added
 * logic or error handling.
 */
package com.ibm.ega.android.communication.interactor.thirdpartyapp

import com.ibm.ega.android.communication.data.repositories.thirdpartyapp.ThirdPartyConsentRepository

import io.reactivex.Completable

internal class ThirdPartyConsentInteractor(private val repository: ThirdPartyConsentRepository) :
    EgaThirdPartyConsentInteractor {

    override fun revokeConsent(): Completable {
        return repository.revokeConsent()
    }
}
