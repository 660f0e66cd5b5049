package com.ibm.ega.android.kvconnect

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.communication.models.items.Consent
import com.ibm.ega.android.communication.models.items.ConsentStatus
import io.reactivex.Single

/**
 * Consent records are exported through Exportable; getConsent only reports the status.
 */
interface EgaKvConnectConsentInteractor: Exportable<EgaError, Consent> {

    /**
     * The consent status indicates if the user has already granted consent
     */
    fun getConsent(): Single<ConsentStatus>

}
