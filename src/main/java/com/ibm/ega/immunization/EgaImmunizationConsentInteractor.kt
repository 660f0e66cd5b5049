/*
 * Declares how the user's consent is read and changed as Rx types: getConsent emits one status,
 * while grant and revoke complete with no value.
 */
package com.ibm.ega.immunization

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.communication.models.items.Consent
import com.ibm.ega.android.communication.models.items.ConsentStatus
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Consent to vaccination recommendations; export gives the consent history.
 */
interface EgaImmunizationConsentInteractor : Exportable<EgaError, Consent> {

    fun getConsent(): Single<ConsentStatus>

    fun grantConsent(): Completable

    fun revokeConsent(): Completable
}
