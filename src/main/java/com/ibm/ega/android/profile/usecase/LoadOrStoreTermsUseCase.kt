/*
 * Passes terms requests straight through to an EgaTermsInteractor, adding only a guard on which
 * terms types may have their content fetched.
 */
package com.ibm.ega.android.profile.usecase

import com.ibm.ega.android.profile.EgaLoadOrStoreTermsUseCase
import com.ibm.ega.android.profile.EgaTermsInteractor
import com.ibm.ega.android.profile.model.item.terms.TermsType
import com.ibm.ega.android.profile.model.item.userprofile.Term
import io.reactivex.Single
import okhttp3.HttpUrl

class LoadOrStoreTermsUseCase(private val interactor: EgaTermsInteractor) :
    EgaLoadOrStoreTermsUseCase {
    override fun getStoredTermVersion(termsType: TermsType): Single<String> {
        return interactor.getStoredTermVersion(termsType)
    }

    override fun getTermsContent(termsType: TermsType): Single<Term> {
        // require runs when the method is called, so any other TermsType throws
        // IllegalArgumentException to the caller instead of returning a failed Single.
        require(termsType == TermsType.Agb || termsType == TermsType.DataProtection) {
            "You can only request the content for agb or data protection"
        }
        return interactor.getTermsContent(termsType)
    }

    /**
     * Unlike the other methods, this returns a URL directly, not a Single.
     */
    override fun getTermsWeb(termsType: TermsType): HttpUrl {
        return interactor.getTermsWeb(termsType)
    }

    override fun storeTermVersion(termsType: TermsType, term: Term): Single<String> {
        return interactor.storeTermVersion(termsType, term)
    }
}
