/*
 * Provides the user's consent history as an export by passing the request to
 * UserProfileRepository.
 */
package com.ibm.ega.android.profile.interactor

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.models.items.Consent
import com.ibm.ega.android.profile.EgaTermsConsentInteractor
import com.ibm.ega.android.profile.data.repositories.userprofile.UserProfileRepository
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TermsConsentInteractor @Inject constructor(
    private val userProfileRepository: UserProfileRepository
) : EgaTermsConsentInteractor {

    /**
     * Each list entry is an Either, so failures of single consents can be carried as Left values
     * inside the list instead of only as an error of the Single.
     */
    override fun export(): Single<List<Either<EgaError, Consent>>> {
        return userProfileRepository.getConsentHistory()
    }
}
