/*
 * Forwards terms requests to the network data source and keeps the accepted terms version in
 * profile preferences. Reads and writes of the stored version go to preferences, while content and
 * web URL come from the network source.
 */
package com.ibm.ega.android.profile.data.repositories.terms

import com.ibm.ega.android.profile.data.repositories.preferences.ProfilePreferencesDataSource
import com.ibm.ega.android.profile.model.item.terms.TermsType
import com.ibm.ega.android.profile.model.item.userprofile.Term

import io.reactivex.Single

import okhttp3.HttpUrl

/**
 * Abstraction to store terms version in preferences datasource.
 * Forwarding network datasource features.
 */
class TermsRepository(
    private val network: TermsNetworkDataSource,
    private val preferencesDataSource: ProfilePreferencesDataSource
) {
    fun getStoredTermVersion(termsType: TermsType): Single<String> = preferencesDataSource.getStoredTermVersion(termsType)
    fun getTermsAndConditionsContent(termsType: TermsType): Single<Term> = network.get(termsType)
    /**
     * A synchronous call that can throw `IllegalStateException` from `externalURL` when no URL can
     * be built.
     */
    fun getTermsAndConditionsWeb(termsType: TermsType): HttpUrl = network.externalURL(termsType)
    /**
     * Stores only `term.version`, not the terms content.
     */
    fun storeTermVersion(termsType: TermsType, term: Term): Single<String> = preferencesDataSource.storeTermVersion(termsType, term.version)
}
