/*
 * Consent operations keyed by ConsentType, plus an export through Exportable whose values are
 * typed only as Any.
 */
package com.ibm.ega.android.communication.interactor.consent

import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.models.items.Consent
import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.communication.models.items.ConsentType
import io.reactivex.Completable
import io.reactivex.Single

/** Lists, reads, grants and revokes the user's consents at the backend. */
interface EgaConsentInteractor : Exportable<EgaError, Any> {
    fun list(): Single<List<Consent>>
    fun getConsent(consentType: ConsentType): Single<ConsentStatus>
    /**
     * The consent text is sent together with the type being granted.
     */
    fun grantConsent(consentText: String, consentType: ConsentType): Completable
    fun revokeConsent(consentType: ConsentType): Completable
}
