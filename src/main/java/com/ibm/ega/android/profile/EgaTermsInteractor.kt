package com.ibm.ega.android.profile

import com.ibm.ega.android.profile.model.item.terms.TermsType
import com.ibm.ega.android.profile.model.item.userprofile.Term

import io.reactivex.Single

import okhttp3.HttpUrl

/**
 * Terms (of use, privacy) of the EGA: their web address, their content and the version the user accepted.
 */
interface EgaTermsInteractor {

    fun getTermsWeb(termsType: TermsType): HttpUrl

    fun getTermsContent(termsType: TermsType): Single<Term>

    fun getStoredTermVersion(termsType: TermsType): Single<String>

    fun storeTermVersion(termsType: TermsType, term: Term): Single<String>
}
