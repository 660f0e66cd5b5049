/*
 * Each consent call is reactive: getConsent emits one ConsentStatus, while grant and revoke only
 * complete.
 */
package com.ibm.ega.android.gdt

import com.ibm.ega.android.communication.models.items.ConsentStatus

import io.reactivex.Completable
import io.reactivex.Single

interface EgaGDTConsentInteractor {
    fun getConsent(): Single<ConsentStatus>
    fun grantConsent(): Completable
    fun revokeConsent(): Completable
}
