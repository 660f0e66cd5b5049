/*
 * Delegates revoking third-party app consent to the consent interactor and returns its Completable
 * as is.
 */
package com.ibm.health.ega.ui.settings.profile.usecases

import com.ibm.ega.android.communication.interactor.thirdpartyapp.EgaThirdPartyConsentInteractor
import io.reactivex.Completable

class RevokeThirdPartyConsentUseCase(private val interactor: EgaThirdPartyConsentInteractor) {
    fun execute(): Completable = interactor.revokeConsent()
}
