package com.ibm.ega.android.procedure

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.communication.models.items.Consent
import com.ibm.ega.android.communication.models.items.ConsentStatus
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Consent of the user to the checkup (procedure) service; its history is exported through Exportable.
 */
interface EgaProcedureConsentInteractor : Exportable<EgaError, Consent> {

    fun getConsent(): Single<ConsentStatus>

    fun grantConsent(): Completable

    fun revokeConsent(): Completable
}
