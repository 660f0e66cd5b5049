package com.ibm.ega.android.profile.interactor

import com.ibm.ega.android.profile.EgaTermsInteractor
import com.ibm.ega.android.profile.data.repositories.terms.TermsRepository
import com.ibm.ega.android.profile.model.item.terms.TermsType
import com.ibm.ega.android.profile.model.item.userprofile.Term
import io.reactivex.Single
import okhttp3.HttpUrl

class TermsInteractor(
    private val termsRepository: TermsRepository
) : EgaTermsInteractor {

    /**
     * Returns an [HttpUrl] for the given [TermsType].
     */
    override fun getTermsWeb(termsType: TermsType): HttpUrl {
        // The URL is returned synchronously, with no Single wrapper, unlike the other methods
        // here.
        return termsRepository.getTermsAndConditionsWeb(termsType)
    }

    /**
     * Returns the [Term] content for the given [TermsType].
     * Throws an [IllegalArgumentException] unless [TermsType.Agb] or [TermsType.DataProtection] was given.
     */
    override fun getTermsContent(termsType: TermsType): Single<Term> {
        // require throws when this method is called, not when the Single is subscribed. Callers
        // must catch the IllegalArgumentException outside the reactive chain.
        require(termsType == TermsType.Agb || termsType == TermsType.DataProtection) {
            "You can only request the content for agb or data protection"
        }
        return termsRepository.getTermsAndConditionsContent(termsType)
    }

    /**
     * Returns the stored term version for the given [TermsType] as [String].
     * The stored term will be updated by a call to [storeTermVersion].
     */
    override fun getStoredTermVersion(termsType: TermsType): Single<String> {
        return termsRepository.getStoredTermVersion(termsType)
    }

    /**
     * Stores the given [Term] under a given [TermsType] which will be returned by a call to [getStoredTermVersion].
     * @return a Single with the stored version
     */
    override fun storeTermVersion(
        termsType: TermsType,
        term: Term
    ): Single<String> {
        return termsRepository.storeTermVersion(termsType, term)
    }

}
